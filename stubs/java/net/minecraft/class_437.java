// Stand-in for Minecraft 1.20.1 Screen (intermediary class_437).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 title;
    public class_310 field_22787;
    public int field_22789, field_22790;
    public class_327 field_22793;
    private final List<Object> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    /** Given the client and size before the screen's own init runs, as in the game. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    /**
     * Draws nothing here; the game's screen draws its added drawable children, such as buttons.
     */
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {}

    public void method_25420(class_332 ctx) { ctx.method_25294(0, 0, field_22789, field_22790, 0xC0101010); }

    public void method_25393() {}

    public void method_25432() {}

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }

    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) { return false; }

    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Escape, GLFW key 256, is handled here; the game also moves focus with Tab and the
        // arrow keys.
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    protected <T> T method_37063(T child) {
        children.add(child);
        return child;
    }
}
