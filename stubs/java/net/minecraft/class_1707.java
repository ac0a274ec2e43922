// Stand-in for Minecraft 1.20.1 GenericContainerScreenHandler (intermediary class_1707): ROWS×9 container slots, then the player's 36.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;

public class class_1707 extends class_1703 {
    public final int rows;

    public class_1707(int syncId, int rows, class_1661 inv) {
        super(syncId);
        this.rows = rows;
        var container = new ArrayList<>(Collections.nCopies(rows * 9, class_1799.EMPTY));
        for (int i = 0; i < rows * 9; i++) addSlot(new class_1735(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        addPlayerSlots(inv, rows * 18 + 31);
    }
}
