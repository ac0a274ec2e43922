// Stand-in for Minecraft 1.20.1 PlayerScreenHandler (intermediary class_1723): crafting 0–4, armour 5–8, main 9–35, hotbar 36–44, offhand 45.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inv) {
        super(0);
        // A plain list here, so no recipe result is ever computed, unlike the game's crafting
        // grid.
        List<class_1799> crafting = new ArrayList<>(Collections.nCopies(5, class_1799.EMPTY));
        addSlot(new class_1735(crafting, 0, 154, 28));
        for (int r = 0; r < 2; r++)
            for (int c = 0; c < 2; c++) addSlot(new class_1735(crafting, 1 + r * 2 + c, 98 + c * 18, 18 + r * 18));
        for (int i = 0; i < 4; i++) addSlot(new class_1735(inv.stacks, 39 - i, 8, 8 + i * 18));
        addPlayerSlots(inv, 84);
        addSlot(new class_1735(inv.stacks, 40, 77, 62));
    }
}
