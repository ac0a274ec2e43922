// Stand-in for Minecraft 1.20.1 GameRenderer (intermediary class_757).
package net.minecraft;

public class class_757 {
    private final class_759 field_4012 = new class_759();

    /** The position-texture shader program. */
    public static Object method_34542() { return "position_tex"; }
}
