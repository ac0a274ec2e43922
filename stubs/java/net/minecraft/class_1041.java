// Stand-in for Minecraft 1.20.1 Window (intermediary class_1041): a real, hidden GLFW window whose OpenGL context
// is current on the game thread; the GUI is scaled by 2.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;

public class class_1041 {
    private final long handle;
    private int scaledWidth = 960, scaledHeight = 540;
    /** Keys held down, as GLFW key codes. */
    public final Set<Integer> keysDown = new HashSet<>();

    public class_1041() {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start (is there a display?)");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(scaledWidth * 2, scaledHeight * 2, "Minecraft 1.20.1", 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW window could not be created");
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
    }

    public void setScaledSize(int width, int height) {
        scaledWidth = width;
        scaledHeight = height;
        GLFW.glfwSetWindowSize(handle, width * 2, height * 2);
    }

    public int method_4486() { return scaledWidth; }
    public int method_4502() { return scaledHeight; }
    public int method_4489() { return scaledWidth * 2; }
    public int method_4506() { return scaledHeight * 2; }
    public long method_4490() { return handle; }

    public void close() {
        GLFW.glfwDestroyWindow(handle);
        GLFW.glfwTerminate();
    }
}
