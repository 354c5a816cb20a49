/*
 * Periodically hands a configurable chat command to the client connection, and shows a countdown
 * to the next run. Settings live in static fields, are loaded from and saved to a JSON file in the
 * Fabric config directory, and are read by one end-of-tick handler. That handler tracks stillness,
 * fires the command once per join, and advances the timer only on ticks where the mod is enabled,
 * a world is present, the player is not idle and the held-item condition holds. Each run draws a
 * new target, optionally shifted by a random delay, and a HUD callback draws the ticks left as
 * seconds.
 */
package jalrelia.autosell;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class TobisensAutosell implements ClientModInitializer {

    // ---- Settings / state ----
    public static boolean enabled = true;
    /**
     * Counted in ticks, and the code assumes 20 ticks per second, so the value is always the
     * configured seconds times 20.
     */
    public static int intervalTicks = 20 * 60; // default: every 60 seconds
    public static String command = "sell all";

    // Conditions
    public static boolean onlyWhenHoldingItem = false;
    public static String requiredItemText = ""; // match in item name

    // AFK settings
    public static boolean pauseWhenAfk = false;
    public static int afkTimeoutSeconds = 60;

    // Notifications
    public static boolean notificationsEnabled = true;

    // Random delay
    public static boolean randomDelayEnabled = false;
    public static int randomDelayRangeSeconds = 0; // +/- range in seconds

    // Run-on-join
    public static boolean runOnJoin = false;

    // Show countdown HUD
    public static boolean showCountdownHud = true;

    // Command history
    private static final int MAX_HISTORY = 10;
    /**
     * Newest first, trimmed, unique ignoring case, and never longer than MAX_HISTORY once
     * rememberCommand has run.
     */
    private static final List<String> commandHistory = new ArrayList<>();

    // internal timer & target (after random delay applied)
    private static int tickCounter = 0;
    /**
     * Tick count the current cycle must reach. It is redrawn only by resetIntervalTarget, so
     * leaving a world resets tickCounter but keeps this target.
     */
    private static int currentIntervalTargetTicks = 0;

    // AFK detection
    private static int afkTicks = 0;
    /**
     * Position and rotation from the previous tick. They are valid only while hasLastPos is true.
     */
    private static double lastX, lastY, lastZ;
    private static float lastYaw, lastPitch;
    private static boolean hasLastPos = false;

    // Run-on-join tracking
    private static boolean runOnJoinExecuted = false;

    // Key binding for opening HUD (client-side only)
    private static class_304 openHudKey;

    // ---- Config ----
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE_NAME = "autosell.json";

    /**
     * Stores the interval in seconds while the live field holds ticks. It has a no-arg
     * constructor, so Gson keeps these initial values for keys missing from the file.
     */
    @Environment(EnvType.CLIENT)
    private static class Config {
        boolean enabled = true;
        int intervalSeconds = 60;
        String command = "sell all";

        boolean onlyWhenHoldingItem = false;
        String requiredItemText = "";

        boolean pauseWhenAfk = false;
        int afkTimeoutSeconds = 60;

        boolean notificationsEnabled = true;

        boolean randomDelayEnabled = false;
        int randomDelayRangeSeconds = 0;

        boolean runOnJoin = false;
        boolean showCountdownHud = true;

        List<String> commandHistory = new ArrayList<>();
    }

    private static Path getConfigPath() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        return configDir.resolve(CONFIG_FILE_NAME);
    }

    public static void loadConfig() {
        try {
            Path path = getConfigPath();
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    Config cfg = GSON.fromJson(reader, Config.class);
                    if (cfg != null) {
                        enabled = cfg.enabled;
                        // Seconds become ticks with a floor of one second, so 0 or -5 in the file
                        // both give 20 ticks.
                        intervalTicks = Math.max(1, cfg.intervalSeconds) * 20;
                        // A blank or missing command leaves the current value in place instead of
                        // clearing it.
                        if (cfg.command != null && !cfg.command.isBlank()) {
                            command = cfg.command;
                        }

                        onlyWhenHoldingItem = cfg.onlyWhenHoldingItem;
                        requiredItemText = cfg.requiredItemText == null ? "" : cfg.requiredItemText;

                        pauseWhenAfk = cfg.pauseWhenAfk;
                        afkTimeoutSeconds = Math.max(10, cfg.afkTimeoutSeconds);

                        notificationsEnabled = cfg.notificationsEnabled;

                        randomDelayEnabled = cfg.randomDelayEnabled;
                        randomDelayRangeSeconds = Math.max(0, cfg.randomDelayRangeSeconds);

                        runOnJoin = cfg.runOnJoin;
                        showCountdownHud = cfg.showCountdownHud;

                        commandHistory.clear();
                        if (cfg.commandHistory != null) {
                            // History is stored newest first, and rememberCommand inserts at the
                            // front, so the list is walked backwards to keep the order: [a, b, c]
                            // is added as c, b, a and ends as [a, b, c]. The same call also trims
                            // entries, drops duplicates and caps the list at 10.
                            for (String s : cfg.commandHistory.reversed()) {
                                if (s == null || s.isBlank()) continue;
                                rememberCommand(s);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AutosellMod.LOGGER.error("Failed to load AutoCommand config", e);
        }
        // Runs even when the file is missing or unreadable, so the timer target is set before the
        // first tick.
        resetIntervalTarget();
    }

    public static void saveConfig() {
        try {
            Path path = getConfigPath();
            Files.createDirectories(path.getParent());

            Config cfg = new Config();
            cfg.enabled = enabled;
            // Integer division rounds down: 1199 ticks are saved as 59 seconds, and anything below
            // 40 ticks is saved as 1.
            cfg.intervalSeconds = Math.max(1, intervalTicks / 20);
            cfg.command = (command == null || command.isBlank()) ? "sell all" : command;

            cfg.onlyWhenHoldingItem = onlyWhenHoldingItem;
            cfg.requiredItemText = requiredItemText == null ? "" : requiredItemText;

            cfg.pauseWhenAfk = pauseWhenAfk;
            cfg.afkTimeoutSeconds = Math.max(10, afkTimeoutSeconds);

            cfg.notificationsEnabled = notificationsEnabled;

            cfg.randomDelayEnabled = randomDelayEnabled;
            cfg.randomDelayRangeSeconds = Math.max(0, randomDelayRangeSeconds);

            cfg.runOnJoin = runOnJoin;
            cfg.showCountdownHud = showCountdownHud;

            cfg.commandHistory = new ArrayList<>(commandHistory);

            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(cfg, writer);
            }
        } catch (Exception e) {
            AutosellMod.LOGGER.error("Failed to save AutoCommand config", e);
        }
    }

    // ---- Client-side chat helper (safe, no server interaction) ----
    public static void notifyClient(String message) {
        class_310 client = class_310.method_1551();
        // Does nothing when there is no client or no object in field_1724, such as before joining
        // a world.
        if (client != null && client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470(message), false);
        }
    }

    // ---- History helpers ----
    public static void rememberCommand(String cmd) {
        if (cmd == null) return;
        String trimmed = cmd.trim();
        if (trimmed.isEmpty()) return;

        // Matching ignores case, so remembering "Sell All" removes an older "sell all" and puts
        // the new spelling at the front.
        commandHistory.removeIf(s -> s.equalsIgnoreCase(trimmed));
        commandHistory.addFirst(trimmed);

        while (commandHistory.size() > MAX_HISTORY) {
            commandHistory.removeLast();
        }
    }

    public static List<String> getCommandHistory() {
        // A read-only view, not a copy, so callers see later changes but cannot edit the list.
        return Collections.unmodifiableList(commandHistory);
    }

    // ---- Timer / random delay ----
    private static void resetIntervalTarget() {
        int base = Math.max(1, intervalTicks);
        int extra = 0;
        // With an interval of 1200 ticks and a range of 5 seconds, rangeTicks is 100, and the
        // bound of rangeTicks + 1 makes extra any value from -100 to 100, giving a target of 1100
        // to 1300.
        if (randomDelayEnabled && randomDelayRangeSeconds > 0) {
            int rangeTicks = randomDelayRangeSeconds * 20;
            extra = ThreadLocalRandom.current().nextInt(-rangeTicks, rangeTicks + 1);
        }
        // The floor matters when the range exceeds the interval: a base of 20 with extra -100
        // would give -80, and becomes 1.
        currentIntervalTargetTicks = Math.max(1, base + extra);
        tickCounter = 0;
    }

    // ---- AFK detection ----
    private static void updateAfkState(class_310 client) {
        if (client.field_1724 == null) {
            afkTicks = 0;
            hasLastPos = false;
            return;
        }

        double x = client.field_1724.method_23317();
        double y = client.field_1724.method_23318();
        double z = client.field_1724.method_23321();
        float yaw = client.field_1724.method_36454();
        float pitch = client.field_1724.method_36455();

        // The first sample after losing the player only records a baseline, because there is
        // nothing yet to compare it with.
        if (!hasLastPos) {
            lastX = x; lastY = y; lastZ = z;
            lastYaw = yaw; lastPitch = pitch;
            hasLastPos = true;
            afkTicks = 0;
            return;
        }

        double dx = x - lastX;
        double dy = y - lastY;
        double dz = z - lastZ;
        float dyaw = Math.abs(yaw - lastYaw);
        float dpitch = Math.abs(pitch - lastPitch);

        double distSq = dx * dx + dy * dy + dz * dz;
        // Any position change over 0.01 in straight-line distance (0.0001 squared), or a rotation
        // change over 0.1, counts as activity and restarts the count.
        boolean moved = distSq > 0.0001 || dyaw > 0.1f || dpitch > 0.1f;

        if (moved) {
            afkTicks = 0;
        } else {
            afkTicks++;
        }

        lastX = x; lastY = y; lastZ = z;
        lastYaw = yaw; lastPitch = pitch;
    }

    private static boolean isAfk() {
        if (!pauseWhenAfk) return false;
        // The timeout has the same 10-second floor as load and save, so 60 seconds gives a limit
        // of 1200 still ticks.
        int limitTicks = Math.max(10, afkTimeoutSeconds) * 20;
        return afkTicks >= limitTicks;
    }

    // ---- Condition checks ----
    private static boolean heldItemMatchesCondition(class_310 client) {
        if (!onlyWhenHoldingItem) return true;
        if (client.field_1724 == null) return false;
        // With the condition on but no text set, any held state passes, including an empty hand.
        if (requiredItemText == null || requiredItemText.isBlank()) return true;

        class_1799 stack = client.field_1724.method_6047();
        if (stack.method_7960()) return false;

        // Case-insensitive substring match: with text "pick", a held item named "Diamond Pickaxe"
        // passes.
        String name = stack.method_7964().getString().toLowerCase();
        String needle = requiredItemText.toLowerCase();
        return name.contains(needle);
    }

    // ---- Run-on-join ----
    private static void maybeRunOnJoin(class_310 client) {
        if (!runOnJoin) {
            // Turning the option off clears the flag, so turning it back on while in a world runs
            // the command again.
            runOnJoinExecuted = false;
            return;
        }
        if (runOnJoinExecuted) return;
        // Returns before setting the flag, so the run waits until a world and connection exist
        // instead of being skipped.
        if (client.field_1724 == null || client.field_1687 == null || client.method_1562() == null) return;

        String cmd = command == null ? "" : command.trim();
        if (!cmd.isEmpty()) {
            // One leading slash is removed before the text is passed to method_45730. Unlike timed
            // runs, this run is not added to history.
            if (cmd.startsWith("/")) cmd = cmd.substring(1);
            client.method_1562().method_45730(cmd);
            if (notificationsEnabled) {
                notifyClient("AutoCommand ran once on join: " + cmd);
            }
        }
        // Set even when the command is empty, so an empty command is not retried every tick.
        runOnJoinExecuted = true;
    }

    // ---- ClientModInitializer ----
    @Override
    public void onInitializeClient() {
        // Loads first so the settings and timer target exist before any tick or render callback
        // runs.
        loadConfig();

        // Register key binding (GUI) - fully client-side, does NOT interact with server
        openHudKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.autocommand.open_hud",
                class_3675.class_307.field_1668,
                71, // G key
                "category.autocommand"
        ));

        // Tick handler: handles timer logic, AFK, join-run, and opening HUD
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client == null) return;

            // Reset when leaving server/world
            if (client.method_1562() == null || client.field_1724 == null || client.field_1687 == null) {
                // Only the counters are cleared, so a countdown restarts from zero on the next
                // join and run-on-join can fire again.
                tickCounter = 0;
                afkTicks = 0;
                hasLastPos = false;
                runOnJoinExecuted = false;
            }

            // Open HUD with keybind (no server communication)
            while (openHudKey.method_1436()) {
                // Opens a new screen each time method_1436 reports true in this tick.
                client.method_1507(new AutosellHudScreen());
            }

            // Stillness tracking and the join run happen before the enabled check, so they keep
            // working while automatic runs are switched off.
            updateAfkState(client);
            maybeRunOnJoin(client);

            // Only auto-run messages when enabled and when on a server/world
            if (!enabled) return;
            if (client.method_1562() == null || client.field_1724 == null || client.field_1687 == null) return;

            // Idle ticks and ticks without the required item return before the increment, so the
            // countdown pauses rather than restarts.
            if (isAfk()) return;
            if (!heldItemMatchesCondition(client)) return;

            tickCounter++;
            if (tickCounter >= currentIntervalTargetTicks) {
                String cmd = command == null ? "" : command.trim();
                if (!cmd.isEmpty()) {
                    String toSend = cmd;
                    if (toSend.startsWith("/")) toSend = toSend.substring(1);
                    client.method_1562().method_45730(toSend);
                    // History keeps the trimmed text with any leading slash, while the slash is
                    // removed only from what is passed to method_45730.
                    rememberCommand(cmd);
                }
                // A new target is drawn even when the command is empty, so the timer keeps cycling
                // without sending anything.
                resetIntervalTarget();
            }
        });

        // HUD overlay with countdown
        HudRenderCallback.EVENT.register((context, tickDelta) -> {
            class_310 client = class_310.method_1551();
            if (client == null || client.field_1724 == null || client.field_1687 == null) return;
            if (!enabled || !showCountdownHud) return;

            // seconds until next message
            if (currentIntervalTargetTicks <= 0) return;

            // For a target of 1200 and a count of 300, 900 ticks remain and the text reads "Next
            // auto command in: 45.0s". The value holds still while the timer is paused.
            int remainingTicks = currentIntervalTargetTicks - tickCounter;
            if (remainingTicks < 0) remainingTicks = 0;

            double remainingSeconds = remainingTicks / 20.0;
            String text = String.format("Next auto command in: %.1fs", remainingSeconds);

            int sw = client.method_22683().method_4486();
            int sh = client.method_22683().method_4502();

            // The x position is half the width returned by method_4486, and y is 60 below the
            // height returned by method_4502. The color 0xFFFFFF is white.
            int x = sw / 2;
            int y = sh - 60; // above hotbar

            context.method_27534(
                    client.field_1772,
                    class_2561.method_43470(text),
                    x,
                    y,
                    0xFFFFFF
            );
        });
    }
}
