// Stand-in for Minecraft 1.20.1 OverlayMessageS2CPacket (intermediary class_5894): the action-bar text.
package net.minecraft;

public class class_5894 {
    private final class_2561 message;

    public class_5894(class_2561 message) { this.message = message; }

    public class_2561 method_34155() { return message; }
}
