// Stand-in for Minecraft 1.20.1 ChatScreen (intermediary class_408): a click on a chat line reports its text.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String text) { super(class_2561.method_43470("Chat")); }

    public class_2583 method_44052(double x, double y) {
        return field_22787.field_1705.method_1743().getTextStyleAt(x, y);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        class_2583 style = method_44052(mouseX, mouseY);
        if (style != null) System.out.println("[click] \"" + style.text + "\"");
        return style != null;
    }
}
