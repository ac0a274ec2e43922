// Stand-in for Minecraft 1.20.1 EntityRenderDispatcher (intermediary class_898): the renderer registered for the
// entity's type draws it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_898 {
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private boolean renderShadows = true;

    /**
     * The flag is stored but drawing never reads it, unlike Minecraft, where it decides whether
     * entity shadows are drawn.
     */
    public void method_3948(boolean value) { renderShadows = value; }

    @SuppressWarnings("unchecked")
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
                                                   class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897<E> renderer = (class_897<E>) renderers.computeIfAbsent(entity.getType(), type -> {
            class_5617<?> factory = EntityRendererRegistry.get(type);
            return factory == null ? null : factory.method_32166(new class_5617.class_5618());
        });
        if (renderer != null) renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
