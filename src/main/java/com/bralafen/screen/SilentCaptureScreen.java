package com.bralafen.screen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * A completely invisible, non-blocking screen.
 * Renders nothing — no background, no dim, no gameplay overlay —
 * and closes itself on its first tick.
 */
public class SilentCaptureScreen extends class_437 {

    public SilentCaptureScreen() {
        super(class_2561.method_43473());
    }

    /** Close on the first tick. */
    @Override
    public void method_25393() {
        // The client may not be set yet. In that case closing waits for the first tick after it is
        // set, and the screen stays open and draws nothing until then.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(null);
        }
    }

    /** Render absolutely nothing. */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {}

    @Override public boolean method_25421() { return false; }
    @Override public boolean method_25422() { return false; }
}
