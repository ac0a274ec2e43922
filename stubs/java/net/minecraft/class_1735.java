// Stand-in for Minecraft 1.20.1 Slot (intermediary class_1735): one stack of a list, placed at x, y.
package net.minecraft;

import java.util.List;

public class class_1735 {
    private final List<class_1799> items;
    private final int index;
    public final int field_7873;
    public final int field_7872;
    public int field_7874;

    public class_1735(List<class_1799> items, int index, int x, int y) {
        this.items = items;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() { return items.get(index); }
    public void setStack(class_1799 stack) { items.set(index, stack); }
}
