/*
 * Bare screen that paints the INVENTORY_BG texture over the whole window, a centred CLASS title
 * and an ESC hint. It then lets the superclass draw its children, and method_25426 adds none.
 */
package com.bralafen.screen;

import com.bralafen.hud.BralaFenRenderer;
import com.bralafen.hud.HudTextures;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Placeholder class selection screen.
 * For now it renders only the background, a title and a footer.
 */
public class ClassScreen extends class_437 {

    private static final int COL_TITLE  = 0xFFCCCCDD;
    private static final int COL_FOOTER = 0xFF444466;

    public ClassScreen() {
        super(class_2561.method_43470("Class"));
    }

    @Override
    protected void method_25426() {}

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        BralaFenRenderer.drawTinted(ctx, HudTextures.INVENTORY_BG,
                0, 0, field_22789, field_22790, 0xFFFFFF, 1.0f);
        String title = "CLASS";
        // Centres by halving the width left over: for a 320-wide window and a 30-pixel title, x =
        // (320 - 30) / 2 = 145.
        ctx.method_51433(field_22793, title,
                (field_22789 - field_22793.method_1727(title)) / 2, 10, COL_TITLE, true);
        ctx.method_51433(field_22793, "ESC to close",
                6, field_22790 - 11, COL_FOOTER, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25420(class_332 ctx) {}
}
