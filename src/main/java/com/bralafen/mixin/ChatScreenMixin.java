package com.bralafen.mixin;

import net.minecraft.class_310;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Compensates {@code getTextStyleAt} so mouse coords line up with the translated
 * chat pose stack (see {@link ChatHudMixin}). The chat is drawn at screen-x
 * {@code [sw - chatW - 6, sw - 6]} instead of {@code [0, chatW]}, so without this the
 * text under the cursor would not be found.
 *
 * <p>We transform mouseX here, before the lookup runs, so that it operates in the
 * same shifted coordinate space that the chat is drawn into.
 */
@Mixin(class_408.class)
public class ChatScreenMixin {

    @ModifyVariable(
            method = "getTextStyleAt",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private double remapMouseX(double mouseX) {
        class_310 mc = class_310.method_1551();
        int sw = mc.method_22683().method_4486();
        // Uses the same chat width getter that ChatHudMixin uses.
        int chatW = mc.field_1705.method_1743().method_1811();
        int offsetX = sw - chatW - 6;
        // Keep this in step with ChatHudMixin's offset (sw - chatW - 6). A mismatch makes the
        // cursor resolve to the wrong text.
        return mouseX - offsetX;
    }
}
