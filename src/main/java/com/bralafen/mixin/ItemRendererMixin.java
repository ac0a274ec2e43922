package com.bralafen.mixin;

import com.bralafen.BralaFenMod;
import com.bralafen.ghost.GhostEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts nether star item rendering in the GUI draw context and replaces it with the
 * ghost entity model. The ghost's age advances with the world time, so it keeps animating.
 */
@Mixin(class_332.class)
public class ItemRendererMixin {

    /**
     * Model units to GUI pixels. Y is negated where this is applied.
     */
    private static final float GHOST_ITEM_SCALE = 40f;

    /**
     * One ghost is shared by every nether star drawn. It is rebuilt when the world changes.
     */
    private static GhostEntity netherStarGhost;
    /**
     * -1 makes the first world-time comparison differ, so the first draw ages the ghost.
     */
    private static long lastWorldTime = -1;

    // Intercept drawItem(ItemStack, x, y)
    @Inject(
        method = "drawItem(Lnet/minecraft/item/ItemStack;II)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void replaceNetherStar(class_1799 stack, int x, int y, CallbackInfo ci) {
        if (renderGhostInstead((class_332) (Object) this, stack, x, y)) ci.cancel();
    }

    // Intercept drawItem(LivingEntity, ItemStack, x, y, seed)
    @Inject(
        method = "drawItem(Lnet/minecraft/entity/LivingEntity;Lnet/minecraft/item/ItemStack;III)V",
        at = @At("HEAD"),
        cancellable = true,
        require = 0
    )
    private void replaceNetherStarForEntity(class_1309 entity, class_1799 stack, int x, int y, int seed, CallbackInfo ci) {
        // require = 0 lets the mod still load when this overload is absent.
        if (renderGhostInstead((class_332) (Object) this, stack, x, y)) ci.cancel();
    }

    private static boolean renderGhostInstead(class_332 context, class_1799 stack, int x, int y) {
        // Only non-empty nether stars are replaced. Every other stack falls through to vanilla
        // drawing.
        if (stack.method_7960() || stack.method_7909() != class_1802.field_8137) return false;

        class_310 mc = class_310.method_1551();
        // With no world there is no ghost to build, so the star draws normally.
        if (mc.field_1687 == null) return false;
        // A ghost left over from a previous world is dropped and rebuilt for the current one.
        if (netherStarGhost == null || netherStarGhost.method_37908() != mc.field_1687) {
            netherStarGhost = new GhostEntity(BralaFenMod.GHOST_ENTITY_TYPE, mc.field_1687);
        }

        // Advance the ghost's age once per world tick, however often it is drawn.
        long worldTime = mc.field_1687.method_8510();
        if (worldTime != lastWorldTime) {
            lastWorldTime = worldTime;
            netherStarGhost.field_6012++;
        }

        // Items are 16px, so +8 is the centre: an item at (20, 40) centres on (28, 48).
        int cx = x + 8;
        int cy = y + 8;

        // Move to the item's centre in the context's transform, well in front in Z, and scale the model up (Y flipped)
        class_4587 mv = RenderSystem.getModelViewStack();
        mv.method_22903();
        // Multiplying in the context's pose keeps any translation or scale the GUI already applied
        // to this item.
        mv.method_34425(context.method_51448().method_23760().method_23761());
        mv.method_22904(cx, cy, 500.0);
        mv.method_22905(GHOST_ITEM_SCALE, -GHOST_ITEM_SCALE, GHOST_ITEM_SCALE);
        RenderSystem.applyModelViewMatrix();

        // The transform lives on the model-view stack, so an identity matrix stack is fine here.
        class_4587 matrices = new class_4587();

        // Lighting for 3D models in the GUI
        class_308.method_24211();

        class_898 dispatcher = mc.method_1561();
        // Set to false for the draw and back to true after it. Keep this pair together.
        dispatcher.method_3948(false);
        class_4597.class_4598 immediate = mc.method_22940().method_23000();

        RenderSystem.runAsFancy(() ->
            dispatcher.method_3954(netherStarGhost, 0.0, 0.0, 0.0, 0.0f, 1.0f,
                              matrices, immediate, 15728880));
        // Flush while the model-view stack still holds the ghost transform. After the pop, the
        // buffered ghost would be placed differently.
        immediate.method_22993();
        dispatcher.method_3948(true);
        // This pop matches the push above. applyModelViewMatrix then uploads the restored matrix.
        mv.method_22909();
        RenderSystem.applyModelViewMatrix();

        // Restore the flat GUI lighting
        class_308.method_24210();
        // true makes the hooks cancel vanilla drawing of the star.
        return true;
    }
}
