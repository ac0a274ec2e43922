// Stand-in for Minecraft 1.20.1 CloseHandledScreenC2SPacket (intermediary class_2815).
package net.minecraft;

public record class_2815(int syncId) {
    @Override public String toString() { return "close syncId=" + syncId; }
}
