// Stand-in for the game's client: the player, world and server connection while in a world, the open
// screen, and (host side) the player's actions: joining, leaving, ticks, key presses and frames.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public Player field_1724;
    public World field_1687;
    public final TextRenderer field_1772 = new TextRenderer();
    public final List<class_304> keyBindings = new ArrayList<>();
    public class_437 screen;
    private NetworkHandler networkHandler;
    private final Window window = new Window();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public NetworkHandler method_1562() {
        return networkHandler;
    }

    public Window method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen == null) {
            System.out.println("[screen] closed");
            return;
        }
        screen.open(window.method_4486(), window.method_4502(), field_1772);
        System.out.println("[screen] " + screen.title.getString());
    }

    /** Host side: enters a world on a server. */
    public void join() {
        field_1724 = new Player();
        field_1687 = new World();
        networkHandler = new NetworkHandler();
    }

    /** Host side: leaves the world and the server. */
    public void leave() {
        field_1724 = null;
        field_1687 = null;
        networkHandler = null;
    }

    /** Host side: runs client ticks, ending each with the tick listeners. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
                listener.onEndTick(this);
            }
        }
    }

    /** Host side: presses the key with that code. */
    public void pressKey(int code) {
        for (class_304 binding : keyBindings) binding.press(code);
    }

    /** Host side: draws one frame, the HUD while in a world, then the open screen. */
    public class_332 render() {
        class_332 context = new class_332();
        if (field_1724 != null) {
            for (HudRenderCallback listener : HudRenderCallback.EVENT.listeners()) listener.onHudRender(context, 0f);
        }
        if (screen != null) screen.method_25394(context, 0, 0, 0f);
        return context;
    }
}
