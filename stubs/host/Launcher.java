// The host's part, played by hand: starts the mod as the loader would, then plays one player action
// from each line of standard input on the game's stand-ins. The game directory is the first argument.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.Widget;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_357;

public class Launcher {
    public static void main(String[] args) throws Exception {
        FabricLoader.launch(Path.of(args.length > 0 ? args[0] : "run"));
        class_310 client = class_310.method_1551();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            String[] target = rest.split(" ", 2); // for type: the field's label and its new text
            int lastSpace = rest.lastIndexOf(' '); // for slide: the slider's label, then the value
            try {
                switch (words[0]) {
                    case "join" -> client.join();
                    case "leave" -> client.leave();
                    case "tick" -> client.tick(rest.isEmpty() ? 1 : Integer.parseInt(rest));
                    case "key" -> client.pressKey(Character.toUpperCase(rest.charAt(0)));
                    case "click" -> {
                        Widget widget = find(client, Widget.class, rest);
                        if (widget != null) widget.press();
                    }
                    case "slide" -> {
                        class_357 slider = find(client, class_357.class, rest.substring(0, Math.max(0, lastSpace)));
                        if (slider != null) slider.slide(Double.parseDouble(rest.substring(lastSpace + 1)));
                    }
                    case "type" -> {
                        class_342 field = find(client, class_342.class, target[0]);
                        if (field != null) field.method_1852(target.length > 1 ? target[1] : "");
                    }
                    case "hold" -> client.field_1724.hold(rest);
                    case "move" -> client.field_1724.move();
                    case "render" -> client.render();
                    default -> System.out.println("unknown line: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("cannot play '" + line + "': " + e);
            }
        }
    }

    private static <T extends Widget> T find(class_310 client, Class<T> kind, String text) {
        T widget = client.screen == null ? null : client.screen.find(kind, text);
        if (widget == null) System.out.println("no such widget: " + text);
        return widget;
    }
}
