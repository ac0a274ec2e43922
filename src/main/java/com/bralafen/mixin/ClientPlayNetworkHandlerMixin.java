/*
 * Hooks the end of three packet handlers in class_634 and passes what they carry to the mod's
 * helpers: inventory contents go to QuestParser, overlay message text to AmmoTracker, and server
 * screen openings to ServerMenuNavigator. The inventory and screen hooks do nothing while
 * mc.field_1724 is null. When ServerMenuNavigator hands back a screen for an opened menu,
 * field_7512 is first set back to field_7498 and then that screen is shown in place of the
 * server's.
 */
package com.bralafen.mixin;

import com.bralafen.util.AmmoTracker;
import com.bralafen.util.QuestParser;
import com.bralafen.util.ServerMenuNavigator;

import net.minecraft.class_2649;
import net.minecraft.class_310;
import net.minecraft.class_3944;
import net.minecraft.class_437;
import net.minecraft.class_5894;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

    // TAIL (here and below): only the client thread's run of a handler gets past its hand-over from the network thread.
    @Inject(method = "onInventory", at = @At("TAIL"))
    private void afterInventoryPacket(class_2649 packet, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // Both packet values go through unchanged; QuestParser alone decides what they mean.
        QuestParser.onInventoryPacket(packet.method_11440(), packet.method_11441(), mc);
    }

    @Inject(method = "onOverlayMessage", at = @At("TAIL"))
    private void afterOverlayMessage(class_5894 packet, CallbackInfo ci) {
        AmmoTracker.update(packet.method_34155().getString());
    }

    @Inject(method = "onOpenScreen", at = @At("TAIL"))
    private void afterServerOpenScreen(class_3944 packet, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        String title   = packet.method_17594().getString();
        int    syncId  = packet.method_17592();

        // A null result leaves the server's screen as it is.
        class_437 overlay = ServerMenuNavigator.onServerScreenOpened(syncId, title, mc);
        if (overlay != null) {
            // Point the player back at their own screen handler, then show the overlay.
            mc.field_1724.field_7512 = mc.field_1724.field_7498;
            mc.method_1507(overlay);
        }
    }
}
