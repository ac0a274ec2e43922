package com.bralafen.mixin;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shifts the chat HUD render to the right edge of the screen.
 *
 * The whole {@code render} call is wrapped with a push/translate/pop of
 * (screenWidth - chatWidth - 6, 0). The {@code mouseX} argument is reduced by the same
 * offset so that the chat HUD's internal hover checks still line up with the actual
 * mouse position.
 */
@Mixin(class_338.class)
public abstract class ChatHudMixin {

    /**
     * Chat width in pixels; every offset in this class is sw - chatW - 6, which leaves the chat's
     * right edge 6px short of the screen edge.
     */
    @Shadow public abstract int method_1811();

    @Inject(
            method = "render",
            at = @At("HEAD")
    )
    private void preRender(class_332 ctx, int tickDelta, int mouseX, int mouseY,
                           CallbackInfo ci) {
        int sw = class_310.method_1551().method_22683().method_4486();
        int chatW = this.method_1811();
        // Example: screen width 480 and chat width 320 give offsetX 154, so the chat is drawn
        // across x 154 to 474.
        int offsetX = sw - chatW - 6;
        // This push needs the pop in postRender. TAIL only sits before the last return of render.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_22904(offsetX, 0, 0);
    }

    /**
     * Before the method body runs, shift {@code mouseX} by the same amount we translated the
     * pose stack by. This way the internal hover math sees the correctly adjusted
     * coordinate space.
     */
    @ModifyVariable(
            method = "render",
            at = @At("HEAD"),
            argsOnly = true,
            index = 3
    )
    private int remapRenderMouseX(int mouseX) {
        int sw = class_310.method_1551().method_22683().method_4486();
        int chatW = this.method_1811();
        int offsetX = sw - chatW - 6;
        // Must match preRender and ChatScreenMixin exactly, or hover checks drift away from the
        // drawn text.
        return mouseX - offsetX;
    }

    @Inject(
            method = "render",
            at = @At("TAIL")
    )
    private void postRender(class_332 ctx, int tickDelta, int mouseX, int mouseY,
                            CallbackInfo ci) {
        ctx.method_51448().method_22909();
    }
}
