// Stand-in for Minecraft 1.20.1 TextRenderer (intermediary class_327): 9 px high, 6 px a character.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) { return text.replaceAll("§.", "").length() * 6; }
}
