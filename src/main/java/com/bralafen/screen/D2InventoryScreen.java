/*
 * Builds a character screen on the player's own screen handler by moving its existing slots, not
 * by adding new ones. The constructor records every slot's starting position; method_25426 moves
 * the nine equip slots into large boxes and the 27 main-inventory slots into a grid, then parks
 * every other slot at (-5000, -5000); method_25432 puts all of them back from the saved arrays.
 * Rendering runs method_25420, then the superclass, then method_2380. The panel from method_2389
 * lies under the slot items, and method_2388 draws the ghost model and a 2× copy of each equipped
 * item over them.
 */
package com.bralafen.screen;

import com.bralafen.BralaFenMod;
import com.bralafen.ghost.GhostEntity;
import com.bralafen.hud.BralaFenRenderer;
import com.bralafen.hud.HudTextures;
import com.bralafen.util.SlotPositionable;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1657;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_898;

/**
 * Custom Destiny 2-style character/inventory screen.
 * Replaces every standard Minecraft element: used slots are repositioned, the rest moved
 * off-screen, and the background is drawn by hand.
 *
 * Layout (all coords relative to GUI origin px,py):
 *
 *   [Weapon boxes × 3]            [ player + ghost ]   [Armor boxes × 4]
 *   Kinetic/Energy/Power                                helmet/chest/legs/boots
 *   [Ability boxes × 2]
 *   Complementary/Supplementary
 *                                 [ inventory grid ]
 *
 * Crafting, the remaining hotbar and the offhand slots are hidden off-screen.
 */
public class D2InventoryScreen extends class_465<class_1723> {

    // ── Panel ─────────────────────────────────────────────────────────────────
    private static final int PANEL_W   = 660;
    /**
     * Both are written into field_2792 and field_2779 before super.method_25426, so the superclass
     * init works from the 660×580 panel size.
     */
    private static final int PANEL_H   = 580;
    private static final int SLOT_VIS  = 72;   // visible equip-box size
    private static final float ITEM_SCALE = 2.0f;
    /**
     * The footprint of a 16-pixel item drawn at ITEM_SCALE 2; slotHovered tests a square of this
     * size and method_2388 centres items by half of it.
     */
    private static final int   ITEM_SIZE  = 32;
    /**
     * (72 - 32) / 2 = 20, the same inset that method_25426 adds by hand to put each equip slot
     * inside its box.
     */
    private static final int   ITEM_OFF   = (SLOT_VIS - ITEM_SIZE) / 2;
    private static final int   WEAPON_GAP = 14;
    private static final int   ARMOR_GAP  = 8;
    private static final int   ABILITY_GAP = 12;
    private static final int   CELL = 18; // vanilla inventory slot pitch (16px item + 2px separator)

    // ── Inventory grid (main 3×9) ─────────────────────────────────────────────
    private static final int GRID_COLS  = 9;
    private static final int GRID_ROWS  = 3;
    /**
     * (PANEL_W - GRID_COLS × CELL) / 2 = (660 - 162) / 2 = 249, so the grid is centred across the
     * panel.
     */
    private static final int GRID_REL_X = 249;
    /**
     * The grid's bottom edge lands at 510 + 3 × 18 = 564, just above the footer drawn at PANEL_H -
     * 11 = 569.
     */
    private static final int GRID_REL_Y = 510;

    // ── Layout constants (relative to px, py = top-left of the hand-drawn panel) ──
    // Weapon slots: 3 equal boxes
    private static final int W_BOX_X = 24, W_BOX_Y = 46;
    // Armor slots: 4 boxes in the right column
    private static final int A_BOX_X = 564, A_BOX_Y = 36;      // helmet / chest / legs / boots
    /**
     * The third weapon box ends at 46 + 2 × (72 + 14) + 72 = 290, leaving a 34-pixel gap that
     * holds the first ability label drawn 10 pixels above its box.
     */
    private static final int ABILITY_BOX_Y = 324;               // complementary / supplementary

    // ── Vanilla slot indices -> D2 positions ──────────────────────────────────
    private static final int IDX_HELMET = 5;  private static final int IDX_CHEST = 6;
    private static final int IDX_LEGS   = 7;  private static final int IDX_BOOTS = 8;
    /**
     * Hotbar ids 36 to 40 act as the three weapon and two ability boxes; apart from these, only
     * ids 5 to 35 stay on screen.
     */
    private static final int IDX_HOT0 = 36;  private static final int IDX_HOT1 = 37;
    private static final int IDX_HOT2 = 38;  // 3 weapon slots
    private static final int IDX_HOT3 = 39; private static final int IDX_HOT4 = 40; // 2 ability slots

    // ── Labels ────────────────────────────────────────────────────────────────
    private static final String[] WEAPON_LABELS  = {"Kinetic", "Energy", "Power"};
    private static final String[] ARMOR_LABELS   = {"Helmet", "Chest", "Legs", "Boots"};
    private static final String[] ABILITY_LABELS = {"Complementary", "Supplementary"};

    // ── Colors ────────────────────────────────────────────────────────────────
    private static final int COL_SLOT_BG      = 0x880A0A1A;
    /**
     * ARGB values; the 0x88 and 0x66 alphas on the box and grid fills let the background texture
     * show through.
     */
    private static final int COL_BORDER        = 0xFF3A3A5A;
    private static final int COL_HOVER         = 0xFFAABBFF;
    private static final int COL_LABEL         = 0xFF888899;
    private static final int COL_NAME          = 0xFFFFFFFF;
    private static final int COL_KINETIC       = 0xFFAAAAAA;
    private static final int COL_ENERGY        = 0xFF4CAF50;
    private static final int COL_POWER         = 0xFF9C27B0;
    private static final int COL_ARMOR_STRIP   = 0xFF886600;
    private static final int COL_ABILITY       = 0xFF5588CC;
    private static final int COL_DIVIDER       = 0xFF1A1A2E;
    private static final int COL_TITLE         = 0xFFCCCCDD;
    private static final int COL_FOOTER        = 0xFF444466;
    private static final int COL_GRID_BG       = 0x66080812;
    private static final int COL_GRID_LINE     = 0xFF1E1E30;
    private static final int COL_INV_LABEL     = 0xFF555577;

    /**
     * Created in method_25426 when a world exists, or on first use by drawGhost; each drawGhost
     * call adds one to its field_6012.
     */
    private GhostEntity ghostEntity;
    /**
     * Copied from each render call so method_2388, which gets no delta, can hand it to the ghost
     * render.
     */
    private float       lastDelta;
    /**
     * Positions captured at construction, indexed like the slot list, so method_25432 can undo
     * both the layout and the hiding.
     */
    private final int[] origX, origY;

    /**
     * The screen wraps the player's own handler field_7498, not a copy, so the moves made in
     * method_25426 stay on those slot objects until method_25432 restores them.
     */
    public D2InventoryScreen(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43470("Character"));
        int n = player.field_7498.field_7761.size();
        origX = new int[n]; origY = new int[n];
        for (int i = 0; i < n; i++) {
            origX[i] = player.field_7498.field_7761.get(i).field_7873;
            origY[i] = player.field_7498.field_7761.get(i).field_7872;
        }
    }

    // ── Init ──────────────────────────────────────────────────────────────────

    @Override
    protected void method_25426() {
        // The size must be set before super.method_25426 runs, or the superclass would work from
        // its default size.
        field_2792 = PANEL_W;
        field_2779 = PANEL_H;
        super.method_25426();
        // With no world loaded, drawGhost tries again on every draw.
        if (field_22787 != null && field_22787.field_1687 != null)
            ghostEntity = new GhostEntity(BralaFenMod.GHOST_ENTITY_TYPE, field_22787.field_1687);

        // ── Equipped: weapons (3 boxes left column — slot inset 20px into the box) ──
        setSlot(IDX_HOT0, W_BOX_X + 20, W_BOX_Y + 20);
        // Weapon boxes repeat every SLOT_VIS + WEAPON_GAP = 86 pixels, giving slot y values of 66,
        // 152 and 238.
        setSlot(IDX_HOT1, W_BOX_X + 20, W_BOX_Y + SLOT_VIS + WEAPON_GAP + 20);
        setSlot(IDX_HOT2, W_BOX_X + 20, W_BOX_Y + 2 * (SLOT_VIS + WEAPON_GAP) + 20);

        // ── Equipped: armor (4 boxes right column — slot inset 20px into the box) ──
        setSlot(IDX_HELMET, A_BOX_X + 20, A_BOX_Y + 20);
        // Armor boxes repeat every 72 + 8 = 80 pixels, giving slot y values of 56, 136, 216 and
        // 296.
        setSlot(IDX_CHEST,  A_BOX_X + 20, A_BOX_Y + SLOT_VIS + ARMOR_GAP + 20);
        setSlot(IDX_LEGS,   A_BOX_X + 20, A_BOX_Y + 2 * (SLOT_VIS + ARMOR_GAP) + 20);
        setSlot(IDX_BOOTS,  A_BOX_X + 20, A_BOX_Y + 3 * (SLOT_VIS + ARMOR_GAP) + 20);

        // ── Equipped: abilities (2 boxes left column, below the weapons) ─────
        setSlot(IDX_HOT3, W_BOX_X + 20, ABILITY_BOX_Y + 20);
        // Ability boxes repeat every 72 + 12 = 84 pixels, giving slot y values of 344 and 428.
        setSlot(IDX_HOT4, W_BOX_X + 20, ABILITY_BOX_Y + SLOT_VIS + ABILITY_GAP + 20);

        // ── Main inventory grid (centered between left and right columns) ──────
        for (int r = 0; r < GRID_ROWS; r++)
            for (int c = 0; c < GRID_COLS; c++) {
                // Main-inventory ids start at 9 and run row by row: row 1, column 4 is 9 + 9 + 4 =
                // 22.
                int idx = 9 + r * GRID_COLS + c;
                // The +1 steps past each cell's 1-pixel line; id 22 lands at (249 + 72 + 1, 510 +
                // 18 + 1) = (322, 529).
                setSlot(idx, GRID_REL_X + c * CELL + 1, GRID_REL_Y + r * CELL + 1);
            }

        // ── Hide every other slot (crafting, rest of the hotbar, offhand) ─────
        for (class_1735 s : this.field_2797.field_7761) {
            int id = s.field_7874;
            // This test must accept exactly the ids placed above, or a placed slot would be thrown
            // off-screen again.
            boolean shown = (id >= IDX_HELMET && id <= IDX_BOOTS)
                         || (id >= 9 && id <= 35)
                         || id == IDX_HOT0 || id == IDX_HOT1 || id == IDX_HOT2
                         || id == IDX_HOT3 || id == IDX_HOT4;
            // -5000 lies far outside any window, so a hidden slot is neither seen nor reachable by
            // the cursor.
            if (!shown) ((SlotPositionable) s).setSlotPosition(-5000, -5000);
        }
    }

    @Override
    public void method_25432() {
        // Restores by list index, the same order the constructor used, so the list must still have
        // the size it had then.
        super.method_25432();
        for (int i = 0; i < this.field_2797.field_7761.size(); i++)
            ((SlotPositionable) this.field_2797.field_7761.get(i)).setSlotPosition(origX[i], origY[i]);
    }

    /**
     * Looks a slot up by list index; the cast works because SlotAccessor adds SlotPositionable to
     * every class_1735.
     */
    private void setSlot(int id, int x, int y) {
        ((SlotPositionable) this.field_2797.field_7761.get(id)).setSlotPosition(x, y);
    }

    // ── Render ────────────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        lastDelta = delta;
        // The background comes first so the panel, the slots and the overlay from method_2388 draw
        // over it, and method_2380 runs last so its output lies above everything.
        method_25420(ctx);
        super.method_25394(ctx, mouseX, mouseY, delta);
        method_2380(ctx, mouseX, mouseY);
    }

    // Draws the whole hand-made panel; the slot items are drawn on top of it afterwards.
    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        // The panel origin; every layout constant in this file is an offset from it.
        int px = this.field_2776, py = this.field_2800;
        class_327 tr = this.field_22787.field_1772;
        class_1657 player = this.field_22787.field_1724;
        // Without a player nothing of the panel is drawn, not even the background texture.
        if (player == null) return;

        // Full-screen background texture
        BralaFenRenderer.drawTinted(ctx, HudTextures.INVENTORY_BG,
                0, 0, this.field_22789, this.field_22790, 0xFFFFFF, 1.0f);

        // "CHARACTER" title
        String title = "CHARACTER";
        // (660 - w) / 2 centres the title within the panel rather than the window.
        ctx.method_51433(tr, title, px + (PANEL_W - tr.method_1727(title)) / 2, py + 10, COL_TITLE, true);

        // Vertical dividers separating columns
        int ld = px + W_BOX_X + SLOT_VIS + 130, rd = px + A_BOX_X - 130;
        // Dividers sit 24 + 72 + 130 = 226 and 564 - 130 = 434 pixels right of px, running from y
        // 28 to 4 pixels above the grid.
        ctx.method_25294(ld, py + 28, ld + 1, py + GRID_REL_Y - 4, COL_DIVIDER);
        ctx.method_25294(rd, py + 28, rd + 1, py + GRID_REL_Y - 4, COL_DIVIDER);

        // Player character between columns, above the grid
        int mcx = px + (W_BOX_X + SLOT_VIS + A_BOX_X) / 2;
        // (24 + 72 + 564) / 2 = 330, midway between the right edge of the left boxes and the left
        // edge of the armor boxes, which is also the panel centre; the model stands 20 pixels
        // above the grid.
        int mcy = py + GRID_REL_Y - 20;
        class_490.method_2486(ctx, mcx, mcy, 130, mcx, mcy, player);

        // ── Weapon equip boxes (left column, 3) ───────────────────────────────
        int[] wIds = {IDX_HOT0, IDX_HOT1, IDX_HOT2};
        int[] wAcc = {COL_KINETIC, COL_ENERGY, COL_POWER};
        for (int i = 0; i < 3; i++) {
            // Box geometry repeats the slot placement from method_25426 minus the 20-pixel inset,
            // so each slot sits inside the box drawn for it.
            int by = py + W_BOX_Y + i * (SLOT_VIS + WEAPON_GAP), bx = px + W_BOX_X;
            class_1735 s = this.field_2797.field_7761.get(wIds[i]);
            boolean hov = slotHovered(s, mouseX, mouseY);
            equipBox(ctx, bx, by, wAcc[i], true, hov);
            ctx.method_51433(tr, WEAPON_LABELS[i], bx + 4, by - 10, COL_LABEL, false);
            if (!s.method_7677().method_7960()) {
                String name = s.method_7677().method_7964().getString();
                // The name starts 7 pixels right of the box and is raised 4 pixels from its
                // middle.
                ctx.method_51433(tr, name, bx + SLOT_VIS + 7, by + (SLOT_VIS / 2) - 4, COL_NAME, false);
            }
        }

        // ── Ability equip boxes (left column, 2) ──────────────────────────────
        int[] abIds = {IDX_HOT3, IDX_HOT4};
        for (int i = 0; i < 2; i++) {
            int by = py + ABILITY_BOX_Y + i * (SLOT_VIS + ABILITY_GAP), bx = px + W_BOX_X;
            class_1735 s = this.field_2797.field_7761.get(abIds[i]);
            boolean hov = slotHovered(s, mouseX, mouseY);
            equipBox(ctx, bx, by, COL_ABILITY, true, hov);
            ctx.method_51433(tr, ABILITY_LABELS[i], bx + 4, by - 10, COL_LABEL, false);
            if (!s.method_7677().method_7960()) {
                String name = s.method_7677().method_7964().getString();
                ctx.method_51433(tr, name, bx + SLOT_VIS + 7, by + (SLOT_VIS / 2) - 4, COL_NAME, false);
            }
        }

        // ── Armor equip boxes (right column, 4) ───────────────────────────────
        int[] arIds = {IDX_HELMET, IDX_CHEST, IDX_LEGS, IDX_BOOTS};
        for (int i = 0; i < 4; i++) {
            int by = py + A_BOX_Y + i * (SLOT_VIS + ARMOR_GAP), bx = px + A_BOX_X;
            class_1735 s = this.field_2797.field_7761.get(arIds[i]);
            boolean hov = slotHovered(s, mouseX, mouseY);
            equipBox(ctx, bx, by, COL_ARMOR_STRIP, false, hov);
            int lw = tr.method_1727(ARMOR_LABELS[i]);
            // Armor text is right-aligned to the box: the measured width plus 7 pixels is taken
            // off the box's left edge.
            ctx.method_51433(tr, ARMOR_LABELS[i], bx - lw - 7, by - 10, COL_LABEL, false);
            if (!s.method_7677().method_7960()) {
                String name = s.method_7677().method_7964().getString();
                int nw = tr.method_1727(name);
                ctx.method_51433(tr, name, bx - nw - 7, by + (SLOT_VIS / 2) - 4, COL_NAME, false);
            }
        }

        // ── Main inventory grid (cell backgrounds for 18px vanilla item slots) ─
        int gx = px + GRID_REL_X, gy = py + GRID_REL_Y;
        // 18 × 9 = 162 wide and 18 × 3 = 54 tall, the same cells the slots were placed into.
        int gw = CELL * GRID_COLS, gh = CELL * GRID_ROWS;
        ctx.method_51433(tr, "INVENTORY", gx, gy - 10, COL_INV_LABEL, false);
        ctx.method_25294(gx, gy, gx + gw, gy + gh, COL_GRID_BG);
        drawRect(ctx, gx, gy, gw, gh, COL_BORDER, 1);
        // Inner lines every 18 pixels, inset 1 so they stop at the outer border.
        for (int c = 1; c < GRID_COLS; c++)
            ctx.method_25294(gx + c * CELL, gy + 1, gx + c * CELL + 1, gy + gh - 1, COL_GRID_LINE);
        for (int r = 1; r < GRID_ROWS; r++)
            ctx.method_25294(gx + 1, gy + r * CELL, gx + gw - 1, gy + r * CELL + 1, COL_GRID_LINE);

        ctx.method_51433(tr, "ESC to close", px + 6, py + PANEL_H - 11, COL_FOOTER, false);
    }

    // Runs after the slots are drawn, so the ghost and the enlarged items land on top.
    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        // The ghost is drawn before the items, so the enlarged items land over it where they
        // overlap.
        drawGhost(lastDelta);
        // Draw the equipped items at 2× scale, centred in their boxes
        for (int id : EQUIP_SLOTS) {
            class_1735 s = this.field_2797.field_7761.get(id);
            if (s.method_7677().method_7960()) continue;
            // Half of ITEM_SIZE gives the middle of the 32-pixel square inside the box; a weapon
            // slot at (44, 66) centres at (60, 82).
            int cx = s.field_7873 + ITEM_SIZE / 2;
            int cy = s.field_7872 + ITEM_SIZE / 2;
            BralaFenRenderer.drawItemScaled(ctx, s.method_7677(), cx, cy, ITEM_SCALE);
        }
    }

    /**
     * Must list the same nine ids that method_25426 places in boxes.
     */
    private static final int[] EQUIP_SLOTS = {
        IDX_HOT0, IDX_HOT1, IDX_HOT2, IDX_HOT3, IDX_HOT4,
        IDX_HELMET, IDX_CHEST, IDX_LEGS, IDX_BOOTS
    };

    /**
     * Adds one to the ghost's field_6012 on every call, so its animation speed follows how often
     * this screen draws.
     */
    private void drawGhost(float delta) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1687 == null) return;
        if (ghostEntity == null) ghostEntity = new GhostEntity(BralaFenMod.GHOST_ENTITY_TYPE, mc.field_1687);
        ghostEntity.field_6012++;
        float ghostScale = 400f;
        // 330 is PANEL_W / 2, so the ghost stands on the panel's centre line.
        float ghostCx = this.field_2776 + 330f, ghostCy = this.field_2800 + 203f;

        // Pushes onto the shared model-view stack and applies it; the pop and second apply at the
        // end undo this, or every later draw would keep the scale.
        class_4587 mv = RenderSystem.getModelViewStack();
        mv.method_22903();
        mv.method_22904(ghostCx, ghostCy, 1000.0);
        mv.method_22905(ghostScale, -ghostScale, ghostScale);
        RenderSystem.applyModelViewMatrix();

        class_4587 matrices = new class_4587();

        class_308.method_24211();

        class_898 dispatcher = mc.method_1561();
        // Set to false only for this draw and back to true right after.
        dispatcher.method_3948(false);
        class_4597.class_4598 immediate = mc.method_22940().method_23000();

        RenderSystem.runAsFancy(() ->
            dispatcher.method_3954(ghostEntity, 0.0, 0.0, 0.0, 0.0f, delta,
                              matrices, immediate, 15728880));
        immediate.method_22993();
        dispatcher.method_3948(true);
        mv.method_22909();
        RenderSystem.applyModelViewMatrix();

        // Paired with method_24211 above, so later GUI drawing gets its usual lighting.
        class_308.method_24210();
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private boolean slotHovered(class_1735 slot, int mouseX, int mouseY) {
        // Slot coordinates are relative to the origin, so the origin is added; with origin (100,
        // 50) a slot at (44, 66) is hovered for x 144 to 175 and y 116 to 147.
        int ax = slot.field_7873 + this.field_2776, ay = slot.field_7872 + this.field_2800;
        return mouseX >= ax && mouseX < ax + ITEM_SIZE
            && mouseY >= ay && mouseY < ay + ITEM_SIZE;
    }

    private void equipBox(class_332 ctx, int x, int y, int accentColor,
                          boolean accentLeft, boolean hovered) {
        ctx.method_25294(x, y, x + SLOT_VIS, y + SLOT_VIS, COL_SLOT_BG);
        // Only the outline changes on hover; the fill stays COL_SLOT_BG.
        drawRect(ctx, x, y, SLOT_VIS, SLOT_VIS, hovered ? COL_HOVER : COL_BORDER, 1);
        // Colored accent strip along the left or right edge
        if (accentLeft)
            ctx.method_25294(x, y + 1, x + 3, y + SLOT_VIS - 1, accentColor);
        else
            ctx.method_25294(x + SLOT_VIS - 3, y + 1, x + SLOT_VIS, y + SLOT_VIS - 1, accentColor);
    }

    /**
     * Four filled strips of thickness t (top, bottom, left, right), all inside the w×h bounds, so
     * the corners are painted twice.
     */
    private void drawRect(class_332 ctx, int x, int y, int w, int h, int color, int t) {
        ctx.method_25294(x,       y,       x + w,     y + t,     color);
        ctx.method_25294(x,       y + h-t, x + w,     y + h,     color);
        ctx.method_25294(x,       y,       x + t,     y + h,     color);
        ctx.method_25294(x+w-t,   y,       x + w,     y + h,     color);
    }

    /**
     * A string longer than max keeps max - 1 characters plus an ellipsis, so the result is max
     * characters long; max must be at least 1.
     */
    private String trim(String s, int max) {
        return s.length() > max ? s.substring(0, max - 1) + "…" : s;
    }

    @Override public boolean method_25421() { return false; }
}
