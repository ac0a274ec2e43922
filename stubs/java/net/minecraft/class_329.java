// Stand-in for Minecraft 1.20.1 InGameHud (intermediary class_329): the hotbar items, the action bar, the chat,
// then Fabric's HUD callback.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private final class_338 chatHud = new class_338();
    public class_2561 overlay;

    public class_338 method_1743() { return chatHud; }

    /**
     * Draws only hotbar items, action bar and chat, then the callback; the game also draws health,
     * crosshair and more.
     */
    public void render(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        int sw = mc.method_22683().method_4486(), sh = mc.method_22683().method_4502();
        if (!mc.field_1690.field_1842) {
            for (int i = 0; i < 9; i++)
                ctx.method_51423(mc.field_1724, mc.field_1724.method_31548().method_5438(i), sw / 2 - 90 + i * 20 + 2, sh - 19, i + 1);
            if (overlay != null)
                ctx.method_51433(mc.field_1772, overlay.getString(), (sw - mc.field_1772.method_1727(overlay.getString())) / 2, sh - 68, 0xFFFFFFFF, true);
        }
        chatHud.method_1805(ctx, mc.ticks, (int) mc.mouseX, (int) mc.mouseY);
        HudRenderCallback.EVENT.invoker().onHudRender(ctx, tickDelta);
    }
}
