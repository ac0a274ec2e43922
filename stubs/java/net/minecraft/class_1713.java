// Stand-in for Minecraft 1.20.1 SlotActionType (intermediary class_1713).
package net.minecraft;

public enum class_1713 {
    field_7790("PICKUP");

    private final String label;
    class_1713(String label) { this.label = label; }
    @Override public String toString() { return label; }
}
