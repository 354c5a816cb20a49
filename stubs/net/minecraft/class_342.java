// Stand-in for the game's text field: holds a text up to a maximum length and draws it.
package net.minecraft;

public class class_342 extends Widget {
    private String text = "";
    private int maxLength = 32;

    public class_342(TextRenderer renderer, int x, int y, int width, int height, class_2561 label) {
        super(x, y, width, height, label);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public void draw(class_332 context, TextRenderer renderer) {
        context.method_51433(renderer, text, x, y, 0xFFFFFF, true);
    }
}
