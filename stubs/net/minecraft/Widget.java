// Stand-in for the game's widget base: position, size and label; draws its label.
package net.minecraft;

public class Widget {
    protected final int x, y, width, height;
    private class_2561 label;

    protected Widget(int x, int y, int width, int height, class_2561 label) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
    }

    public void method_25355(class_2561 label) {
        this.label = label;
    }

    public int method_46427() {
        return y;
    }

    /** Host side: the label as a string. */
    public String label() {
        return label.getString();
    }

    /** Host side: a click on the widget; a plain widget does nothing. */
    public void press() {
    }

    /** Host side: draws the widget. */
    public void draw(class_332 context, TextRenderer renderer) {
        context.method_51433(renderer, label(), x, y, 0xFFFFFF, true);
    }
}
