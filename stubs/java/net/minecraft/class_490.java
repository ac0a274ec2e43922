// Stand-in for Minecraft 1.20.1 InventoryScreen (intermediary class_490): the player's own inventory screen (E),
// drawing the player's screen handler slots where they stand, and the entity drawing it offers.
package net.minecraft;

public class class_490 extends class_465<class_1723> {
    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43470("Crafting"));
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        ctx.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, 0xFFC6C6C6);
    }

    public static void method_2486(class_332 ctx, int x, int y, int size, float mouseX, float mouseY, class_1309 entity) {
        ctx.player(x, y);
    }
}
