// Stand-in for Minecraft 1.20.1 Tessellator (intermediary class_289): a draw reports the textured quad.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    private final class_287 buffer = new class_287();

    public static class_289 method_1348() { return INSTANCE; }

    public class_287 method_1349() { return buffer; }

    /**
     * Passes the corners' bounding box after the model-view matrix to class_332.texture instead of
     * drawing; UVs are ignored.
     */
    public void method_1350() {
        float x1 = Float.MAX_VALUE, y1 = Float.MAX_VALUE, x2 = -Float.MAX_VALUE, y2 = -Float.MAX_VALUE;
        for (var v : buffer.vertices) {
            var p = RenderSystem.getModelViewStack().method_23760().method_23761().transform(v);
            x1 = Math.min(x1, p.x); y1 = Math.min(y1, p.y); x2 = Math.max(x2, p.x); y2 = Math.max(y2, p.y);
        }
        if (!buffer.vertices.isEmpty())
            class_332.texture(RenderSystem.shaderTexture, Math.round(x1), Math.round(y1), Math.round(x2 - x1), Math.round(y2 - y1));
        buffer.vertices.clear();
    }
}
