// Stand-in for the game's slider: a value in 0..1 that the subclass shows and applies.
package net.minecraft;

public abstract class class_357 extends Widget {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 label, double value) {
        super(x, y, width, height, label);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    /** Host side: moves the slider to the value, clamped to 0..1; a change is applied, then shown. */
    public void slide(double value) {
        double clamped = Math.clamp(value, 0.0, 1.0);
        if (clamped == field_22753) return;
        field_22753 = clamped;
        method_25344();
        method_25346();
    }
}
