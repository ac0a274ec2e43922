// Stand-in for Minecraft 1.20.1 ItemStack (intermediary class_1799): item, count and NBT.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0, null);

    private final class_1792 item;
    /**
     * Final here, unlike the game's mutable stack count.
     */
    private final int count;
    private final class_2487 nbt;

    public class_1799(class_1792 item, int count, class_2487 nbt) {
        this.item = item;
        this.count = count;
        this.nbt = nbt;
    }

    public boolean method_7960() { return item == null || count <= 0; }
    public class_1792 method_7909() { return item; }
    public int method_7947() { return count; }
    public class_2487 method_7969() { return nbt; }
    public int method_7914() { return item == null ? 64 : item.maxCount; }
    public boolean method_7963() { return item != null && item.maxDamage > 0; }
    public int method_7936() { return item == null ? 0 : item.maxDamage; }
    public int method_7919() { return nbt == null ? 0 : nbt.method_10550("Damage"); }

    /** The display name (display.Name JSON text) or the item's default name. */
    public class_2561 method_7964() {
        if (method_7960()) return class_2561.method_43470("Air");
        if (nbt != null && nbt.method_10562("display").method_10573("Name", 8)) {
            String raw = nbt.method_10562("display").method_10558("Name");
            // Unparseable names show as raw text here; the game removes them and falls back to the
            // item's name.
            try { return class_2561.class_2562.method_10877(raw); } catch (RuntimeException e) { return class_2561.method_43470(raw); }
        }
        return class_2561.method_43470(item.defaultName());
    }
}
