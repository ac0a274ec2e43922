// Stand-in for Minecraft 1.20.1 DiffuseLighting (intermediary class_308): lighting has no effect here.
package net.minecraft;

public class class_308 {
    public static void method_24211() {}
    public static void method_24210() {}
}
