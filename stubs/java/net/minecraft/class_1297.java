// Stand-in for Minecraft 1.20.1 Entity (intermediary class_1297).
package net.minecraft;

public abstract class class_1297 {
    public int field_6012;
    private final class_1299<?> type;
    public final class_1937 world;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693();
    }

    public class_1299<?> getType() { return type; }
    public class_1937 method_37908() { return world; }

    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);
}
