// Stand-in for Minecraft 1.20.1 GlStateManager: hands the call to OpenGL.
package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL11;

public class GlStateManager {
    public static void _texParameter(int target, int name, int value) { GL11.glTexParameteri(target, name, value); }
}
