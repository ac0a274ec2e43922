// Stand-in for Minecraft 1.20.1 NbtCompound (intermediary class_2487): named tags in a map.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void put(String key, Object value) { tags.put(key, value); }

    public boolean method_10545(String key) { return tags.containsKey(key); }

    public Set<String> method_10541() { return tags.keySet(); }

    /** Tag type id: 3 int, 6 double, 8 string, 9 list, 10 compound, 0 absent. */
    public byte method_10540(String key) { return typeOf(tags.get(key)); }

    static byte typeOf(Object v) {
        if (v instanceof Integer) return 3;
        // Every number that is not an Integer, including Long, Float, Byte and Short, reports the
        // double type 6 here, unlike the game's separate types.
        if (v instanceof Number) return 6;
        if (v instanceof String) return 8;
        if (v instanceof class_2499) return 9;
        if (v instanceof class_2487) return 10;
        return 0;
    }

    /** 99 stands for any number, as in the game. */
    public boolean method_10573(String key, int type) {
        byte t = method_10540(key);
        return t == type || (type == 99 && (t == 3 || t == 6));
    }

    public int method_10550(String key) {
        return tags.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public String method_10558(String key) {
        return tags.get(key) instanceof String v ? v : "";
    }

    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        return tags.get(key) instanceof class_2499 l && (l.isEmpty() || l.elementType() == type) ? l : new class_2499();
    }
}
