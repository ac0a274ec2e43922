// Stand-in for Minecraft 1.20.1 OpenScreenS2CPacket (intermediary class_3944): a generic container of ROWS×9 slots.
package net.minecraft;

public class class_3944 {
    private final int syncId, rows;
    private final class_2561 name;

    public class_3944(int syncId, int rows, class_2561 name) {
        this.syncId = syncId;
        this.rows = rows;
        this.name = name;
    }

    public int method_17592() { return syncId; }
    public int rows() { return rows; }
    public class_2561 method_17594() { return name; }
}
