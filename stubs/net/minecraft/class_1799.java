// Stand-in for the game's item stack: a named item, or nothing when the name is empty.
package net.minecraft;

public final class class_1799 {
    private final String name;

    public class_1799(String name) {
        this.name = name;
    }

    public boolean method_7960() {
        return name.isEmpty();
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(name);
    }
}
