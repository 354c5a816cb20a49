/*
 * Builds a client-side settings screen that edits the static options held on TobisensAutosell.
 * Each toggle flips one boolean, relabels itself from the new value and saves the config at once.
 * Each of the three slider subclasses turns its 0..1 fraction into clamped whole seconds through a
 * pair of conversion helpers, and saves when its value is applied. The two text fields are written
 * back, trimmed, only when Close is pressed, and that press also hands the command to the history.
 * Rendering adds a header, a label 12 pixels above each text field, and a version tag in the
 * bottom-right corner.
 */
package jalrelia.autosell;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class AutosellHudScreen extends class_437 {

	  // Intervall (sek): 1s..600s
    private static final int MIN_SECONDS = 1;
    /**
     * These bounds, like the AFK and delay pairs below, serve twice: to clamp the stored value
     * before its slider is built, and as the ends of the mapping between seconds and the slider's
     * 0..1 fraction.
     */
    private static final int MAX_SECONDS = 600;

    // AFK timeout (sek): 10s..600s
    private static final int MIN_AFK_SECONDS = 10;
    private static final int MAX_AFK_SECONDS = 600;

    // Random delay range (± sek): 0..60
    private static final int MIN_DELAY_SECONDS = 0;
    private static final int MAX_DELAY_SECONDS = 60;

    /**
     * All widgets are assigned in method_25426 each time it runs; only commandField and
     * requiredItemField are read elsewhere, by the Close handler and by method_25394.
     */
    private net.minecraft.class_4185 toggleButton;
    private IntervalSlider intervalSlider;

    private net.minecraft.class_4185 randomDelayToggle;
    private RandomDelaySlider randomDelaySlider;

    private net.minecraft.class_342 commandField;
    private net.minecraft.class_5676<String> historyButton;

    private net.minecraft.class_4185 onlyWhenHoldingToggle;   
    private net.minecraft.class_342 requiredItemField;
    private net.minecraft.class_4185 afkToggle;
    private AfkSlider afkSlider;
    private net.minecraft.class_4185 notificationsToggle;

    private net.minecraft.class_4185 countdownHudToggle;
    private net.minecraft.class_4185 runOnJoinToggle;

    private net.minecraft.class_4185 closeButton;
 


    /**
     * The title passed to the superclass has the same wording as the header in method_25394, but
     * that method builds its own copy of the text instead of reading this one.
     */
    public AutosellHudScreen() {
        super(class_2561.method_43470("AutoCommand Settings"));
    }

    /**
     * Builds the widgets in a fixed top-down order: the main toggle, two independent columns, then
     * a centered block whose start depends on the taller column, so reordering or adding a widget
     * shifts every y position derived after it.
     */
    @Override 

    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        int fieldWidth = 280;       // bredde for command- og item-felter
        int fullButtonWidth = 260;  // bredde for historik-knappen

        // --- Top: AutoCommand on/off ---
        int yTop = 55;
        // Every toggle on this screen follows this pattern: flip the static flag, relabel from the
        // new value, then save; relabelling after the flip keeps the text in step with the flag.
        this.toggleButton = net.minecraft.class_4185.method_46430(getToggleText(), button -> {
            TobisensAutosell.enabled = !TobisensAutosell.enabled;
            button.method_25355(getToggleText());
            TobisensAutosell.saveConfig();

            // notificationsEnabled is read at click time, and the message is picked from enabled
            // after it has already been flipped.
            if (TobisensAutosell.notificationsEnabled) {
                TobisensAutosell.notifyClient(
                        TobisensAutosell.enabled
                                ? "AutoCommand enabled."
                                : "AutoCommand disabled."
                );
            }

        }).method_46434(centerX - 90, yTop, 180, 20).method_46431();

        this.method_37063(this.toggleButton);

        // --- 2-column layout ---
        int columnStartY = yTop + 30;
        int columnWidth = 180;
        // With columnWidth 180 and a 15-pixel gap each side of centerX, the left column spans
        // centerX-195..centerX-15 and the right spans centerX+15..centerX+195.
        int leftX = centerX - columnWidth - 15;
        int rightX = centerX + 15;

        // Each column advances by 26 per widget (20 height plus 6 gap) on its own counter, so the
        // columns can end at different heights.
        int leftY = columnStartY;
        int rightY = columnStartY;

        // --- Left column: toggles ---
        this.onlyWhenHoldingToggle = net.minecraft.class_4185.method_46430(getOnlyWhenHoldingText(), button -> {
			TobisensAutosell.onlyWhenHoldingItem = !TobisensAutosell.onlyWhenHoldingItem;
			button.method_25355(getOnlyWhenHoldingText());
			TobisensAutosell.saveConfig();
		}).method_46434(leftX, leftY, columnWidth, 20).method_46431();
		this.method_37063(this.onlyWhenHoldingToggle);
		leftY += 26;

        this.afkToggle = net.minecraft.class_4185.method_46430(getAfkToggleText(), button -> {
            TobisensAutosell.pauseWhenAfk = !TobisensAutosell.pauseWhenAfk;
            button.method_25355(getAfkToggleText());
            TobisensAutosell.saveConfig();
        }).method_46434(leftX, leftY, columnWidth, 20).method_46431();

        this.method_37063(this.afkToggle);
        leftY += 26;

        this.notificationsToggle = net.minecraft.class_4185.method_46430(getNotificationsToggleText(), button -> {
            TobisensAutosell.notificationsEnabled = !TobisensAutosell.notificationsEnabled;
            button.method_25355(getNotificationsToggleText());
            TobisensAutosell.saveConfig();
            // No chat notification
        }).method_46434(leftX, leftY, columnWidth, 20).method_46431();

        this.method_37063(this.notificationsToggle);
        leftY += 26;

		this.countdownHudToggle = net.minecraft.class_4185.method_46430(getCountdownToggleText(), button -> {
							TobisensAutosell.showCountdownHud = !TobisensAutosell.showCountdownHud;
							button.method_25355(getCountdownToggleText());
							TobisensAutosell.saveConfig();
							// No chat message
			}).method_46434(leftX, leftY, columnWidth, 20).method_46431();
			
			this.method_37063(this.countdownHudToggle);
			leftY += 26;
		this.runOnJoinToggle = net.minecraft.class_4185.method_46430(getRunOnJoinToggleText(), button -> {
			TobisensAutosell.runOnJoin = !TobisensAutosell.runOnJoin;

			button.method_25355(getRunOnJoinToggleText());
			TobisensAutosell.saveConfig();
		}).method_46434(leftX, leftY, columnWidth, 20).method_46431();

		this.method_37063(this.runOnJoinToggle);	
		leftY += 26;

        // --- Right column: sliders ---

        // Interval slider (1..600 sec)
        int currentSeconds = Math.max(MIN_SECONDS, TobisensAutosell.intervalTicks / 20);
        currentSeconds = Math.min(MAX_SECONDS, currentSeconds);
        double initialValue = secondsToSliderValue(currentSeconds);

        this.intervalSlider = new IntervalSlider(
                rightX,
                rightY,
                columnWidth,
                20,
                class_2561.method_43470("Interval"),
                initialValue
        );
        this.method_37063(this.intervalSlider);
        rightY += 26;

        // Random delay toggle
        this.randomDelayToggle = net.minecraft.class_4185.method_46430(getRandomDelayToggleText(), button -> {
            TobisensAutosell.randomDelayEnabled = !TobisensAutosell.randomDelayEnabled;
            button.method_25355(getRandomDelayToggleText());
            TobisensAutosell.saveConfig();
        }).method_46434(rightX, rightY, columnWidth, 20).method_46431();

        this.method_37063(this.randomDelayToggle);
        rightY += 26;

        // Random delay slider (0..60 sek)
        int delaySeconds = Math.max(MIN_DELAY_SECONDS, TobisensAutosell.randomDelayRangeSeconds);
        delaySeconds = Math.min(MAX_DELAY_SECONDS, delaySeconds);
        double delayValue = delaySecondsToSliderValue(delaySeconds);

        this.randomDelaySlider = new RandomDelaySlider(
                rightX,
                rightY,
                columnWidth,
                20,
                class_2561.method_43470("± seconds"),
                delayValue
        );
        this.method_37063(this.randomDelaySlider);
        rightY += 26;

        // AFK timeout slider
        int afkSeconds = Math.max(MIN_AFK_SECONDS, TobisensAutosell.afkTimeoutSeconds);
        afkSeconds = Math.min(MAX_AFK_SECONDS, afkSeconds);
        double afkValue = afkSecondsToSliderValue(afkSeconds);

        this.afkSlider = new AfkSlider(
                rightX,
                rightY,
                columnWidth,
                20,
                class_2561.method_43470("AFK timeout"),
                afkValue
        );
        this.method_37063(this.afkSlider);
        rightY += 26;

        // --- Command + history + item filter ---
        int contentBottomY = Math.max(leftY, rightY);

        // Command-felt
        int blockStartY = contentBottomY + 30;
        this.commandField = new net.minecraft.class_342(
                this.field_22793,
                centerX - fieldWidth / 2,
                blockStartY,
                fieldWidth,
                20,
                class_2561.method_43470("Command")
        );
        // The 256 passed here bounds how much text the command field holds.
        this.commandField.method_1880(256);
        // A null command is shown as an empty field, so the Close handler's trim never meets a
        // null from here.
        this.commandField.method_1852(TobisensAutosell.command == null ? "" : TobisensAutosell.command);
        this.method_37063(this.commandField);

        int nextY = blockStartY + 26;

        // Kommando-historik
        List<String> history = TobisensAutosell.getCommandHistory();
        // The history control is built only when there is at least one entry. It starts on entry
        // 0, and choosing a value copies it into commandField without saving anything. Otherwise
        // historyButton stays null and nextY does not advance.
        if (history != null && !history.isEmpty()) {
            this.historyButton = net.minecraft.class_5676
                    .method_32606(class_2561::method_43470)
                    .method_32624(history.toArray(new String[0]))
                    .method_32619(history.get(0))
                    .method_32617(
                            centerX - fullButtonWidth / 2,
                            nextY,
                            fullButtonWidth,
                            20,
                            class_2561.method_43470("Use last command"),
                            (button, value) -> this.commandField.method_1852(value)
                    );

            this.method_37063(this.historyButton);
            nextY += 26;
        } else {
            this.historyButton = null;
        }

        // Required item name field
        this.requiredItemField = new net.minecraft.class_342(
                this.field_22793,
                centerX - fieldWidth / 2,
                nextY + 16,
                fieldWidth,
                20,
                class_2561.method_43470("Item name contains")
        );
        // The field sits 16 below nextY so that its label, drawn 12 above it, clears the row
        // above: y 287 without history and 313 with it in the current layout. The 64 passed here
        // bounds its text length.
        this.requiredItemField.method_1880(64);
        this.requiredItemField.method_1852(
                TobisensAutosell.requiredItemText == null ? "" : TobisensAutosell.requiredItemText
        );
        this.method_37063(this.requiredItemField);

        // Close-knap nederst
        int closeY = this.requiredItemField.method_46427() + 40;
        // The text fields reach TobisensAutosell only through this handler, while toggles and
        // sliders have already saved themselves. Both strings are trimmed before they are stored.
        this.closeButton = net.minecraft.class_4185.method_46430(class_2561.method_43470("Close"), button -> {
            TobisensAutosell.command = this.commandField.method_1882().trim();
            TobisensAutosell.requiredItemText = this.requiredItemField.method_1882().trim();
            TobisensAutosell.saveConfig();
            // The trimmed command is saved to config first, then passed to rememberCommand, and
            // only after that is method_25419 called.
            TobisensAutosell.rememberCommand(TobisensAutosell.command);
            this.method_25419();
        }).method_46434(centerX - 50, closeY, 100, 20).method_46431();

        this.method_37063(this.closeButton);
    }  



    /* ========== TEXT HELPERS ========== */

    private class_2561 getToggleText() {
        // Each text helper reads its flag at call time, so it is called once when the widget is
        // built and again after every flip.
        return class_2561.method_43470("Auto command: " + (TobisensAutosell.enabled ? "ON" : "OFF"));   
    }

    private class_2561 getRandomDelayToggleText() {
        return class_2561.method_43470("Random delay: " + (TobisensAutosell.randomDelayEnabled ? "ON" : "OFF"));
    }

    private class_2561 getOnlyWhenHoldingText() {
		return class_2561.method_43470("Only run when holding item: " + (TobisensAutosell.onlyWhenHoldingItem ? "ON" : "OFF"));
	}

    private class_2561 getAfkToggleText() {
        return class_2561.method_43470("Pause when AFK: " + (TobisensAutosell.pauseWhenAfk ? "ON" : "OFF"));
    }

    private class_2561 getNotificationsToggleText() {
        return class_2561.method_43470("Notifications: " + (TobisensAutosell.notificationsEnabled ? "ON" : "OFF"));
    }
    
    private class_2561 getCountdownToggleText() {
		return class_2561.method_43470("Show countdown HUD: " + (TobisensAutosell.showCountdownHud ? "ON" : "OFF"));
}   
	private class_2561 getRunOnJoinToggleText() {
		return class_2561.method_43470("Run on join: " + (TobisensAutosell.runOnJoin ? "ON" : "OFF"));
	}


   
    /* ========== SLIDER CONVERSION HELPERS ========== */

    // Interval: 1..600 sec
    private static double secondsToSliderValue(int seconds) {
        // Maps 1..600 onto 0..1: 1 → 0.0, 600 → 1.0, and 60 → 59/599 ≈ 0.0985.
        return (seconds - MIN_SECONDS) / (double) (MAX_SECONDS - MIN_SECONDS);
    }

    private static int sliderValueToSeconds(double value) {
        // Rounding undoes secondsToSliderValue for whole seconds: 0.0985 × 599 ≈ 59 → 59 + 1 = 60.
        // A mid position 0.5 gives 299.5 → 300 → 301. The clamps catch any fraction outside 0..1.
        int seconds = MIN_SECONDS + (int) Math.round(value * (MAX_SECONDS - MIN_SECONDS));
        if (seconds < MIN_SECONDS) seconds = MIN_SECONDS;
        if (seconds > MAX_SECONDS) seconds = MAX_SECONDS;
        return seconds;
    }

    // AFK: 10..600 sec
    private static double afkSecondsToSliderValue(int seconds) {
        // Maps 10..600 onto 0..1: 10 → 0.0, 305 → 0.5, 600 → 1.0.
        return (seconds - MIN_AFK_SECONDS) / (double) (MAX_AFK_SECONDS - MIN_AFK_SECONDS);
    }

    private static int sliderValueToAfkSeconds(double value) {
        // A fraction of 0.5 gives 0.5 × 590 = 295, plus 10 = 305 seconds.
        int seconds = MIN_AFK_SECONDS + (int) Math.round(value * (MAX_AFK_SECONDS - MIN_AFK_SECONDS));
        if (seconds < MIN_AFK_SECONDS) seconds = MIN_AFK_SECONDS;
        if (seconds > MAX_AFK_SECONDS) seconds = MAX_AFK_SECONDS;
        return seconds;
    }

    // Random delay: 0..60 sec
    private static double delaySecondsToSliderValue(int seconds) {
        // With a lower bound of 0 this is just seconds/60: 15 → 0.25.
        return (seconds - MIN_DELAY_SECONDS) / (double) (MAX_DELAY_SECONDS - MIN_DELAY_SECONDS);
    }

    private static int sliderValueToDelaySeconds(double value) {
        // 0.25 × 60 = 15 round-trips back to 15; the clamps again guard fractions outside 0..1.
        int seconds = MIN_DELAY_SECONDS + (int) Math.round(value * (MAX_DELAY_SECONDS - MIN_DELAY_SECONDS));
        if (seconds < MIN_DELAY_SECONDS) seconds = MIN_DELAY_SECONDS;
        if (seconds > MAX_DELAY_SECONDS) seconds = MAX_DELAY_SECONDS;
        return seconds;
    }

  

    /* ========== RENDER ========== */
    @Override
    public void method_25394(net.minecraft.class_332 context, int mouseX, int mouseY, float delta) {
        this.renderBackground(context);
        // The superclass draws the widgets first, so the header and labels drawn after it appear
        // on top of them.
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int width = this.field_22789;
        int height = this.field_22790;

        class_2561 header = class_2561.method_43470("AutoCommand Settings");

		// The header is centered on centerX at y 30, above the main toggle at y 55.
		context.method_27534(this.field_22793, header, centerX, 30, 0xFFFFFF);
		
        // Labels over command og item
        if (this.commandField != null) {
            String cmdLabel = "Command (with or without /):";
            // Each label is centered by subtracting half its measured width and is placed 12 above
            // the field's current y, so moving a field moves its label with it.
            int cmdLabelY = this.commandField.method_46427() - 12;
            context.method_51433(
                    this.field_22793,
                    cmdLabel,
                    centerX - this.field_22793.method_1727(cmdLabel) / 2,
                    cmdLabelY,
                    0xFFFFFF,
                    false
            );
        }

        if (this.requiredItemField != null) {
            String itemLabel = "Item name must contain (for left condition):";
            int itemLabelY = this.requiredItemField.method_46427() - 12;
            context.method_51433(
                    this.field_22793,
                    itemLabel,
                    centerX - this.field_22793.method_1727(itemLabel) / 2,
                    itemLabelY,
                    0xFFFFFF,
                    false
            );
        }

        // Version nederst i højre hjørne
        String version = "AutoCommand v1.1";
        // Measuring the string keeps its right edge 4 pixels from the screen edge and its top 12
        // above the bottom. It is drawn in a dimmer value than the labels.
        int vWidth = this.field_22793.method_1727(version);
        context.method_51433(
                this.field_22793,
                version,
                width - vWidth - 4,
                height - 12,
                0xAAAAAA,
                false
        );
    }

    private void renderBackground(net.minecraft.class_332 context) {}

    @Override
    public boolean method_25421() {
        return false;
    }



    /* ========== SLIDERS ========== */

    @Environment(EnvType.CLIENT)
    private static class IntervalSlider extends net.minecraft.class_357 {
        public IntervalSlider(int x, int y, int width, int height, class_2561 text, double value) {
			super(x, y, width, height, text, value);
			// Calling method_25346 here makes the label show the formatted seconds from the start,
			// instead of the plain "Interval" text passed in.
			this.method_25346();
		}

        @Override
        protected void method_25346() {
            // Minutes are shown only from 60 s up and are truncated: 125 s gives "⏱ Interval: 125
            // sec (2 min)", while 59 s has no minute part.
            int seconds = AutosellHudScreen.sliderValueToSeconds(this.field_22753);
            int minutes = seconds / 60;

            String label = "⏱ Interval: " + seconds + " sec";
            if (minutes > 0) {
                label += " (" + minutes + " min)";
            }

           this.method_25355(class_2561.method_43470(label));

        }

        @Override
        protected void method_25344() {
            int seconds = AutosellHudScreen.sliderValueToSeconds(this.field_22753);
            // Converts back at 20 ticks per second, so 60 s stores 1200 ticks; every apply also
            // saves the config.
            TobisensAutosell.intervalTicks = seconds * 20;
            TobisensAutosell.saveConfig();
        }
    }

    @Environment(EnvType.CLIENT)
    private static class AfkSlider extends net.minecraft.class_357 {
        public AfkSlider(int x, int y, int width, int height, class_2561 text, double value) {
            super(x, y, width, height, text, value);
            // As in IntervalSlider, the label is rebuilt once so the seconds show immediately.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // The label uses the same conversion as the apply step, so the shown seconds always
            // equal what gets stored.
            int seconds = AutosellHudScreen.sliderValueToAfkSeconds(this.field_22753);
            String label = "AFK timeout: " + seconds + " sec";
			
			this.method_25355(class_2561.method_43470(label));

        }

        @Override
        protected void method_25344() {
            int seconds = AutosellHudScreen.sliderValueToAfkSeconds(this.field_22753);
            // The value is stored directly in seconds, unlike the interval, which is stored in
            // ticks.
            TobisensAutosell.afkTimeoutSeconds = seconds;
            TobisensAutosell.saveConfig();
        }
    }

    @Environment(EnvType.CLIENT)
    private static class RandomDelaySlider extends net.minecraft.class_357 {
        public RandomDelaySlider(int x, int y, int width, int height, class_2561 text, double value) {
            super(x, y, width, height, text, value);
            // The "± seconds" text passed in is replaced at once by the formatted label.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            int seconds = AutosellHudScreen.sliderValueToDelaySeconds(this.field_22753);
            String label = "± " + seconds + " sec";
            this.method_25355(class_2561.method_43470(label));
        }

        @Override
        protected void method_25344() {
            // The value is stored as plain seconds in randomDelayRangeSeconds, which is the same
            // field that method_25426 clamps when the screen opens.
            int seconds = AutosellHudScreen.sliderValueToDelaySeconds(this.field_22753);
            TobisensAutosell.randomDelayRangeSeconds = seconds;
            TobisensAutosell.saveConfig();
        }
    }
}
