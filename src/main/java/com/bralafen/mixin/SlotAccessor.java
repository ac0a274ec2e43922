/*
 * Lets code move a class_1735 after it is built: @Mutable allows writes to the shadowed field_7873
 * and field_7872, which setSlotPosition sets together as x and y.
 */
package com.bralafen.mixin;

import com.bralafen.util.SlotPositionable;

import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1735.class)
public abstract class SlotAccessor implements SlotPositionable {

    @Mutable @Shadow public int field_7873;
    @Mutable @Shadow public int field_7872;

    @Override
    public void setSlotPosition(int newX, int newY) {
        this.field_7873 = newX;
        this.field_7872 = newY;
    }
}
