// Stand-in for Minecraft 1.20.1 DrawContext (intermediary class_332): reports each draw, in screen coordinates
// after the current matrices, while the frame is being printed.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Vector4f;

public class class_332 {
    /** Set by the game while it draws the frame that a session's "render" prints. */
    public static boolean print;

    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() { return matrices; }

    private int[] at(float x, float y) { return at(matrices, x, y); }

    /** Screen coordinates of (x, y) after the given matrices and the model-view stack. */
    public static int[] at(class_4587 matrices, float x, float y) {
        Vector4f v = matrices.method_23760().method_23761().transform(new Vector4f(x, y, 0f, 1f));
        RenderSystem.getModelViewStack().method_23760().method_23761().transform(v);
        return new int[]{Math.round(v.x), Math.round(v.y)};
    }

    public static void out(String line) {
        if (print) System.out.println("[draw] " + line);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(x1, y1), b = at(x2, y2);
        out(String.format("fill %d,%d %d,%d #%08X", a[0], a[1], b[0], b[1], color));
    }

    public int method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) {
        int[] a = at(x, y);
        out(String.format("text \"%s\" %d,%d #%08X", text.replaceAll("§.", ""), a[0], a[1], color));
        return x + tr.method_1727(text);
    }

    public int method_25303(class_327 tr, String text, int x, int y, int color) {
        return method_51433(tr, text, x, y, color, true);
    }

    public void method_25300(class_327 tr, String text, int centerX, int y, int color) {
        method_51433(tr, text, centerX - tr.method_1727(text) / 2, y, color, true);
    }

    public void method_25290(class_2960 tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        int[] a = at(x, y), b = at(x + w, y + h);
        texture(tex, a[0], a[1], b[0] - a[0], b[1] - a[1]);
    }

    /** A textured quad with the shader colour. */
    static void texture(class_2960 tex, int x, int y, int w, int h) {
        class_3300.check(tex);
        float[] c = RenderSystem.shaderColor;
        out(String.format("texture %s %d,%d %dx%d #%02X%02X%02X a=%.2f", tex, x, y, w, h,
                Math.round(c[0] * 255), Math.round(c[1] * 255), Math.round(c[2] * 255), c[3]));
    }

    public void method_51427(class_1799 stack, int x, int y) { item(stack, x, y); }

    public void method_51423(class_1309 entity, class_1799 stack, int x, int y, int seed) { item(stack, x, y); }

    /** drawItem(stack, x, y, seed): the form a handled screen draws its slots with. */
    public void method_51445(class_1799 stack, int x, int y, int seed) { item(stack, x, y); }

    private void item(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        int[] a = at(x, y);
        out(String.format("item %s \"%s\" %d,%d", stack.method_7909().id, stack.method_7964().getString(), a[0], a[1]));
    }

    public void tooltip(class_1799 stack) { out("tooltip \"" + stack.method_7964().getString() + "\""); }

    public void player(int x, int y) {
        int[] a = at(x, y);
        out("player " + a[0] + "," + a[1]);
    }

    /**
     * Scissor is ignored here, so draws outside the box are still reported; the game clips them.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {}
    public void method_44380() {}
}
