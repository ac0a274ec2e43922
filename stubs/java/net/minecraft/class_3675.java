// Stand-in for Minecraft 1.20.1 InputUtil (intermediary class_3675) and its Type (class_307).
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668 }

    public static boolean method_15987(long window, int key) {
        return class_310.method_1551().method_22683().keysDown.contains(key);
    }
}
