/*
 * Shows three icon buttons over a background laid out on a 2560×1440 reference canvas, scaled
 * uniformly to fit the window and centred, with everything fading in over 0.4 s. It is built
 * around a caller-supplied handler and sync id: init stores the handler in the player's
 * field_7512, a left click on a hovered icon sends a slot click with that sync id and closes the
 * screen, and method_25432 sends a class_2815 with the same id and points field_7512 back at
 * field_7498. drawButtons recomputes hover every frame and the click handler reads it, so a click
 * acts on the icon found under the mouse at the last render.
 */
package com.bralafen.screen;

import com.bralafen.hud.HudTextures;
import com.bralafen.util.ServerMenuNavigator;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_2561;
import net.minecraft.class_2815;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

/**
 * Vanguard directive menu.
 *
 * Layout (authored on 2560×1440, viewport-scaled, UI centered):
 *   • Background1 fitted to the screen at 16:9
 *   • 3 square icon buttons centered at y=680 in reference space
 *   • Spacing and icon size both scale with the background scale
 *   • Icons scaled from their native texture size to the display size
 *   • Activity label below icons
 */
public class VanguardScreen extends class_437 {

    // ── Reference canvas ──────────────────────────────────────────────────────
    private static final int REF_W  = 2560;
    private static final int REF_H  = 1440;
    /**
     * Icon square side, gap between icons and icon-row centre, all in reference pixels and
     * multiplied by bgScale.
     */
    private static final int BTN_REF_SIZE = 200;
    private static final int BTN_GAP_REF  = 100;
    private static final int BTN_ROW_REF_Y = 680;

    // ── Icon texture dimensions (native size) ─────────────────────────────────
    private static final int[] TEX_W = {96, 84, 600};
    /**
     * Native sizes in the same order as TEXTURES and LABELS; drawIcon passes them as both region
     * and texture size, so each whole image is drawn once and then scaled to btnDisplaySize.
     */
    private static final int[] TEX_H = {96, 84, 600};

    // ── Colors ────────────────────────────────────────────────────────────────
    private static final float BRIGHT_IDLE   = 0.55f;
    /**
     * Multiplies the RGB shader colour, so idle icons are drawn at 55% brightness.
     */
    private static final float BRIGHT_ACTIVE = 1.0f;
    private static final int COL_TITLE      = 0xFF8899BB;
    private static final int COL_DIVIDER    = 0xFF1A2A3A;
    private static final int COL_LABEL_HOV  = 0xFFFFFFFF;
    private static final int COL_LABEL      = 0xFFAABBCC;
    private static final int COL_HINT       = 0xFF445566;

    // ── Scaled layout (recomputed every init) ─────────────────────────────────
    private float bgScale;
    private int   bgOffX, bgOffY;   // top-left of bg in drawn space
    private int   btnDisplaySize;   // icon square size in display pixels
    /**
     * Icon centres, not corners; both drawing and the hit test measure from them.
     */
    private final int[] btnX = new int[3];
    private final int[] btnY = new int[3];

    // ── State ─────────────────────────────────────────────────────────────────
    private int  hovered = -1;
    /**
     * Reset by every method_25426 call, which restarts the fade.
     */
    private long openNanos;

    private final class_1703 serverHandler;
    private final int serverSyncId;

    /**
     * Index order is shared by LABELS, TEXTURES, TEX_W, TEX_H and the slot array in
     * selectActivity.
     */
    private static final String[] LABELS = { "ACTIVITIES", "STRIKES", "LOST SECTORS" };
    private static final class_2960[] TEXTURES = {
        HudTextures.DIR_BTN_ACTIVITIES,
        HudTextures.DIR_BTN_STRIKES,
        HudTextures.DIR_BTN_LOST_SECTORS,
    };

    public VanguardScreen(class_1703 serverHandler, int serverSyncId) {
        super(class_2561.method_43470("Vanguard"));
        this.serverHandler = serverHandler;
        this.serverSyncId  = serverSyncId;
    }

    @Override
    protected void method_25426() {
        openNanos = System.nanoTime();
        rebuildLayout();
        // The handler is installed only when the client and player exist; otherwise the screen
        // still opens.
        if (field_22787 != null && field_22787.field_1724 != null)
            field_22787.field_1724.field_7512 = serverHandler;
    }

    private void rebuildLayout() {
        // The smaller of the two ratios keeps the 16:9 canvas inside the window: 854×480 gives
        // min(0.3336, 0.3333) = 0.3333, so the width is 853 and both offsets are 0.
        bgScale        = Math.min(field_22789 / (float)REF_W, field_22790 / (float)REF_H);
        bgOffX         = (int)((field_22789 - REF_W * bgScale) / 2f);
        bgOffY         = (int)((field_22790 - REF_H * bgScale) / 2f);
        // 200 × 0.3333 gives 66 px at 854×480.
        btnDisplaySize = (int)(BTN_REF_SIZE * bgScale);

        // With a size of 66 and a gap of 33, totalW is 264 and startCX is 427 - 132 + 33 = 328, so
        // the centres are 328, 427 and 526, at cy = 226.
        int gap    = (int)(BTN_GAP_REF * bgScale);
        int totalW = 3 * btnDisplaySize + 2 * gap;
        // Centred on the window rather than on bgOffX; the two agree because the background is
        // centred as well.
        int startCX = field_22789 / 2 - totalW / 2 + btnDisplaySize / 2;
        int cy      = bgOffY + (int)(BTN_ROW_REF_Y * bgScale);

        for (int i = 0; i < 3; i++) {
            btnX[i] = startCX + i * (btnDisplaySize + gap);
            btnY[i] = cy;
        }
    }

    // ── Background ────────────────────────────────────────────────────────────

    @Override
    public void method_25420(class_332 ctx) {}

    // ── Render ────────────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Seconds since init; alpha rises linearly from 0 to 1 over 0.40 s and then holds at 1.
        float elapsed = (System.nanoTime() - openNanos) / 1_000_000_000f;
        float alpha   = Math.min(elapsed / 0.40f, 1f);  // fade in

        // Background first, then icons and labels, with the header and footer text on top.
        drawBackground(ctx, alpha);
        drawButtons(ctx, mouseX, mouseY, alpha);
        drawHeader(ctx, alpha);
        drawFooter(ctx, alpha);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void drawBackground(class_332 ctx, float alpha) {
        int bw = (int)(REF_W * bgScale);
        int bh = (int)(REF_H * bgScale);
        // The filter is switched to linear for this draw and back to nearest afterwards, and the
        // shader colour is reset to opaque white so the fade alpha does not leak into later draws.
        setLinearFilter(HudTextures.DIR_BACKGROUND1);
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        // bw and bh serve as both draw size and texture size, so the whole image is stretched to
        // the scaled canvas.
        ctx.method_25290(HudTextures.DIR_BACKGROUND1, bgOffX, bgOffY, 0f, 0f, bw, bh, bw, bh);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        setNearestFilter(HudTextures.DIR_BACKGROUND1);
    }

    private void drawButtons(class_332 ctx, int mouseX, int mouseY, float alpha) {
        // Cleared every frame, so moving off all icons disables clicking; if squares ever
        // overlapped, the last index would win.
        hovered = -1;
        int hitHalf = btnDisplaySize / 2;

        for (int i = 0; i < 3; i++) {
            int cx = btnX[i];
            int cy = btnY[i];

            // Inclusive square around the centre: a hitHalf of 33 covers 67 px on each axis.
            boolean hov = Math.abs(mouseX - cx) <= hitHalf
                       && Math.abs(mouseY - cy) <= hitHalf;
            if (hov) hovered = i;

            // Icon at its native pixel size, scaled once to display size
            float bright = hov ? BRIGHT_ACTIVE : BRIGHT_IDLE;
            drawIcon(ctx, TEXTURES[i], cx, cy, TEX_W[i], TEX_H[i], btnDisplaySize, bright, alpha);

            // Activity label centered below icon
            String label = LABELS[i];
            // Centred under the icon, 6 px below its bottom edge.
            int lx = cx - field_22793.method_1727(label) / 2;
            int ly = cy + btnDisplaySize / 2 + 6;
            int col = hov ? COL_LABEL_HOV : COL_LABEL;
            ctx.method_25303(field_22793, label, lx, ly, withAlpha(col, alpha));
        }
    }

    /**
     * Draw one icon centered at (cx, cy) with LINEAR (smooth) filtering.
     *
     * Approach: temporarily bind texture with linear filter, draw it,
     * then immediately restore nearest — bind → draw → restore.
     */
    private void drawIcon(class_332 ctx, class_2960 tex,
                          int cx, int cy, int texW, int texH, int displaySize,
                          float brightness, float alpha) {
        // Display size over native size: a 96 px texture shown at 66 px scales by 0.6875.
        float sx = (float)displaySize / texW;
        float sy = (float)displaySize / texH;
        // Top-left corner of the icon; the translate uses it before scaling, so (0,0) in the
        // scaled space lands there.
        float dx = cx - displaySize / 2f;
        float dy = cy - displaySize / 2f;

        // Bind with linear filtering and blending enabled
        setLinearFilter(tex);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // The matrix stack carries the translate+scale, so the texture is drawn
        // at 0,0 with its native uv dimensions.
        class_4587 matrices = ctx.method_51448();
        // push/pop confine the translate and scale to this one texture.
        matrices.method_22903();
        matrices.method_46416(dx, dy, 0f);
        matrices.method_22905(sx, sy, 1f);
        // Brightness dims RGB equally, while alpha carries the fade.
        RenderSystem.setShaderColor(brightness, brightness, brightness, alpha);
        ctx.method_25290(tex, 0, 0, 0f, 0f, texW, texH, texW, texH);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        matrices.method_22909();

        // Restore nearest filtering
        setNearestFilter(tex);
    }

    private void drawHeader(class_332 ctx, float alpha) {
        String title = "VANGUARD";
        ctx.method_25303(field_22793, title,
            field_22789 / 2 - field_22793.method_1727(title) / 2, 14,
            withAlpha(COL_TITLE, alpha));
        // 80 px wide, 1 px tall line centred under the title.
        ctx.method_25294(field_22789 / 2 - 40, 24, field_22789 / 2 + 40, 25, withAlpha(COL_DIVIDER, alpha));
    }

    private void drawFooter(class_332 ctx, float alpha) {
        // Pinned 20 px from the left and bottom edges, fading with the rest.
        ctx.method_25303(field_22793, "[ESC] Close",
            20, field_22790 - 20, withAlpha(COL_HINT, alpha));
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Only button 0, and only when the last render found a hovered icon; all other clicks go
        // to super.
        if (button == 0 && hovered >= 0) { selectActivity(hovered); return true; }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape closes the screen and consumes the key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (field_22787 != null) field_22787.method_1507(null);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void selectActivity(int index) {
        // Order matches LABELS, so the index from hover picks the matching slot constant.
        int[] slots = {ServerMenuNavigator.VANGUARD_ACTIVITIES_SLOT, ServerMenuNavigator.VANGUARD_STRIKES_SLOT,
            ServerMenuNavigator.VANGUARD_LOST_SECTORS_SLOT};
        class_310 mc = class_310.method_1551();
        // If either client field is null, no click is sent, but the screen still closes.
        if (mc.field_1761 != null && mc.field_1724 != null)
            mc.field_1761.method_2906(serverSyncId, slots[index], 0,
                class_1713.field_7790, mc.field_1724);
        if (field_22787 != null) field_22787.method_1507(null);
    }

    @Override
    public void method_25432() {
        // super runs first, then the close packet goes out and the player's handler is restored.
        super.method_25432();
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            // Uses the same serverSyncId that clicks were sent with.
            mc.field_1724.field_3944.method_2883(new class_2815(serverSyncId));
            mc.field_1724.field_7512 = mc.field_1724.field_7498;
        }
    }

    @Override public boolean method_25421() { return false; }
    @Override public boolean method_25422() { return false; }

    // ── Texture filter helpers ────────────────────────────────────────────────

    /** Bind texture with linear (smooth) filtering. */
    private void setLinearFilter(class_2960 id) {
        // Resolves the identifier to a GL texture name and binds it, so the glTexParameteri calls
        // below apply to that texture.
        int glId = class_310.method_1551().method_1531().method_4619(id).method_4624();
        RenderSystem.bindTexture(glId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
    }

    /** Bind texture with nearest (crisp pixel art) filtering. */
    private void setNearestFilter(class_2960 id) {
        // Same lookup as setLinearFilter; called after each linear draw to set nearest filtering
        // on the texture again.
        int glId = class_310.method_1551().method_1531().method_4619(id).method_4624();
        RenderSystem.bindTexture(glId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
    }

    /**
     * Scales the colour's own alpha byte: 0xFF at alpha 0.5 gives 127, so COL_TITLE becomes
     * 0x7F8899BB; at alpha 0 the floor of 4 applies.
     */
    private static int withAlpha(int argb, float alpha) {
        // At least 4: the text renderer draws an alpha below 4 fully opaque.
        int a = Math.max(4, (int)(((argb >> 24) & 0xFF) * alpha));
        return (a << 24) | (argb & 0x00FFFFFF);
    }
}
