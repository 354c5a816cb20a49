// Stand-in for the game's cycling button: each press moves to the next value, wrapping, and reports it.
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class class_5676<T> extends Widget {
    private final Function<T, class_2561> valueText;
    private final class_2561 optionText;
    private final List<T> values;
    private final BiConsumer<class_5676<T>, T> callback;
    private int index;

    private class_5676(int x, int y, int width, int height, Builder<T> builder, class_2561 optionText,
                       BiConsumer<class_5676<T>, T> callback) {
        super(x, y, width, height, optionText);
        this.valueText = builder.valueText;
        this.optionText = optionText;
        this.values = List.of(builder.values);
        this.callback = callback;
        this.index = Math.max(0, values.indexOf(builder.initial));
        relabel();
    }

    public static <T> Builder<T> method_32606(Function<T, class_2561> valueText) {
        return new Builder<>(valueText);
    }

    @Override
    public void press() {
        // Every press steps forward one value and wraps at the end, while the game's cycling
        // button steps backward instead when Shift is held.
        index = (index + 1) % values.size();
        relabel();
        callback.accept(this, values.get(index));
    }

    private void relabel() {
        method_25355(class_2561.method_43470(
                optionText.getString() + ": " + valueText.apply(values.get(index)).getString()));
    }

    public static class Builder<T> {
        private final Function<T, class_2561> valueText;
        private T[] values;
        private T initial;

        private Builder(Function<T, class_2561> valueText) {
            this.valueText = valueText;
        }

        public Builder<T> method_32624(T[] values) {
            this.values = values;
            return this;
        }

        public Builder<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText,
                                          BiConsumer<class_5676<T>, T> callback) {
            return new class_5676<>(x, y, width, height, this, optionText, callback);
        }
    }
}
