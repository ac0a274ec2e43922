// Stand-in for Minecraft 1.20.1 ClientPlayerInteractionManager (intermediary class_636): prints what goes to the server.
package net.minecraft;

public class class_636 {

    public void method_2906(int syncId, int slot, int button, class_1713 action, class_1657 player) {
        System.out.println("[send] click syncId=" + syncId + " slot=" + slot + " button=" + button + " " + action);
    }

    public void method_2919(class_1657 player, class_1268 hand) {
        System.out.println("[send] use " + hand);
    }
}
