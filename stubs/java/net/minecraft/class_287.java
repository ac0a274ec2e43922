// Stand-in for Minecraft 1.20.1 BufferBuilder (intermediary class_287): keeps the quad's corners, after the matrix.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class class_287 {
    final List<Vector4f> vertices = new ArrayList<>();

    public void method_1328(class_293.class_5596 mode, class_293 format) { vertices.clear(); }

    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        vertices.add(matrix.transform(new Vector4f(x, y, z, 1f)));
        return this;
    }

    public class_287 method_22913(float u, float v) { return this; }

    public void method_1344() {}
}
