// Stand-in for Minecraft 1.20.1 PostEffectProcessor (intermediary class_279): post effects are not rendered here.
package net.minecraft;

import java.io.IOException;

public class class_279 implements AutoCloseable {
    public class_279(class_1060 textures, class_3300 resources, class_276 framebuffer, class_2960 id) throws IOException {}

    public void method_1259(int width, int height) {}
    public void method_1258(float tickDelta) {}
    @Override public void close() {}
}
