// Stand-in for Minecraft 1.20.1 Arm (intermediary class_1306).
package net.minecraft;

public enum class_1306 {
    field_6183("RIGHT");

    private final String label;
    class_1306(String label) { this.label = label; }
    @Override public String toString() { return label; }
}
