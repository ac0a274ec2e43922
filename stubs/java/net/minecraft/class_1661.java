// Stand-in for Minecraft 1.20.1 PlayerInventory (intermediary class_1661): 0–8 hotbar, 9–35 main, 36–39 armour, 40 offhand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public final List<class_1799> stacks = new ArrayList<>(Collections.nCopies(41, class_1799.EMPTY));
    public int field_7545;

    public class_1799 method_5438(int slot) { return stacks.get(slot); }
}
