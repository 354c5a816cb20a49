// Stand-in for the game's key binding: counts presses until the mod takes them.
package net.minecraft;

public class class_304 {
    private final int keyCode;
    private int pressesNotTaken;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public boolean method_1436() {
        if (pressesNotTaken == 0) return false;
        pressesNotTaken--;
        return true;
    }

    /** Host side: the key with this code was pressed. */
    public void press(int code) {
        if (code == keyCode) pressesNotTaken++;
    }
}
