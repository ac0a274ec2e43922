// Stand-in for Minecraft 1.20.1 GameOptions (intermediary class_315): F1 hides the HUD.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
