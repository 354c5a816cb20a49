// Stand-in for the game's draw context: prints and keeps each text drawn, with its position.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_27534(TextRenderer renderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        method_51433(renderer, string, centerX - renderer.method_1727(string) / 2, y, color, true);
    }

    public void method_51433(TextRenderer renderer, String text, int x, int y, int color, boolean shadow) {
        String line = x + "," + y + " " + text;
        drawn.add(line);
        System.out.println("[draw] " + line);
    }
}
