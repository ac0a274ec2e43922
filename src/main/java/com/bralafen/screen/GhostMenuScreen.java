package com.bralafen.screen;

import com.bralafen.BralaFenMod;
import com.bralafen.ghost.GhostEntity;
import com.bralafen.mixin.GameRendererAccessor;
import com.bralafen.mixin.HeldItemRendererAccessor;
import com.bralafen.util.ServerMenuNavigator;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_1306;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_279;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_898;

import org.lwjgl.glfw.GLFW;

/**
 * D2-style fullscreen menu opened by holding TAB or selecting the Nether Star slot.
 *
 * Layout:
 *   - Blurred world background
 *   - Player's empty right hand in the lower half of the screen
 *   - Ghost entity floating near the screen centre
 *   - Vertical menu anchored to the right side of the screen
 */
public class GhostMenuScreen extends class_437 {

    private static final int COL_ITEM_IDLE  = 0xFFAABBCC;
    private static final int COL_ITEM_HOV   = 0xFFFFFFFF;
    private static final int COL_ITEM_DIM   = 0xFF334455;
    private static final int COL_ACCENT     = 0xFF44CCFF;

    // ── Hand rendering ─────────────────────────────────
    /**
     * renderArmHoldingItem(swingProgress=0, equipProgress=1): 1=fully arrived & empty.
     */
    private static final float ARM_SCALE    = 588.3F;  // overall forearm size
    private static final float ARM_X        = 196.3F;  // X: negative = left, positive = right
    private static final float ARM_Y_OFFSET = -92.6F;   // nudge: negative=hand higher, positive=hand lower
    private static final float ARM_Z        = 750.0F;
    /**
     * Fraction of screen height where the hand's clip region begins; 0.5 on a 480-high screen
     * starts the clip at y=240.
     */
    private static final float ARM_SCISSOR_FRAC = 0.5F;  // top fraction of screen to clip off
    private static final float ARM_EQUIP_PROG   = 1.0F;  // hand equip animation: 0=off screen, 1=fully arrived
    // Hand orientation (degrees)
    private static final float ARM_ROT_X = -2.2F;
    private static final float ARM_ROT_Y = 174.4F;
    private static final float ARM_ROT_Z = -20.0F;

    // ── Ghost rendering ────────────────────────────────
    private static final float GHOST_SCALE     = 480.0F;
    private static final float GHOST_X         = -135.8F;  // negative = left, positive = right
    private static final float GHOST_Y         = 123.5F;     // negative = up,   positive = down
    private static final float GHOST_ROT_Y     = 15.0F;

    // ── Menu entries ───────────────────────────────────
    private record MenuItem(String label, boolean enabled, Runnable action) {}
    /**
     * Built in init; drawMenu and the click handler both index it, so neither may run before init.
     */
    private List<MenuItem> menuItems;
    /**
     * Recomputed on every drawMenu call; -1 means no enabled item is under the cursor, so a click
     * falls through to the default handling.
     */
    private int hoveredItem = -1;

    private GhostEntity ghostEntity;
    private class_279   blurEffect;
    /** true if opened via TAB hold (close on release), false if opened via the Nether Star slot (close when leaving it) */
    private final boolean tabMode;

    public GhostMenuScreen(boolean tabMode) {
        super(class_2561.method_43470("Ghost"));
        this.tabMode = tabMode;
    }

    /**
     * Can run more than once on the same screen, so any earlier blur effect is closed before a new
     * one is created.
     */
    @Override
    protected void method_25426() {
        ghostEntity = new GhostEntity(BralaFenMod.GHOST_ENTITY_TYPE,
            class_310.method_1551().field_1687);

        // Load blur shader
        if (blurEffect != null) { blurEffect.close(); blurEffect = null; }
        try {
            blurEffect = new class_279(
                field_22787.method_1531(),
                field_22787.method_1478(),
                field_22787.method_1522(),
                new class_2960("minecraft", "shaders/post/blur.json")
            );
            // Sized to the window's framebuffer dimensions rather than the scaled GUI width and
            // height.
            blurEffect.method_1259(
                field_22787.method_22683().method_4489(),
                field_22787.method_22683().method_4506()
            );
        } catch (Exception e) {
            // If the shader fails to load, the screen still works: render skips the blur and still
            // draws the tint.
            blurEffect = null;
        }

        // Disabled entries keep a no-op action; they can never become hoveredItem, so that action
        // is never run.
        menuItems = List.of(
            new MenuItem("QUESTS",           true,  this::openQuestLog),
            new MenuItem("CLASS",            true,  this::openClass),
            new MenuItem("DIRECTOR",         true,  this::openDirector),
            new MenuItem("INFO/INSPECT",     false, () -> {}),
            new MenuItem("CHANGE LOGS",      false, () -> {})
        );
    }

    @Override
    public void method_25393() {
        // The ghost's counter is advanced only here, once per tick, for as long as the screen is
        // open.
        if (ghostEntity != null) ghostEntity.field_6012++;

        if (field_22787 == null) return;
        // Both branches close the screen by setting no current screen; without a window or player
        // this tick does nothing more.
        if (tabMode) {
            // Close when TAB is released
            boolean tabHeld = field_22787.method_22683() != null &&
                class_3675.method_15987(field_22787.method_22683().method_4490(), GLFW.GLFW_KEY_TAB);
            if (!tabHeld) field_22787.method_1507(null);
        } else {
            // Close when player leaves Nether Star slot
            if (field_22787.field_1724 != null) {
                int slot = field_22787.field_1724.method_31548().field_7545;
                // Requires both the selected slot index 8 and a Nether Star in slot 8; moving the
                // star elsewhere also closes the menu.
                boolean onNetherStar = slot == 8 &&
                    field_22787.field_1724.method_31548().method_5438(8)
                        .method_7909() == class_1802.field_8137;
                if (!onNetherStar) field_22787.method_1507(null);
            }
        }
    }

    @Override
    public void method_25432() {
        if (blurEffect != null) { blurEffect.close(); blurEffect = null; }
    }

    @Override
    public void method_25420(class_332 ctx) {}

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // Render blur
        if (blurEffect != null) {
            blurEffect.method_1258(delta);
            // Binds the main target again after the blur pass so the tint, hand, ghost and menu
            // draw into it.
            field_22787.method_1522().method_1235(false);
        }

        // Subtle dark tint over blur
        ctx.method_25294(0, 0, field_22789, field_22790, 0x40000000);

        // Draw player's EMPTY right hand
        drawArm(ctx, delta);

        // Draw ghost entity
        drawGhost(delta);

        // Draw menu items
        drawMenu(ctx, mx, my);

        // Called last so any widgets from the parent draw above the custom layers.
        super.method_25394(ctx, mx, my, delta);
    }

    /**
     * Renders the player's right hand, scissored to the bottom part of the screen.
     *
     * armCy = vertical screen position of the arm, derived from the scissor top,
     * the arm scale and ARM_Y_OFFSET.
     * Screen X: negative ARM_X = left, positive = right.
     */
    private void drawArm(class_332 ctx, float delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // Scissor to the bottom portion of the screen
        int scissorTop = (int)(field_22790 * ARM_SCISSOR_FRAC);
        // For a 480-high screen: scissorTop = 240, armCy = 240 - 588.3 * 0.6 - 92.6 ≈ -205.6, so
        // the arm's origin sits above the clip and only its lower part shows.
        float armCy    = scissorTop - ARM_SCALE * 0.6f + ARM_Y_OFFSET;

        ctx.method_44379(0, scissorTop, field_22789, field_22790);

        // Every push here is matched by the pop below, followed by applyModelViewMatrix, so later
        // GUI drawing gets the untouched matrix.
        class_4587 mv = RenderSystem.getModelViewStack();
        mv.method_22903();
        mv.method_46416(
            ARM_X,
            armCy,
            ARM_Z
        );
        // Flip Y: NDC is Y-up, screen is Y-down
        mv.method_22905(ARM_SCALE, -ARM_SCALE, ARM_SCALE);
        // Mirror X
        mv.method_22905(-1.0f, 1.0f, 1.0f);

        if (ARM_ROT_X != 0f) mv.method_22907(class_7833.field_40714.rotationDegrees(ARM_ROT_X));
        if (ARM_ROT_Y != 0f) mv.method_22907(class_7833.field_40716.rotationDegrees(ARM_ROT_Y));
        if (ARM_ROT_Z != 0f) mv.method_22907(class_7833.field_40718.rotationDegrees(ARM_ROT_Z));

        // The arm call gets a fresh identity stack, so all placement comes from this uploaded
        // model-view.
        RenderSystem.applyModelViewMatrix();
        class_308.method_24211();

        class_4587 matrices = new class_4587();
        class_4597.class_4598 immediate = mc.method_22940().method_23000();
        HeldItemRendererAccessor heldItemRenderer =
            (HeldItemRendererAccessor) ((GameRendererAccessor) mc.field_1773).getFirstPersonRenderer();
        // 0xF000F0 is the packed full-brightness light value, so the hand ignores world lighting.
        heldItemRenderer.invokeRenderArmHoldingItem(matrices, immediate, 0xF000F0,
            ARM_EQUIP_PROG, 0.0f, class_1306.field_6183);
        // Flushes buffered geometry while the custom model-view is still applied; popping first
        // would draw the hand with the wrong transform.
        immediate.method_22993();

        class_308.method_24210();
        mv.method_22909();
        RenderSystem.applyModelViewMatrix();

        // Ends the scissor started above; without it the ghost and menu would be clipped to the
        // lower part.
        ctx.method_44380();
    }

    /**
     * Renders the ghost entity:
     *  - translate to screen centre +offset
     *  - scale: (x, -y, x)
     *  - rotate GHOST_ROT_Y around Y
     *  - EntityRenderDispatcher with no hitboxes
     */
    private void drawGhost(float delta) {
        if (ghostEntity == null) return;

        class_4587 mv = RenderSystem.getModelViewStack();
        mv.method_22903();
        mv.method_22904(
            field_22789 / 2.0f + GHOST_X,
            field_22790 / 2.0f + GHOST_Y,
            1000.0
        );
        mv.method_22905(GHOST_SCALE, -GHOST_SCALE, GHOST_SCALE);
        mv.method_22907(class_7833.field_40716.rotationDegrees(GHOST_ROT_Y));
        RenderSystem.applyModelViewMatrix();

        class_4587 matrices = new class_4587();
        class_308.method_24211();

        class_310 mc = class_310.method_1551();
        class_898 dispatcher = mc.method_1561();
        // Turned off only for this draw and set back to true afterwards.
        dispatcher.method_3948(false);

        class_4597.class_4598 immediate = mc.method_22940().method_23000();
        RenderSystem.runAsFancy(() ->
            dispatcher.method_3954(ghostEntity, 0.0, 0.0, 0.0, 0.0f, delta,
                matrices, immediate, 0xF000F0));
        // Same flush-before-pop rule as the hand.
        immediate.method_22993();

        dispatcher.method_3948(true);
        mv.method_22909();
        RenderSystem.applyModelViewMatrix();
        class_308.method_24210();
    }

    private static final float MENU_SCALE = 3.0f;
    private static final int BAR_W = 4;

    // ── Menu ───────────────────────────────────────────

    private void drawMenu(class_332 ctx, int mx, int my) {
        // Row pitch is the scaled line height plus 28px; with a line height of 9 that is 27 + 28 =
        // 55.
        int itemH       = (int)(field_22793.field_2000 * MENU_SCALE) + 28;
        // Centres the block vertically; 5 items of 55px on a 480-high screen give 240 - 275 / 2 =
        // 240 - 137 = 103 (integer division).
        int startY      = field_22790 / 2 - menuItems.size() * itemH / 2;
        // Vertical line on the right side of the screen
        int menuRightX  = field_22789 - 48;

        // Line runs from above first item to below last item
        int lineY1 = startY - 20;
        // Ends at the bottom of the last row's pitch, 28px below that row's scaled text.
        int lineY2 = startY + menuItems.size() * itemH;

        // Shadow offset
        int shadow = 4;
        ctx.method_25294(menuRightX + shadow, lineY1 + 2, menuRightX + shadow + 3, lineY2 + 2, 0x60000000);
        // Main white line
        ctx.method_25294(menuRightX, lineY1, menuRightX + BAR_W, lineY2, 0xFFFFFFFF);

        hoveredItem = -1;
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem item = menuItems.get(i);
            int itemY  = startY + i * itemH;
            int textW  = (int)(field_22793.method_1727(item.label()) * MENU_SCALE);
            // Text left edge, right edge sits 18px left of the line
            int textX  = menuRightX - 18 - textW;

            // Hit box runs from 4px left of the text to 12px short of the line, and 2px beyond the
            // scaled text height; disabled items never register.
            boolean hov = item.enabled()
                && mx >= textX - 4 && mx <= menuRightX - 12
                && my >= itemY - 2 && my <= itemY + (int)(field_22793.field_2000 * MENU_SCALE) + 2;
            if (hov) hoveredItem = i;

            // Accent bar over the line on hover
            if (hov) {
                ctx.method_25294(menuRightX, itemY - 2, menuRightX + BAR_W, itemY + (int)(field_22793.field_2000 * MENU_SCALE) + 2, COL_ACCENT);
            }

            // The dim colour wins for disabled items; the hover colour can only apply to enabled
            // ones.
            int col = !item.enabled() ? COL_ITEM_DIM : hov ? COL_ITEM_HOV : COL_ITEM_IDLE;
            ctx.method_51448().method_22903();
            // Text is drawn in 3x scaled space, so its coordinates are divided by MENU_SCALE
            // first; the int cast can shift it by up to 2px once scaled back.
            ctx.method_51448().method_22905(MENU_SCALE, MENU_SCALE, 1f);
            ctx.method_25303(field_22793, item.label(), (int)(textX / MENU_SCALE), (int)(itemY / MENU_SCALE), col);
            ctx.method_51448().method_22909();
        }
    }


    // ── Input ──────────────────────────────────────────

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Uses the hover from the last drawn frame; only the left button triggers an action.
        if (button == 0 && hoveredItem >= 0) {
            menuItems.get(hoveredItem).action().run();
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Esc closes the menu
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Esc closes the menu in both modes and returns true so the key is not passed on.
            if (field_22787 != null) field_22787.method_1507(null);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    // ── Actions ────────────────────────────────────────

    private void openDirector() {
        if (field_22787 != null)
            ServerMenuNavigator.openDirectorMenu(field_22787);
    }
    private void openQuestLog() {
        if (field_22787 != null) field_22787.method_1507(new QuestLogScreen());
    }
    private void openClass() {
        if (field_22787 != null) field_22787.method_1507(new ClassScreen());
    }

    @Override public boolean method_25421() { return false; }
    @Override public boolean method_25422() { return false; }
}
