// Stand-in for Minecraft 1.20.1 LivingEntity (intermediary class_1309): health.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    /**
     * Plain fields here, unlike the game's tracked health.
     */
    public float health = 20f, maxHealth = 20f;

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
}
