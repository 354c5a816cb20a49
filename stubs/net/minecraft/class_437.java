// Stand-in for the game's screen: a title and widgets, sized and started by the client that opens it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 title;
    protected int field_22789, field_22790;
    protected TextRenderer field_22793;
    private final List<Widget> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    protected void method_25426() {
    }

    protected <T extends Widget> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget widget : widgets) widget.draw(context, field_22793);
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    /** Host side: takes the window's size and the text renderer, clears the widgets and runs init. */
    void open(int width, int height, TextRenderer renderer) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = renderer;
        widgets.clear();
        method_25426();
    }

    /** Host side: the first widget of that kind whose label contains the text, or null. */
    public <T extends Widget> T find(Class<T> kind, String text) {
        for (Widget widget : widgets) {
            if (kind.isInstance(widget) && widget.label().contains(text)) return kind.cast(widget);
        }
        return null;
    }
}
