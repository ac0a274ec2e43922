/*
 * Shows the player's empty right hand and a ghost entity drawn through the global model-view
 * stack, with a column of sliders on the right edge that write straight into the placement fields
 * drawArm and drawGhost read every frame. init builds a fresh ghost in the client world and
 * creates the widgets. tick closes the screen once TAB is no longer pressed and increments the
 * ghost's field_6012. render draws hand, ghost, hint and group labels, then the widgets through
 * super. The Log Values button prints the current fields to the player's chat.
 */
package com.bralafen.screen;

import com.bralafen.BralaFenMod;
import com.bralafen.ghost.GhostEntity;
import com.bralafen.mixin.GameRendererAccessor;
import com.bralafen.mixin.HeldItemRendererAccessor;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Consumer;

import net.minecraft.class_1306;
import net.minecraft.class_2561;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_898;

import org.lwjgl.glfw.GLFW;

/**
 * D2-style ghost display screen.
 *
 * Renders the player's hand and the ghost entity, with sliders to tune their
 * placement and a button to log the current values to chat.
 * Closes as soon as TAB is no longer held.
 */
public class GhostScreen extends class_437 {

    // ── Colours ────────────────────────────────────────
    private static final int COL_HINT      = 0xFF445566;
    private static final int COL_LABEL     = 0xFFAABBCC;

    // ── Hand rendering ─────────────────────────────────
    private float armScale       = 588.3F;
    /**
     * These mutable fields start at the same numbers GhostMenuScreen keeps as constants; each
     * slider's setter overwrites one of them, and the next frame's drawArm picks up the change.
     */
    private float armX           = 196.3F;
    private float armYOffset     = -92.6F;
    private float armZ           = 750.0F;
    private float armScissorFrac = 0.5F;
    private float armEquipProg   = 1.0F;
    private float armRotX        = -2.2F;
    private float armRotY        = 174.4F;
    private float armRotZ        = -20.0F;

    // ── Ghost rendering ────────────────────────────────
    private float ghostScale   = 480.0F;
    /**
     * Offsets are added to the screen centre in drawGhost, so positive Y moves the ghost down in
     * GUI coordinates.
     */
    private float ghostOffsetX = -135.8F;
    private float ghostOffsetY = 123.5F;
    private float ghostRotY    = 15.0F;

    /**
     * Stays null until init runs; tick and drawGhost skip the ghost while it is null.
     */
    private GhostEntity ghostEntity;

    public GhostScreen() {
        super(class_2561.method_43470("Ghost"));
    }

    @Override
    protected void method_25426() {
        // A new entity is made on every init, which also runs on resize, so its field_6012 counter
        // starts again from the new entity's initial value.
        ghostEntity = new GhostEntity(BralaFenMod.GHOST_ENTITY_TYPE,
            class_310.method_1551().field_1687);
        initSliders();
    }

    private void initSliders() {
        // Sliders are 170 wide and 16 tall, stepped 18 apart (a 2px gap) and right-aligned 6px
        // from the edge; render recomputes the same 170 + 6 for its labels, so both must change
        // together.
        int SW = 170, SH = 16, GAP = 18;
        int sx = field_22789 - SW - 6;
        int sy = 20;

        // Arm section
        method_37063(slider(sx, sy, SW, SH, "Arm Scale",  100f,  800f, armScale,       v -> armScale = v)); sy += GAP;
        method_37063(slider(sx, sy, SW, SH, "Arm X",     -100f,  700f, armX,           v -> armX = v));     sy += GAP;
        method_37063(slider(sx, sy, SW, SH, "Arm Y Offset", -300f, 300f, armYOffset,   v -> armYOffset = v)); sy += GAP;
        method_37063(slider(sx, sy, SW, SH, "Arm Z",     0f, 1000f,    armZ,           v -> armZ = v));     sy += GAP;
        // Keeping the fraction within 0.1 to 0.9 keeps scissorTop inside the screen height.
        method_37063(slider(sx, sy, SW, SH, "Scissor",   0.1f, 0.9f,   armScissorFrac, v -> armScissorFrac = v)); sy += GAP;
        method_37063(slider(sx, sy, SW, SH, "Equip Prog", 0f,  1f,     armEquipProg,   v -> armEquipProg = v)); sy += GAP;
        method_37063(slider(sx, sy, SW, SH, "Rot X",    -180f, 180f,   armRotX,        v -> armRotX = v));  sy += GAP;
        method_37063(slider(sx, sy, SW, SH, "Rot Y",    -180f, 180f,   armRotY,        v -> armRotY = v));  sy += GAP;
        method_37063(slider(sx, sy, SW, SH, "Rot Z",    -180f, 180f,   armRotZ,        v -> armRotZ = v));  sy += GAP;

        // Ghost section
        sy += 6;
        method_37063(slider(sx, sy, SW, SH, "Ghost Scale", 100f, 900f, ghostScale,   v -> ghostScale = v));   sy += GAP;
        method_37063(slider(sx, sy, SW, SH, "Ghost X",  -400f, 400f, ghostOffsetX, v -> ghostOffsetX = v)); sy += GAP;
        method_37063(slider(sx, sy, SW, SH, "Ghost Y",  -400f, 400f, ghostOffsetY, v -> ghostOffsetY = v)); sy += GAP;
        method_37063(slider(sx, sy, SW, SH, "Ghost Rot Y", -180f, 180f, ghostRotY, v -> ghostRotY = v));    sy += GAP;

        // Log values button
        sy += 6;
        // After four ghost sliders the button sits at 188 + 4 × 18 + 6 = 266.
        method_37063(class_4185.method_46430(class_2561.method_43470("Log Values"), btn -> logValues())
            .method_46434(sx, sy, SW, SH).method_46431());
    }

    private void logValues() {
        // Both the client and its player are required, since the lines go to that player's chat.
        if (field_22787 == null || field_22787.field_1724 == null) return;
        var p = field_22787.field_1724;
        // %.0f rounds to whole numbers; the § codes colour the tag and the values differently, and
        // false sends a chat line rather than an overlay.
        p.method_7353(class_2561.method_43470(String.format(
            "§eARM §fscale=%.0f x=%.0f yOff=%.0f z=%.0f scissor=%.2f equip=%.2f rotX=%.1f rotY=%.1f rotZ=%.1f",
            armScale, armX, armYOffset, armZ, armScissorFrac, armEquipProg, armRotX, armRotY, armRotZ)), false);
        p.method_7353(class_2561.method_43470(String.format(
            "§eGHOST §fscale=%.0f x=%.0f y=%.0f rotY=%.1f",
            ghostScale, ghostOffsetX, ghostOffsetY, ghostRotY)), false);
    }

    @Override
    public void method_25393() {
        // Runs every tick, so releasing TAB closes the screen within one tick.
        if (field_22787 != null && !isTabHeld()) field_22787.method_1507(null);
        if (ghostEntity != null) ghostEntity.field_6012++;
    }

    /**
     * Left empty so no default background is drawn and the world stays visible behind.
     */
    @Override public void method_25420(class_332 ctx) {}

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        drawArm(ctx, delta);
        drawGhost(delta);

        // Hint is centred horizontally, 28px above the bottom edge.
        ctx.method_25300(field_22793, "[TAB] Hold for menu", field_22789 / 2, field_22790 - 28, COL_HINT);

        // Labels above each slider group
        int sx = field_22789 - 170 - 6;
        // At y = 9 the label sits just above the first slider at y = 20.
        ctx.method_25303(field_22793, "§b— ARM —", sx, 9, COL_LABEL);
        int ghostLabelY = 190;
        ctx.method_25303(field_22793, "§b— GHOST —", sx, ghostLabelY - 9, COL_LABEL);

        super.method_25394(ctx, mx, my, delta);
    }

    // ── Hand ───────────────────────────────────────────

    private void drawArm(class_332 ctx, float delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // Example: height 240 and fraction 0.5 give scissorTop 120 and armCy = 120 − 588.3 × 0.6 −
        // 92.6 ≈ −325.6; only pixels below row 120 survive the scissor.
        int scissorTop = (int)(field_22790 * armScissorFrac);
        float armCy    = scissorTop - armScale * 0.6f + armYOffset;

        ctx.method_44379(0, scissorTop, field_22789, field_22790);

        // The global stack is pushed here and must be popped and reapplied afterwards, or every
        // later GUI draw inherits this transform.
        class_4587 mv = RenderSystem.getModelViewStack();
        mv.method_22903();
        mv.method_46416(armX, armCy, armZ);
        // Negative Y scale flips model space (Y up) into GUI space (Y down); the next scale
        // mirrors X.
        mv.method_22905(armScale, -armScale, armScale);
        mv.method_22905(-1.0f, 1.0f, 1.0f);
        // Rotations apply in X, Y, Z order; a zero angle skips its rotation.
        if (armRotX != 0f) mv.method_22907(class_7833.field_40714.rotationDegrees(armRotX));
        if (armRotY != 0f) mv.method_22907(class_7833.field_40716.rotationDegrees(armRotY));
        if (armRotZ != 0f) mv.method_22907(class_7833.field_40718.rotationDegrees(armRotZ));
        RenderSystem.applyModelViewMatrix();

        class_308.method_24211();
        // A fresh identity stack, because all placement already lives on the model-view stack.
        class_4587 matrices = new class_4587();
        class_4597.class_4598 immediate = mc.method_22940().method_23000();
        HeldItemRendererAccessor heldItemRenderer =
            (HeldItemRendererAccessor) ((GameRendererAccessor) mc.field_1773).getFirstPersonRenderer();
        // 0xF000F0 is the packed full-bright light value; swing is 0 and equip progress comes from
        // the slider.
        heldItemRenderer.invokeRenderArmHoldingItem(matrices, immediate, 0xF000F0,
            armEquipProg, 0.0f, class_1306.field_6183);
        // Flushing here draws the buffered vertices while the pushed transform and scissor are
        // still active.
        immediate.method_22993();

        class_308.method_24210();
        mv.method_22909();
        RenderSystem.applyModelViewMatrix();
        // Scissor is disabled only after the flush, so the clip covers the whole arm draw.
        ctx.method_44380();
    }

    // ── Ghost ──────────────────────────────────────────

    private void drawGhost(float delta) {
        if (ghostEntity == null) return;

        class_4587 mv = RenderSystem.getModelViewStack();
        mv.method_22903();
        // Screen centre plus offsets gives the ghost's anchor, with depth fixed at 1000.
        mv.method_22904(field_22789 / 2.0f + ghostOffsetX, field_22790 / 2.0f + ghostOffsetY, 1000.0);
        mv.method_22905(ghostScale, -ghostScale, ghostScale);
        mv.method_22907(class_7833.field_40716.rotationDegrees(ghostRotY));
        RenderSystem.applyModelViewMatrix();

        class_4587 matrices = new class_4587();
        class_308.method_24211();

        class_310 mc = class_310.method_1551();
        class_898 dispatcher = mc.method_1561();
        // Hitbox drawing is switched off for this one draw and set back to true afterwards.
        dispatcher.method_3948(false);

        class_4597.class_4598 immediate = mc.method_22940().method_23000();
        RenderSystem.runAsFancy(() ->
            dispatcher.method_3954(ghostEntity, 0.0, 0.0, 0.0, 0.0f, delta,
                matrices, immediate, 0xF000F0));
        // Flushes the ghost's vertices before the model-view stack is popped.
        immediate.method_22993();

        dispatcher.method_3948(true);
        mv.method_22909();
        RenderSystem.applyModelViewMatrix();
        class_308.method_24210();
    }

    // ── Input ──────────────────────────────────────────

    private boolean isTabHeld() {
        if (field_22787 == null) return false;
        // Polls GLFW's live key state, independent of key events; false when there is no client.
        return GLFW.glfwGetKey(field_22787.method_22683().method_4490(), GLFW.GLFW_KEY_TAB) == GLFW.GLFW_PRESS;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Returning false leaves TAB unhandled here; closing depends only on tick's poll.
        if (keyCode == GLFW.GLFW_KEY_TAB) return false; // TAB press is ignored; the screen closes on release in tick
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override public boolean method_25421() { return false; }
    @Override public boolean method_25422() { return false; }

    // ── Slider factory ─────────────────────────────────

    private static class_357 slider(int x, int y, int w, int h,
            String label, float min, float max, float initial,
            Consumer<Float> setter) {
        // Wraps every slider in ArmSlider so each maps its 0–1 position into its own range.
        return new ArmSlider(x, y, w, h, label, min, max, initial, setter);
    }

    private static final class ArmSlider extends class_357 {
        private final float min, max;
        private final String label;
        private final Consumer<Float> setter;

        ArmSlider(int x, int y, int w, int h, String label, float min, float max,
                float initial, Consumer<Float> setter) {
            // Normalises the start value to 0–1; for Arm Scale, (588.3 − 100) / 700 ≈ 0.698.
            super(x, y, w, h, class_2561.method_43473(), (double)(initial - min) / (max - min));
            this.min = min; this.max = max; this.label = label; this.setter = setter;
            // Called once so the label shows the value before any drag.
            method_25346();
        }

        @Override protected void method_25346() {
            // Maps back into the range: 0.698 × 700 + 100 ≈ 588.3, shown to one decimal.
            float v = min + (float)field_22753 * (max - min);
            method_25355(class_2561.method_43470(String.format("%s: %.1f", label, v)));
        }

        @Override protected void method_25344() {
            // Pushes the mapped value into the screen field through the setter.
            setter.accept(min + (float)field_22753 * (max - min));
        }
    }
}
