// Stand-in for Minecraft 1.20.1 InventoryScreen (intermediary class_490): only its entity drawing.
package net.minecraft;

public class class_490 {
    public static void method_2486(class_332 ctx, int x, int y, int size, float mouseX, float mouseY, class_1309 entity) {
        ctx.player(x, y);
    }
}
