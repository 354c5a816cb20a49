// Stand-in for the game's button: pressing it runs its action.
package net.minecraft;

public class class_4185 extends Widget {
    private final Action action;

    private class_4185(int x, int y, int width, int height, class_2561 label, Action action) {
        super(x, y, width, height, label);
        this.action = action;
    }

    public static Builder method_46430(class_2561 label, Action action) {
        return new Builder(label, action);
    }

    @Override
    public void press() {
        action.press(this);
    }

    public interface Action {
        void press(class_4185 button);
    }

    public static class Builder {
        private final class_2561 label;
        private final Action action;
        /**
         * Position and size start at 0 until method_46434 sets them, unlike the game's builder,
         * which defaults to a 150 by 20 button.
         */
        private int x, y, width, height;

        private Builder(class_2561 label, Action action) {
            this.label = label;
            this.action = action;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, label, action);
        }
    }
}
