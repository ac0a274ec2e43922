/*
 * Lets the user drag outline handles over a background image to reposition selected HudEditor
 * entries. Positions are copied into Handle objects at construction; a left press picks the
 * smallest handle under the cursor, dragging moves it while keeping the grab offset, and a release
 * ends the drag. Nothing reaches HudEditor until close, when each handle is written back with
 * setXY and listed in one chat message.
 */
package com.bralafen.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Drag-to-position editor for the HUD elements. The context screenshot is the background
 * (place it at assets/bralafen/textures/hud/screenshot_overlay.png).
 *
 * On ESC the current positions are written back via HudEditor.setXY and reported in chat.
 */
public class HudEditScreen extends class_437 {

    private static class Handle {
        final String key;
        int x, y;
        final int w, h;
        Handle(String key, int[] pos) {
            this.key = key;
            this.x = pos[0]; this.y = pos[1];
            this.w = pos[2]; this.h = pos[3];
        }
        boolean contains(int mx, int my) {
            // Sizes below 10 px are widened to 10 so tiny entries stay clickable: a 1x1 ammo text
            // anchor gets a 10x10 hit area.
            int hb = Math.max(w, 10), hh = Math.max(h, 10);
            return mx >= x && mx < x + hb && my >= y && my < y + hh;
        }
    }

    // Only these HudEditor keys get a drag handle.
    private static final Set<String> WEAPON_KEYS = Set.of(
            HudEditor.WEAPON_BASE,
            HudEditor.iconKey(0), HudEditor.elemKey(0), HudEditor.barKey(0), HudEditor.ammoKey(0),
            HudEditor.iconKey(1), HudEditor.elemKey(1), HudEditor.barKey(1), HudEditor.ammoKey(1),
            HudEditor.iconKey(2), HudEditor.elemKey(2), HudEditor.barKey(2), HudEditor.ammoKey(2),
            HudEditor.DIAMOND, HudEditor.SUPER_BAR, HudEditor.HEALTH_BAR,
            HudEditor.HEALTH_BORDER, HudEditor.ABILITIES, HudEditor.ITEM_SLOTS);

    private final List<Handle> handles = new ArrayList<>();
    /**
     * Non-null only between a left press on a handle and the next release.
     */
    private Handle dragging;
    private int dragOffX, dragOffY;

    public HudEditScreen() {
        super(class_2561.method_43470("HUD Editor"));
        // Map order is insertion order from HudEditor.init, which sets the draw order and decides
        // which handle wins a tie in picking; if init has not run, the map is empty and no handles
        // exist.
        for (Map.Entry<String, int[]> e : HudEditor.all().entrySet())
            if (WEAPON_KEYS.contains(e.getKey())) handles.add(new Handle(e.getKey(), e.getValue()));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The background image fills the whole screen with a white tint at full opacity, then a
        // translucent black fill dims it so the outlines stand out.
        BralaFenRenderer.drawTinted(ctx, HudTextures.EDITOR_BG, 0, 0, field_22789, field_22790, 0xFFFFFF, 1f);
        ctx.method_25294(0, 0, field_22789, field_22790, 0x55000000);

        for (Handle h : handles) {
            boolean hovered  = h.contains(mouseX, mouseY);
            int     handleColor = (h == dragging) ? 0xFFFFFF00
                                : hovered          ? 0xFF00FF88
                                :                    0xFF4488FF;

            // Same 10 px minimum as Handle.contains, so the outline matches the clickable area;
            // each edge is a filled strip t pixels thick.
            int hw = Math.max(h.w, 10), hh = Math.max(h.h, 10);
            int t  = 2;
            ctx.method_25294(h.x,          h.y,          h.x + hw,     h.y + t,      handleColor); // top
            ctx.method_25294(h.x,          h.y + hh - t, h.x + hw,     h.y + hh,     handleColor); // bottom
            ctx.method_25294(h.x,          h.y,          h.x + t,      h.y + hh,     handleColor); // left
            ctx.method_25294(h.x + hw - t, h.y,          h.x + hw,     h.y + hh,     handleColor); // right

            ctx.method_51433(field_22787.field_1772, h.key + "  (" + h.x + ", " + h.y + ")", h.x, h.y - 11, 0xFFFFFFFF, true);
        }

        ctx.method_51433(field_22787.field_1772, "Drag elements  \u2022  ESC to save & exit", 4, 4, 0xFFAAAAAA, true);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int mx = (int) mouseX, my = (int) mouseY;
            // Pick the smallest handle under the cursor so nested elements stay reachable.
            Handle best = null; int bestArea = Integer.MAX_VALUE;
            for (Handle h : handles) {
                if (h.contains(mx, my)) {
                    // Example: over both Weapon Base (263x144, area 37872) and Row 0 Icon (55x55,
                    // area 3025), the icon is chosen; equal areas keep the earlier handle because
                    // the test is strict.
                    int area = Math.max(h.w, 10) * Math.max(h.h, 10);
                    if (area < bestArea) { bestArea = area; best = h; }
                }
            }
            if (best != null) {
                dragging = best;
                // Example: grabbing a handle at (222, 290) with the cursor at (230, 300) stores
                // (8, 10); moving the cursor to (250, 320) then places the handle at (242, 310).
                dragOffX = mx - best.x;
                dragOffY = my - best.y;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) {
        if (dragging != null) {
            dragging.x = (int) mouseX - dragOffX;
            dragging.y = (int) mouseY - dragOffY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dx, dy);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        dragging = null;
        return super.method_25406(mouseX, mouseY, button);
    }

    /** On close: write all handle positions back into HudEditor and report them in chat. */
    @Override
    public void method_25419() {
        StringBuilder sb = new StringBuilder("§e[BRALAFEN]§r");
        for (Handle h : handles) {
            // Every handle is written back, moved or not, so unmoved entries receive their
            // original values again.
            HudEditor.setXY(h.key, h.x, h.y);
            sb.append("  ").append(h.key).append("=(").append(h.x).append(",").append(h.y).append(")");
        }
        // The chat report is skipped when this reference is null, but the positions above are
        // still saved.
        if (field_22787.field_1724 != null)
            field_22787.field_1724.method_7353(class_2561.method_43470(sb.toString()), false);
        super.method_25419();
    }

    @Override
    public boolean method_25421() { return false; }
}
