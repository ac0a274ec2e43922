// Stand-in for Minecraft 1.20.1 MatrixStack (intermediary class_4587) and its Entry (class_4665), on JOML.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f())); }

    public void method_22903() { stack.push(new class_4665(new Matrix4f(stack.peek().method_23761()))); }
    public void method_22909() { stack.pop(); }
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
    public void method_46416(float x, float y, float z) { stack.peek().method_23761().translate(x, y, z); }
    public void method_22905(float x, float y, float z) { stack.peek().method_23761().scale(x, y, z); }
    public void method_22907(Quaternionf q) { stack.peek().method_23761().rotate(q); }
    public void method_34425(Matrix4f m) { stack.peek().method_23761().mul(m); }
    public class_4665 method_23760() { return stack.peek(); }

    /**
     * Holds only a position matrix; Minecraft's entry also has a normal matrix, which push copies
     * and scale and rotation update.
     */
    public static class class_4665 {
        private final Matrix4f position;
        class_4665(Matrix4f position) { this.position = position; }
        public Matrix4f method_23761() { return position; }
    }
}
