// Stand-in for the game's client player: chat lines, position, view angles and the main hand.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class Player {
    public final List<String> chat = new ArrayList<>();
    private double x, y = 64, z;
    private class_1799 mainHand = new class_1799("");

    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return 0; }
    public float method_36455() { return 0; }

    public class_1799 method_6047() {
        return mainHand;
    }

    /** Host side: holds the named item in the main hand; an empty name empties it. */
    public void hold(String name) {
        mainHand = new class_1799(name);
    }

    /** Host side: one block along x. */
    public void move() {
        x++;
    }
}
