// Stand-in for the game's window: its size in scaled pixels.
package net.minecraft;

public class Window {
    public int method_4486() { return 640; }
    public int method_4502() { return 360; }
}
