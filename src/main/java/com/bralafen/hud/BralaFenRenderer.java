package com.bralafen.hud;

import com.bralafen.util.AmmoTracker;
import com.bralafen.util.WeaponInfo;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

public class BralaFenRenderer {

    // ── GLOBALS ───────────────────────────────────────────────────────────────
    // DIGIT_W_MAG/H_MAG and DIGIT_W_RES/H_RES are the target layout sizes;
    // drawTintedUV stretches each digit sprite into that box.
    static final int PANEL_W       = 263;
    static final int PANEL_H       = 144;   // total weapon base panel height
    static final int ACTIVE_H      =  72;   // tall top row (active weapon)
    static final int INACTIVE_H    =  36;   // short rows (inactive weapons)
    // Target bounding box per digit
    static final int DIGIT_W_MAG   = 14;
    static final int DIGIT_H_MAG   = 20;
    static final int DIGIT_W_RES   =  7;
    static final int DIGIT_H_RES   = 10;
    static final int DIGIT_GAP     =  2;
    /** UV v1 for digit textures — pack frame (7/90). */
    private static final float DIGIT_V1 = 7f / 90f;
    static final int RES_X         = 180;   // reserve digits: LEFT EDGE of bounding box
    static final int RES_ACTIVE_Y  =   5;   // reserve digits: Y offset in active row
    static final int MAG_RES_GAP   =  14;   // gap between mag bbox and reserve bbox
    // Super icon size
    static final int SUPER_ICON_W  =  76;
    static final int SUPER_ICON_H  = 256;
    static final int DIAMOND_DX    =  -9;
    static final int DIAMOND_DY    =  -5;
    static final int SUPER_BAR_H   =   5;
    static final int SUPER_BAR_W   = 374;
    // Ability slot geometry (70px sprite, 4px gap, 2 slots)
    static final int ABILITY_SLOT_W   = 70;
    static final int ABILITY_SLOT_H   = 70;
    static final int ABILITY_SLOT_GAP =  4;
    /**
     * These are inventory indices read directly with method_5438, not hotbar positions.
     */
    private static final int[] ABILITY_INV_SLOTS = {3, 4};  // inventory offsets
    // Item slot geometry (46px sprite, 3px gap, 3 slots)
    static final int ITEM_SLOT_W   = 46;
    static final int ITEM_SLOT_H   = 46;
    static final int ITEM_SLOT_GAP =  3;
    private static final int[] ITEM_INV_SLOTS    = {5, 6, 7};  // inventory offsets
    // Health bar geometry
    static final int HEALTH_W         = 250;
    static final int HEALTH_H         = 800;
    static final int HEALTH_BORDER_W  = 250;
    static final int HEALTH_BORDER_H  =  10;
    // Ammo column bars (6px wide, active=57, inactive=32)
    static final int AMMO_BAR_W        =  6;
    static final int AMMO_BAR_H_ACTIVE = 57;
    static final int AMMO_BAR_H_INACTIVE = 32;
    // Drop-shadow offset
    static final int SHADOW_DX = 2;
    static final int SHADOW_DY = 2;

    // Panel and row shading colours
    private static final int COL_PANEL_BG    = 0x33000000;   // 20% black
    private static final int COL_ACTIVE_ROW  = 0x33666666;   // soft grey tint
    private static final int COL_INACTIVE_ROW= 0x22000000;   // subtle grey
    private static final int COL_ROW_SEP     = 0x55999999;   // grey separator
    private static final int ROW_SEP_H       = 1;

    private static final int COL_MAG         = 0xFFFFFFFF;   // white
    private static final int COL_RESERVE     = 0xFFBBBBBB;   // soft grey
    private static final int COL_BAR_BG      = 0xFF2A1E00;   // dark brown
    private static final int COL_BAR_FILL    = 0xFFF5A623;   // orange
    private static final int COL_LEVEL       = 0xFFFFFFFF;   // white
    private static final int COL_BAR_PRIMARY = 0xFFAAAAAA;   // bright grey
    private static final int COL_BAR_SPECIAL = 0xFF4CAF50;   // green
    private static final int COL_BAR_HEAVY   = 0xFF9C27B0;   // purple

    // Slot index constants: inventory → row position
    private static final int SLOT_PRIMARY = 0;
    private static final int SLOT_SPECIAL = 1;
    private static final int SLOT_HEAVY   = 2;

    // ── public entry point ─────────────────────────────────────────────────────
    public static void render(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // This skips drawing when there is no player or no world.
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1690.field_1842) return; // hidden by F1
        class_1657 player = mc.field_1724;
        int sw = mc.method_22683().method_4486();
        int sh = mc.method_22683().method_4502();
        int sel = player.method_31548().field_7545;

        // ── HUD Editor positions (all elements draggable) ────────────────────
        HudEditor.init(sw, sh);

        // ── Weapon base panel image ──────────────────────────────────────────
        int[] wb = HudEditor.pos("Weapon Base");
        drawTinted(ctx, HudTextures.WEAPON_BASE, wb[0], wb[1], wb[2], wb[3], 0xFFFFFF, 1f);

        // ── Bars & icons: active weapon first ────────────────────────────────
        int activeSlot = (sel >= 0 && sel <= 2) ? sel : 0;
        int[] slots = new int[3];
        slots[0] = activeSlot;
        int j = 1;
        // The active slot goes in row 0 and the others keep their order. For example, sel 1 gives
        // {1, 0, 2}. Row index i drives layout and alpha, while slots[i] is the inventory index.
        for (int s = 0; s < 3; s++) if (s != activeSlot) slots[j++] = s;

        // All ammo bars are drawn in their own pass before any icons, so icons and digits always
        // land on top of the bars.
        for (int i = 0; i < 3; i++) {
            class_1799 barStack = player.method_31548().method_5438(slots[i]);
            WeaponInfo.AmmoType ammoType = WeaponInfo.detectAmmoType(barStack);
            // Background bar for the weapon's ammo type
            class_2960 barTex = HudTextures.ammoInd(ammoType, i);
            // Vertical UV range per ammo type and row
            float[] uv = HudTextures.ammoIndUV(ammoType, i);
            float barAlpha = (i == 0) ? 1f : 0.45f;
            int[] bp = HudEditor.pos(HudEditor.barKey(i));
            if (barTex != null) {
                // The shadow copy is drawn first and offset by SHADOW_DX and SHADOW_DY, so the
                // main copy covers it and only the offset edge shows.
                drawTintedUV(ctx, barTex, bp[0] + SHADOW_DX, bp[1] + SHADOW_DY, bp[2], bp[3],
                        0x000000, barAlpha * 0.55f, 0f, uv[0], 1f, uv[1]);
                drawTintedUV(ctx, barTex, bp[0], bp[1], bp[2], bp[3],
                        0xFFFFFF, barAlpha, 0f, uv[0], 1f, uv[1]);
            }
        }

        for (int i = 0; i < 3; i++) {
            class_1799 stack = player.method_31548().method_5438(slots[i]);
            float alpha = i == 0 ? 1f : 0.45f;
            // Weapon icon
            class_2960 icon = resolveWeaponIcon(stack);
            int[] iconPos = HudEditor.pos(HudEditor.iconKey(i));
            if (icon != null) {
                drawTinted(ctx, icon, iconPos[0] + SHADOW_DX, iconPos[1] + SHADOW_DY, iconPos[2], iconPos[3], 0x000000, alpha * 0.55f);
                drawTinted(ctx, icon, iconPos[0], iconPos[1], iconPos[2], iconPos[3], 0xFFFFFF, alpha);
            } else if (!stack.method_7960()) {
                // The shader colour is set only for this vanilla item draw and restored right
                // after, so the fade does not leak into later sprites.
                RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
                ctx.method_51427(stack, iconPos[0], iconPos[1]);
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            }

            // Element icon — tinted with the element's colour
            WeaponInfo.Element elem = WeaponInfo.detectElement(stack);
            class_2960 elemTex = HudTextures.ELEMENTS.get(elem);
            if (elemTex != null) {
                int[] ep = HudEditor.pos(HudEditor.elemKey(i));
                // The alpha byte is stripped because drawTinted takes RGB only and gets its
                // opacity from the row alpha.
                int elemColor = elem.color & 0xFFFFFF;
                drawTinted(ctx, elemTex, ep[0] + SHADOW_DX, ep[1] + SHADOW_DY, ep[2], ep[3], 0x000000, alpha * 0.55f);
                drawTinted(ctx, elemTex, ep[0], ep[1], ep[2], ep[3], elemColor, alpha);
            }

            // Ammo column — mag (active row only) + reserve
            int[] ammoPos = HudEditor.pos(HudEditor.ammoKey(i));
            int[] ammo = ammoForSlot(slots[i], stack);
            renderAmmo(ctx, ammoPos[0], ammoPos[1], ammo[0], ammo[1], i == 0, alpha);
        }

        // ── Super bar + Diamond + Level (draggable via HUD Editor) ───────────
        class_327 tr = mc.field_1772;

        int[] dia = HudEditor.pos("Diamond");
        int[] sup = HudEditor.pos("Super Bar");

        // Diamond position: cx/cy are the center of the diamond
        int dcx = dia[0] + SUPER_ICON_W / 2;
        int dcy = dia[1] + SUPER_ICON_H / 2;
        renderDiamond(ctx, tr, player, dcx, dcy);
        renderSuperBar(ctx, player, sup[0], sup[1], SUPER_BAR_W, SUPER_BAR_H);

        // ── Bottom HUD: health bar + ability slots + item slots ───────────────
        int[] hb = HudEditor.pos("Health Bar");
        renderHealthBar(ctx, player, hb[0], hb[1], HEALTH_W, hb[3]);

        // Health border overlay (frame image drawn on top)
        int[] hbord = HudEditor.pos("Health Border");
        // This guards against no saved position for this element, so the frame is simply left out.
        if (hbord != null) {
            int bx = hbord[0], by = hbord[1];
            drawTinted(ctx, HudTextures.HP_BORDER, bx + SHADOW_DX, by + SHADOW_DY,
                    HEALTH_BORDER_W, HEALTH_BORDER_H, 0x000000, 0.55f);
            drawTex(ctx, HudTextures.HP_BORDER, bx, by, HEALTH_BORDER_W, HEALTH_BORDER_H, 1f);
        }

        int[] ab = HudEditor.pos("Abilities");
        renderAbilities(ctx, player, ab[0], ab[1]);

        int[] is = HudEditor.pos("Item Slots");
        renderItemSlots(ctx, player, is[0], is[1], tickDelta);
    }

    // ── Diamond + level ───────────────────────────────────────────────────────
    private static void renderDiamond(class_332 ctx, class_327 tr, class_1657 player, int cx, int cy) {
        int x = cx - SUPER_ICON_W / 2;
        int y = cy - SUPER_ICON_H / 2;

        float xp = player.field_7510;

        // Super icon — full colour when charging, faded when empty
        float iconAlpha = xp <= 0f ? 0.35f : 1f;
        drawTinted(ctx, HudTextures.SUPER_ICON, x + SHADOW_DX, y + SHADOW_DY, SUPER_ICON_W, SUPER_ICON_H, 0x000000, iconAlpha * 0.45f);
        drawTinted(ctx, HudTextures.SUPER_ICON, x, y, SUPER_ICON_W, SUPER_ICON_H, 0xFFFFFF, iconAlpha);

        // Diamond-full fill sweeps from the bottom of the diamond upward.
        // When xp = 1.0 the whole diamond lights up; when xp = 0.5, the bottom
        // half lights up; etc.
        if (xp > 0f) {
            // UV: v0 (top fraction) shrinks as xp rises — reveals the bottom portion
            float v0 = 1.0f - xp;
            // This keeps at least 1 px of fill for very small positive xp, which would otherwise
            // truncate to zero height.
            int fillH = Math.max(1, (int)(xp * SUPER_ICON_H));
            int fillY = y + (int)(v0 * SUPER_ICON_H);
            drawTintedUV(ctx, HudTextures.SUPER_ICON_FULL, x, fillY, SUPER_ICON_W, fillH,
                    0xFFFFFF, 1f, 0f, v0, 1f, 1f);
        }

        // Level number — Destiny style, white
        String lv = String.valueOf(player.field_7520);
        // The level text is centred on cx using its measured width, then drawn 36 px below the
        // icon top.
        ctx.method_51433(tr, lv, cx - tr.method_1727(lv) / 2, y + 36, COL_LEVEL, true);
    }

    // ── Super energy bar ──────────────────────────────────────────────────────
    private static void renderSuperBar(class_332 ctx, class_1657 player, int x, int y, int w, int h) {
        // Background track (dark, no border)
        ctx.method_25294(x, y, x + w, y + h, COL_BAR_BG);

        // Super energy fill
        int eMax = AmmoTracker.energyMax();
        if (eMax > 0) {
            // Energy is capped at a ratio of 1. When eMax is zero or less, the fill is skipped
            // entirely to avoid a division by zero.
            float ratio = Math.min(1f, (float) AmmoTracker.energy() / eMax);
            if (ratio > 0) {
                // A full bar uses w exactly, so rounding cannot leave a gap. Partial bars round,
                // with a minimum of 1 px so any energy is visible. For example, 37/100 of 374
                // gives 138.
                int fw = ratio >= 1f ? w : Math.max(1, Math.round(ratio * w));
                ctx.method_25294(x, y, x + fw, y + h, COL_BAR_FILL);
            }
        }
    }

    // ── Abilities ─────────────────────────────────────────────────────────────
    private static void renderAbilities(class_332 ctx, class_1657 player, int x, int y) {
        // Items with a known element get a tinted glow behind them.
        for (int i = 0; i < ABILITY_INV_SLOTS.length; i++) {
            // Slots are stacked vertically with a stride of 70 + 4 = 74 px.
            int slotY = y + i * (ABILITY_SLOT_H + ABILITY_SLOT_GAP);
            // Subtle border to show slot boundary
            ctx.method_25294(x, slotY, x + ABILITY_SLOT_W, slotY + ABILITY_SLOT_H, 0x55FFFFFF);
            ctx.method_25294(x + 1, slotY + 1, x + ABILITY_SLOT_W - 1, slotY + ABILITY_SLOT_H - 1, 0x44000000);
            class_1799 stack = player.method_31548().method_5438(ABILITY_INV_SLOTS[i]);
            if (!stack.method_7960()) {
                int cx = x + ABILITY_SLOT_W / 2;
                int cy = slotY + ABILITY_SLOT_H / 2;
                WeaponInfo.Element elem = WeaponInfo.detectElement(stack);
                if (elem != WeaponInfo.Element.UNKNOWN) {
                    drawItemGlowing(ctx, stack, cx, cy, 2.0f, elem.color);
                } else {
                    drawItemScaled(ctx, stack, cx, cy, 2.0f);
                }
            }
        }
    }

    /**
     * Draw an item with a soft element-tinted glow behind it: a few flat-coloured
     * squares with alpha fading towards the edges, then the item once on top.
     */
    private static void drawItemGlowing(class_332 ctx, class_1799 stack, int cx, int cy, float scale, int argbColor) {
        int rgb = argbColor & 0xFFFFFF;
        // At scale 2 this is 16, so the innermost square reaches 18 px from the centre and the
        // outermost reaches 28 px.
        int h = (int)(8 * scale); // half the size of the scaled 16px item sprite
        // outermost, faintest layer first; stronger layers closer to the item
        ctx.method_25294(cx - h - 12, cy - h - 12, cx + h + 12, cy + h + 12, 0x12000000 | rgb);
        ctx.method_25294(cx - h - 8,  cy - h - 8,  cx + h + 8,  cy + h + 8,  0x22000000 | rgb);
        ctx.method_25294(cx - h - 5,  cy - h - 5,  cx + h + 5,  cy + h + 5,  0x38000000 | rgb);
        ctx.method_25294(cx - h - 2,  cy - h - 2,  cx + h + 2,  cy + h + 2,  0x55000000 | rgb);
        drawItemScaled(ctx, stack, cx, cy, scale);
    }

    // ── Item slots ────────────────────────────────────────────────────────────
    private static void renderItemSlots(class_332 ctx, class_1657 player, int x, int y, float tickDelta) {
        for (int i = 0; i < ITEM_INV_SLOTS.length; i++) {
            // The stride is 46 + 3 = 49 px.
            int slotY = y + i * (ITEM_SLOT_H + ITEM_SLOT_GAP);

            // Indicator background, or a plain framed box when no texture exists
            class_2960 ind = HudTextures.ITEM_SLOT_INDICATORS[i];
            if (ind != null) {
                drawTinted(ctx, ind, x, slotY, ITEM_SLOT_W, ITEM_SLOT_H, 0xFFFFFF, 1f);
            } else {
                ctx.method_25294(x, slotY, x + ITEM_SLOT_W, slotY + ITEM_SLOT_H, 0x55FFFFFF);
                ctx.method_25294(x + 1, slotY + 1, x + ITEM_SLOT_W - 1, slotY + ITEM_SLOT_H - 1, 0x44000000);
            }

            class_1799 stack = player.method_31548().method_5438(ITEM_INV_SLOTS[i]);
            if (!stack.method_7960()) {
                int cx = x + ITEM_SLOT_W / 2;
                int cy = slotY + ITEM_SLOT_H / 2;
                // Items draw at 1.5 scale, which is 24 px, centred in the 46 px slot.
                drawItemScaled(ctx, stack, cx, cy, 1.5f);
            }
        }
    }

    // ── item scaler helper ────────────────────────────────────────────────────

    /**
     * Draw an item icon scaled up around a centre point.
     * Items render at 16x16px; we scale via the matrix stack.
     */
    public static void drawItemScaled(class_332 ctx, class_1799 stack, int cx, int cy, float scale) {
        class_4587 matrices = ctx.method_51448();
        // This push is paired with the pop below, so the translate and scale affect only this one
        // item.
        matrices.method_22903();
        // The offset is 8 * scale because the item sprite is 16 px. At scale 2 the 32 px item is
        // shifted 16 px up and left, which centres it on (cx, cy).
        matrices.method_46416(cx - 8f * scale, cy - 8f * scale, 0f);
        matrices.method_22905(scale, scale, 1f);
        ctx.method_51427(stack, 0, 0);
        matrices.method_22909();
    }

    // ── sub-renderers ─────────────────────────────────────────────────────────

    // Each weapon row: icon ON the row panel, then element + ammo columns
    private static void renderWeaponRow(class_332 ctx, class_1657 player, int rowIndex, int slot, boolean active) {
        class_1799 stack = player.method_31548().method_5438(slot);
        float alpha = active ? 1.0f : 0.45f;

        // ── 1. Weapon icon  (white = original hand-drawn colour) ────────────
        int[] iconPos = HudEditor.pos(HudEditor.iconKey(rowIndex));
        int iconX = iconPos[0], iconY = iconPos[1];
        int iconW = iconPos[2], iconH = iconPos[3];

        class_2960 icon = resolveWeaponIcon(stack);
        WeaponInfo.Element elem = WeaponInfo.detectElement(stack);
        int elemColor = elem.color & 0x00FFFFFF;
        if (icon != null) {
            drawTinted(ctx, icon, iconX + SHADOW_DX, iconY + SHADOW_DY, iconW, iconH, 0x000000, alpha * 0.55f);
            drawTinted(ctx, icon, iconX, iconY, iconW, iconH, 0xFFFFFF, alpha);
        } else if (!stack.method_7960()) {
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
            ctx.method_51427(stack, iconX, iconY);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }

        // ── 2. Element icon  (element colour) ───────────────────────────────
        int[] elemPos = HudEditor.pos(HudEditor.elemKey(rowIndex));
        // The element icon is square and uses elemPos[2] for both sides.
        int elemX = elemPos[0], elemY = elemPos[1], elemSize = elemPos[2];
        class_2960 elemTex = HudTextures.ELEMENTS.get(elem);
        if (elemTex != null) {
            drawTinted(ctx, elemTex, elemX + SHADOW_DX, elemY + SHADOW_DY, elemSize, elemSize, 0x000000, alpha * 0.55f);
            drawTinted(ctx, elemTex, elemX, elemY, elemSize, elemSize, elemColor, alpha);
        }

        // ── 3. Ammo columns ──────────────────────────────────────────────────
        int[] ammoPos = HudEditor.pos(HudEditor.ammoKey(rowIndex));
        int[] ammo = ammoForSlot(slot, stack);
        renderAmmo(ctx, ammoPos[0], ammoPos[1], ammo[0], ammo[1], active, alpha);
    }


    // ── Ammo column ───────────────────────────────────────────────────────────
    // resX/resY = bounding-box LEFT EDGE and TOP-Y for the reserve digits.
    // Mag is placed to the left: its right edge sits DIGIT_W_MAG pixels left of resX,
    // so it grows leftward with its digit count.
    private static void renderAmmo(class_332 ctx, int resX, int resY, int mag, int reserve, boolean active, float alpha) {
        // Reserve — always white. Sits at fixed (resX, resY); here resX/resY are the EDITOR
        // positions (top-left of the reserve element in the editor layout).
        renderDigits(ctx, reserve, resX, resY, DIGIT_W_RES, DIGIT_H_RES, false, alpha);

        // Mag — white, only for active weapon, right-aligned left of the reserve.
        if (active) {
            int magStrW = digitWidth(mag, DIGIT_W_MAG);
            // The mag box ends DIGIT_W_MAG px left of resX, so extra digits push it leftward. For
            // example, with resX 180 and mag 123, magX is 180 - 14 - 46 = 120.
            int magX    = resX - DIGIT_W_MAG - magStrW;
            int magY    = resY;  // anchor mag top-left at same Y as reserve
            renderDigits(ctx, mag, magX, magY, DIGIT_W_MAG, DIGIT_H_MAG, false, alpha);
        }
    }


    /**
     * Renders a string of digit sprites left-to-right.
     * @param num         the number to show. Negative values render the single glyph stored under -1.
     * @param x,y         position of the BOUNDING BOX TOP-LEFT
     * @param dw,dh       bounding box size per digit
     * @param downVariant true = read sprites from HudTextures.DIGITS_RESERVE instead of DIGITS
     * @param alpha       0 = invisible, 1 = full colour
     */
    private static void renderDigits(class_332 ctx, int num, int x, int y, int dw, int dh, boolean downVariant, float alpha) {
        Map<Integer, class_2960> map = downVariant ? HudTextures.DIGITS_RESERVE : HudTextures.DIGITS;

        // Negative sentinels render a single glyph
        if (num < 0) {
            class_2960 inf = map.get(-1);
            if (inf != null) {
                drawTintedUV(ctx, inf, x + SHADOW_DX, y + SHADOW_DY, dw, dh, 0x000000, alpha * 0.55f, 0f, 0f, 1f, DIGIT_V1);
                drawTintedUV(ctx, inf, x, y, dw, dh, 0xFFFFFF, alpha, 0f, 0f, 1f, DIGIT_V1);
            }
            return;
        }

        String s = String.valueOf(Math.max(0, num));
        int cx = x;
        for (char c : s.toCharArray()) {
            int d = c - '0';
            class_2960 tex = map.get(d);
            if (tex != null) {
                // Only the top DIGIT_V1 fraction of each digit texture is sampled, and that strip
                // is stretched to fill the dw by dh box.
                drawTintedUV(ctx, tex, cx + SHADOW_DX, y + SHADOW_DY, dw, dh, 0x000000, alpha * 0.55f, 0f, 0f, 1f, DIGIT_V1);
                drawTintedUV(ctx, tex, cx, y, dw, dh, 0xFFFFFF, alpha, 0f, 0f, 1f, DIGIT_V1);
            }
            // No fallback when a sprite is missing; the slot is left empty
            cx += dw + DIGIT_GAP;
        }
    }

    /** Pixel width of the digit string, using fixed bounding box per digit. */
    private static int digitWidth(int num, int dw) {
        // Negative sentinels render as a single glyph
        String s = num < 0 ? "X" : String.valueOf(Math.max(0, num));
        // The gap after the last digit is not counted. For example, 123 with dw 14 gives 3 * (14 +
        // 2) - 2 = 46 px.
        return s.length() * (dw + DIGIT_GAP) - DIGIT_GAP;
    }

    // ── Health bar ────────────────────────────────────────────────────────────
    private static void renderHealthBar(class_332 ctx, class_1657 player, int x, int y, int w, int h) {
        // When max health is zero or less, the ratio is forced to 0 to avoid a divide by zero, and
        // no segment is drawn. The ratio is also capped at 1, so overhealing never asks for a
        // frame above 100.
        float ratio = player.method_6063() > 0 ? Math.min(1f, player.method_6032() / player.method_6063()) : 0f;

        // Pick the overlay segment
        class_2960 segTex = null;
        int seg = 0;
        if (ratio > 0f) {
            // truncates to a multiple of 10, min frame is 10
            seg = (int)(ratio * 10) * 10;
            // Any health above zero but under 10% still shows the 10 frame, so a nearly dead
            // player never looks empty.
            if (seg < 10) seg = 10;
            // Below 25% health the red set is used. The step value is the same, so both maps need
            // the same keys.
            Map<Integer, class_2960> map = ratio < 0.25f ? HudTextures.HEALTH_SEGMENTS_RED : HudTextures.HEALTH_SEGMENTS;
            segTex = map.get(seg);
        }

        // Shadow pass, then background + segment overlay at full size
        drawTinted(ctx, HudTextures.HP_BACKGROUND, x + SHADOW_DX, y + SHADOW_DY, w, h, 0x000000, 0.55f);
        if (segTex != null) drawTinted(ctx, segTex, x + SHADOW_DX, y + SHADOW_DY, w, h, 0x000000, 0.55f);

        drawTex(ctx, HudTextures.HP_BACKGROUND, x, y, w, h, 1f);
        if (segTex != null) drawTex(ctx, segTex, x, y, w, h, 1f);
    }

    // ── helpers ───────────────────────────────────────────────────────────────

    private static int barColorForStack(class_1799 stack, int slot) {
        // A non-empty stack is coloured by its detected ammo type. An empty slot falls back to its
        // row position.
        if (!stack.method_7960()) {
            return switch (WeaponInfo.detectAmmoType(stack)) {
                case HEAVY   -> COL_BAR_HEAVY;
                case SPECIAL -> COL_BAR_SPECIAL;
                default      -> COL_BAR_PRIMARY;
            };
        }
        return switch (slot) {
            case SLOT_SPECIAL -> COL_BAR_SPECIAL;
            case SLOT_HEAVY   -> COL_BAR_HEAVY;
            default           -> COL_BAR_PRIMARY;
        };
    }

    /**
     * Returns the Destiny 2-style weapon icon Identifier for the given stack.
     * Checks the item name for specific weapon keywords first,
     * then falls back to type-based map. Returns null if no icon exists.
     */
    private static class_2960 resolveWeaponIcon(class_1799 stack) {
        if (stack.method_7960()) return null;
        String name = stack.method_7964().getString().toLowerCase();
        // The first keyword match wins, so the order matters. For example, any name containing
        // "shadow" gets that icon even if a later keyword also appears.
        if (name.contains("palindrome"))    return HudTextures.d2("hud/weapons/palindrome");
        if (name.contains("shadow"))        return HudTextures.d2("hud/weapons/shadowprice");
        if (name.contains("heritage"))      return HudTextures.d2("hud/weapons/heritage");
        if (name.contains("mountaintop"))   return HudTextures.d2("hud/weapons/mountaintop");
        if (name.contains("line in") || name.contains("lineinthesand")) return HudTextures.d2("hud/weapons/lineinthesand");
        // With no keyword match, the icon comes from the weapon type and may be null.
        return HudTextures.WEAPONS.get(WeaponInfo.detectType(stack));
    }

    /** Resolves ammo from live AmmoTracker; falls back to the stack's own ammo if tracker is empty. */
    private static int[] ammoForSlot(int slot, class_1799 stack) {
        WeaponInfo.AmmoType at = WeaponInfo.detectAmmoType(stack);
        int cur = switch (at) {
            case SPECIAL -> AmmoTracker.special();
            case HEAVY   -> AmmoTracker.heavy();
            default      -> AmmoTracker.primary();
        };
        int res = switch (at) {
            case SPECIAL -> AmmoTracker.specialMax();
            case HEAVY   -> AmmoTracker.heavyMax();
            default      -> AmmoTracker.primaryMax();
        };
        // The stack's own ammo is used only when the tracker reports both values as zero. The
        // reserve then stays 0.
        if (cur == 0 && res == 0 && !stack.method_7960()) {
            cur = WeaponInfo.ammo(stack);
        }
        return new int[]{cur, res};
    }

    /** Untinted sprite draw with a 0.0–1.0 alpha. */
    private static void drawTex(class_332 ctx, class_2960 tex, int x, int y, int w, int h, float alpha) {
        drawTinted(ctx, tex, x, y, w, h, 0xFFFFFF, alpha);
    }

    /**
     * Draw a sprite, alpha-blended, with an RGB tint applied (0xFFFFFF = no tint).
     * alpha is 0.0–1.0; tint and alpha are folded into the shader colour.
     */
    public static void drawTinted(class_332 ctx, class_2960 tex, int x, int y, int w, int h, int rgb, float alpha) {
        drawTintedUV(ctx, tex, x, y, w, h, rgb, alpha, 0f, 0f, 1f, 1f);
    }

    /** Like drawTinted, but renders only a normalized UV sub-rectangle (u0,v0)-(u1,v1) of the texture.
     *  GL shader colour is reset after the draw (no leak into subsequent drawables). */
    public static void drawTintedUV(class_332 ctx, class_2960 tex, int x, int y, int w, int h,
                                    int rgb, float alpha, float u0, float v0, float u1, float v1) {
        if (tex == null) return;
        // Alpha is clamped to 0..255 before packing, so values outside 0.0–1.0 saturate instead of
        // wrapping. For example, 0.45 gives 114 and 1.2 gives 255.
        int a = Math.max(0, Math.min(255, (int)(alpha * 255f)));
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderTexture(0, tex);
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(r / 255f, g / 255f, b / 255f, a / 255f);
        // NEAREST filtering on the sprite itself for this draw so it stays crisp; its own filters are restored afterwards
        RenderSystem.bindTexture(class_310.method_1551().method_1531().method_4619(tex).method_4624());
        int minFilter = GL11.glGetTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER);
        int magFilter = GL11.glGetTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER);
        GlStateManager._texParameter(GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GlStateManager._texParameter(GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        Matrix4f mat = ctx.method_51448().method_23760().method_23761();
        class_287 buf = class_289.method_1348().method_1349();
        // The four vertices go top-left, bottom-left, bottom-right, top-right, so v0 maps to the
        // top edge y and v1 to the bottom edge y + h.
        buf.method_1328(class_293.class_5596.field_27382, class_290.field_1585);
        buf.method_22918(mat, x,     y,     0).method_22913(u0, v0).method_1344();
        buf.method_22918(mat, x,     y + h, 0).method_22913(u0, v1).method_1344();
        buf.method_22918(mat, x + w, y + h, 0).method_22913(u1, v1).method_1344();
        buf.method_22918(mat, x + w, y,     0).method_22913(u1, v0).method_1344();
        class_289.method_1348().method_1350();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        GlStateManager._texParameter(GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MIN_FILTER, minFilter);
        GlStateManager._texParameter(GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MAG_FILTER, magFilter);
    }

    private static void drawIcon(class_332 ctx, class_2960 tex, int x, int y, int size, float alpha) {
        drawTex(ctx, tex, x, y, size, size, alpha);
    }

    // Returns color with specified alpha value (0.0-1.0), clamped to [0,255].
    private static int withAlpha(int argb, float alpha) {
        int a = Math.max(0, Math.min(255, (int)(255f * alpha)));
        // For example, an alpha of 0.5 gives 127, which replaces the top byte and becomes 0x7F,
        // keeping the colour's RGB.
        return (a << 24) | (argb & 0x00FFFFFF);
    }
}
