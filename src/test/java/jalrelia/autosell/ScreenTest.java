/*
 * Drives the settings screen as a player would: join a world, press G, then press buttons, move
 * sliders and type into fields, each found by part of its label. After each step it checks the
 * static settings in TobisensAutosell and the saved JSON file. Every test starts from ModTest's
 * reset, so each toggle and slider begins at the values an empty settings file gives.
 */
package jalrelia.autosell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;
import org.junit.jupiter.api.Test;

class ScreenTest extends ModTest {

    /**
     * pressKey only counts a press on the binding with code 'G'. The tick then runs the end-tick
     * listeners, where the press can be taken and the screen opened. Joining first gives the
     * player and world that a tick in a world needs.
     */
    private static class_437 open() {
        client.join();
        client.pressKey('G');
        client.tick(1);
        return client.screen;
    }

    /**
     * find matches the first button whose label contains the text, so a label that also shows a
     * state, like "Pause when AFK: ON", still matches.
     */
    private static void click(String label) {
        client.screen.find(class_4185.class, label).press();
    }

    /**
     * slide clamps to 0..1 and does nothing when the value is unchanged, so the label check also
     * shows the move really applied.
     */
    private static void slide(String label, double value, String newLabel) {
        class_357 slider = client.screen.find(class_357.class, label);
        slider.slide(value);
        assertEquals(newLabel, slider.label());
    }

    @Test
    void pressingGOpensTheSettingsScreen() {
        assertInstanceOf(AutosellHudScreen.class, open());
    }

    @Test
    void aToggleFlipsItsSettingRelabelsAndSaves() throws IOException {
        class_4185 afk = open().find(class_4185.class, "Pause when AFK");
        // The default leaves this off, so one press turns it on and saves true.
        afk.press();
        assertEquals("Pause when AFK: ON", afk.label());
        assertTrue(TobisensAutosell.pauseWhenAfk);
        assertTrue(saved().get("pauseWhenAfk").getAsBoolean());
    }

    @Test
    void theMainSwitchPostsAChatLineOnlyWhileNotificationsAreOn() {
        open();
        // The first click switches the mod off while notifications are on, which posts the single
        // line. The second switches notifications off. The third switches the mod back on with no
        // line. This means the mod starts enabled and notifications start on.
        click("Auto command");
        click("Notifications");
        click("Auto command");
        assertTrue(TobisensAutosell.enabled);
        assertEquals(List.of("AutoCommand disabled."), client.field_1724.chat);
    }

    @Test
    void slidersRelabelAndSaveBothEndsOfTheirRanges() throws IOException {
        open();
        // Interval spans 1 to 600 seconds: the top end shows 600 sec with minutes added, and 600 ×
        // 20 gives 12000 ticks.
        slide("Interval", 1, "⏱ Interval: 600 sec (10 min)");
        assertEquals(12000, TobisensAutosell.intervalTicks);
        // The bottom end gives 1 second, which is 20 ticks.
        slide("Interval", 0, "⏱ Interval: 1 sec");
        assertEquals(20, TobisensAutosell.intervalTicks);
        slide("±", 1, "± 60 sec");
        assertEquals(60, TobisensAutosell.randomDelayRangeSeconds);
        slide("±", 0, "± 0 sec");
        assertEquals(0, TobisensAutosell.randomDelayRangeSeconds);
        slide("AFK", 0, "AFK timeout: 10 sec");
        assertEquals(10, TobisensAutosell.afkTimeoutSeconds);
        slide("AFK", 1, "AFK timeout: 600 sec");
        assertEquals(600, TobisensAutosell.afkTimeoutSeconds);
        // The file holds each slider's last value, and it stores the interval in seconds, not
        // ticks.
        assertEquals(1, saved().get("intervalSeconds").getAsInt());
        assertEquals(600, saved().get("afkTimeoutSeconds").getAsInt());
    }

    @Test
    void closeStoresBothFieldsTrimmedAndRemembersTheCommand() throws IOException {
        // Both texts fit the field's default 32-character limit, so the padding reaches the mod
        // untouched.
        open().find(class_342.class, "Command").method_1852("  /sell hand ");
        client.screen.find(class_342.class, "Item").method_1852(" pick ");
        // Closing is what trims both fields, applies and saves them, and adds the command to the
        // history. A null screen shows the screen was closed through method_1507(null).
        click("Close");
        assertNull(client.screen);
        assertEquals("/sell hand", TobisensAutosell.command);
        assertEquals("pick", TobisensAutosell.requiredItemText);
        assertEquals("/sell hand", saved().get("command").getAsString());
        assertEquals("pick", saved().get("requiredItemText").getAsString());
        assertEquals(List.of("/sell hand"), TobisensAutosell.getCommandHistory());
    }

    @Test
    void theHistoryButtonPutsARememberedCommandIntoTheField() {
        // The history is empty here, so no such button is added and find gives null.
        assertNull(open().find(class_5676.class, "Use last command"));
        TobisensAutosell.rememberCommand("sell a");
        TobisensAutosell.rememberCommand("sell b");
        // Opening again rebuilds the widgets, since open clears them and runs init, and this time
        // the history is not empty. The history is newest first (sell b, sell a), and one press
        // leaves the older "sell a" in the field.
        open().find(class_5676.class, "Use last command").press();
        assertEquals("sell a", client.screen.find(class_342.class, "Command").method_1882());
    }

    @Test
    void whatTheScreenSavesIsWhatTheNextLoadReads() {
        open();
        click("Run on join");
        slide("Interval", 1, "⏱ Interval: 600 sec (10 min)");
        client.screen.find(class_342.class, "Command").method_1852("/home");
        click("Close");
        // Overwriting the values in memory means only loadConfig reading the file can bring back
        // what the screen set.
        TobisensAutosell.runOnJoin = false;
        TobisensAutosell.intervalTicks = 1200;
        TobisensAutosell.command = "sell all";
        TobisensAutosell.loadConfig();
        assertTrue(TobisensAutosell.runOnJoin);
        assertEquals(12000, TobisensAutosell.intervalTicks);
        assertEquals("/home", TobisensAutosell.command);
    }
}
