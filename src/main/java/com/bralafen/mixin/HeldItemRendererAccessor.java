/*
 * Mixin invoker interface: casting a class_759 instance to it lets mod code call its renderArm and
 * renderArmHoldingItem methods directly, with generated bodies that forward every argument
 * unchanged.
 */
package com.bralafen.mixin;

import net.minecraft.class_1306;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_759.class)
public interface HeldItemRendererAccessor {

    @Invoker("renderArm")
    void invokeRenderArm(class_4587 matrices, class_4597 vertexConsumers,
                         int light, class_1306 arm);

    @Invoker("renderArmHoldingItem")
    void invokeRenderArmHoldingItem(class_4587 matrices, class_4597 vertexConsumers,
                                    int light, float equipProgress, float swingProgress, class_1306 arm);
}
