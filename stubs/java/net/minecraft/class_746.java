// Stand-in for Minecraft 1.20.1 ClientPlayerEntity (intermediary class_746).
package net.minecraft;

public class class_746 extends class_1657 {
    public final class_634 field_3944;

    public class_746(class_638 world, class_634 networkHandler) {
        super(world);
        this.field_3944 = networkHandler;
    }

    /** A message to the player: chat lines go to the chat HUD, overlay ones to the action bar. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) class_310.method_1551().field_1705.overlay = message;
        else class_310.method_1551().field_1705.method_1743().addMessage(message);
    }
}
