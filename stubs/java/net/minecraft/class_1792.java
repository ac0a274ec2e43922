// Stand-in for Minecraft 1.20.1 Item (intermediary class_1792): one shared instance per item id.
package net.minecraft;

public class class_1792 {
    public final String id;
    public int maxCount = 64;
    public int maxDamage = 0;

    public class_1792(String id) { this.id = id; }

    /** Default name from the id: "minecraft:iron_hoe" → "Iron Hoe". */
    public String defaultName() {
        StringBuilder sb = new StringBuilder();
        for (String w : id.substring(id.indexOf(':') + 1).split("_"))
            if (!w.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return sb.toString();
    }
}
