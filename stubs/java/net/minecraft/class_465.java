// Stand-in for Minecraft 1.20.1 HandledScreen (intermediary class_465): centred, draws its background, its slots
// and its foreground at its corner; a click on a slot goes to the interaction manager.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176, field_2779 = 166;
    protected int field_2776, field_2800;
    private class_1735 focusedSlot;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        method_2389(ctx, delta, mouseX, mouseY);
        super.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(field_2776, field_2800, 0f);
        focusedSlot = slotAt(mouseX, mouseY);
        // No hover highlight or dragged-stack preview is drawn here, unlike the game.
        for (class_1735 s : field_2797.field_7761)
            ctx.method_51445(s.method_7677(), s.field_7873, s.field_7872, s.field_7873 + s.field_7872 * field_2792);
        method_2388(ctx, mouseX, mouseY);
        ctx.method_51448().method_22909();
    }

    protected abstract void method_2389(class_332 ctx, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        ctx.method_51433(field_22793, title.getString(), 8, 6, 0xFF404040, false);
    }

    protected void method_2380(class_332 ctx, int mouseX, int mouseY) {
        if (focusedSlot != null && !focusedSlot.method_7677().method_7960()) ctx.tooltip(focusedSlot.method_7677());
    }

    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 s : field_2797.field_7761) {
            double x = mouseX - field_2776 - s.field_7873, y = mouseY - field_2800 - s.field_7872;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return s;
        }
        return null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        class_1735 s = slotAt(mouseX, mouseY);
        if (s == null) return false;
        // Every slot click is sent as a pickup with the raw button; the game also handles
        // shift-moves, dragging, number keys and throwing items outside the window.
        field_22787.field_1761.method_2906(field_2797.field_7763, s.field_7874, button, class_1713.field_7790, field_22787.field_1724);
        return true;
    }

    /** Closing sends the close packet and gives the player back their own handler. */
    @Override
    public void method_25419() {
        field_22787.field_1724.field_3944.method_2883(new class_2815(field_2797.field_7763));
        field_22787.field_1724.field_7512 = field_22787.field_1724.field_7498;
        super.method_25419();
    }
}
