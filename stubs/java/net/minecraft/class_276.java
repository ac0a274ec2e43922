// Stand-in for Minecraft 1.20.1 Framebuffer (intermediary class_276).
package net.minecraft;

public class class_276 {
    public void method_1235(boolean setViewport) {}
}
