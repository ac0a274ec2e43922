/*
 * Mixin generates the getter, so casting a class_757 instance to this interface returns the
 * class_759 held in that field.
 */
package com.bralafen.mixin;

import net.minecraft.class_757;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Exposes the game renderer's firstPersonRenderer field.
@Mixin(class_757.class)
public interface GameRendererAccessor {

    @Accessor("firstPersonRenderer")
    class_759 getFirstPersonRenderer();
}
