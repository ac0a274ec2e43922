// Stand-in for Minecraft 1.20.1 Items (intermediary class_1802): the item registry by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1802 {
    private static final Map<String, class_1792> BY_ID = new HashMap<>();

    public static final class_1792 field_8137 = byId("minecraft:nether_star");

    public static class_1792 byId(String id) {
        return BY_ID.computeIfAbsent(id.contains(":") ? id : "minecraft:" + id, class_1792::new);
    }
}
