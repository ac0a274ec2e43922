// Stand-in for Minecraft 1.20.1 Hand (intermediary class_1268).
package net.minecraft;

public enum class_1268 {
    /**
     * Only the main hand exists here; the game's enum also has OFF_HAND.
     */
    field_5808("MAIN_HAND");

    private final String label;
    class_1268(String label) { this.label = label; }
    @Override public String toString() { return label; }
}
