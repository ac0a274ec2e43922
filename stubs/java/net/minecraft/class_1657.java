// Stand-in for Minecraft 1.20.1 PlayerEntity (intermediary class_1657): inventory, screen handlers, experience.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    public float field_7510;
    public int field_7520;

    /**
     * Passes a null entity type, where the game passes the player type.
     */
    public class_1657(class_1937 world) { super(null, world); }

    public class_1661 method_31548() { return inventory; }

    public abstract void method_7353(class_2561 message, boolean overlay);

    @Override protected void method_5693() {}
    @Override protected void method_5749(class_2487 nbt) {}
    @Override protected void method_5652(class_2487 nbt) {}
}
