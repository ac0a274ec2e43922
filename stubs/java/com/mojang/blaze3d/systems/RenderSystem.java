// Stand-in for Minecraft 1.20.1 RenderSystem: the shader colour and texture, the model-view stack, real GL binds.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.lwjgl.opengl.GL11;

public class RenderSystem {
    private static final class_4587 MODEL_VIEW = new class_4587();
    public static final float[] shaderColor = {1f, 1f, 1f, 1f};
    public static class_2960 shaderTexture;

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    /**
     * The unit argument is ignored here; the game keeps a texture per sampler unit.
     */
    public static void setShaderTexture(int unit, class_2960 id) {
        shaderTexture = id;
        bindTexture(class_310.method_1551().method_1531().method_4619(id).method_4624());
    }

    /**
     * Does nothing here, unlike the game, which sets the active shader program.
     */
    public static void setShader(Supplier<?> program) {}

    public static void enableBlend() { GL11.glEnable(GL11.GL_BLEND); }

    public static void defaultBlendFunc() { GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA); }

    public static void bindTexture(int glId) { GL11.glBindTexture(GL11.GL_TEXTURE_2D, glId); }

    public static class_4587 getModelViewStack() { return MODEL_VIEW; }

    public static void applyModelViewMatrix() {}

    public static void runAsFancy(Runnable r) { r.run(); }
}
