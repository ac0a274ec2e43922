// Stand-in for Minecraft 1.20.1 ScreenHandler (intermediary class_1703): a sync id and its slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;

    public class_1703(int syncId) { this.field_7763 = syncId; }

    protected void addSlot(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
    }

    /** The player's 27 main and 9 hotbar slots, in the game's order. */
    protected void addPlayerSlots(class_1661 inv, int top) {
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) addSlot(new class_1735(inv.stacks, 9 + r * 9 + c, 8 + c * 18, top + r * 18));
        for (int c = 0; c < 9; c++) addSlot(new class_1735(inv.stacks, c, 8 + c * 18, top + 58));
    }

    /** Sets every slot's stack from the server's contents. */
    public void updateSlotStacks(List<class_1799> stacks) {
        for (int i = 0; i < stacks.size() && i < field_7761.size(); i++) field_7761.get(i).setStack(stacks.get(i));
    }
}
