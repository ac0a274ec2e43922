// Stand-in for Minecraft 1.20.1 AbstractTexture (intermediary class_1044): a real OpenGL texture name.
package net.minecraft;

import org.lwjgl.opengl.GL11;

public class class_1044 {
    /**
     * Here the texture name is made when the object is built; in the game getGlId makes it on its
     * first call.
     */
    private final int glId = GL11.glGenTextures();

    public int method_4624() { return glId; }
}
