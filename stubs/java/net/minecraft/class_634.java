// Stand-in for Minecraft 1.20.1 ClientPlayNetworkHandler (intermediary class_634): handles the server's packets
// as the game does and prints what goes to the server.
package net.minecraft;

public class class_634 {
    /** Thrown on the network thread once a packet is handed to the client's thread. */
    public static final RuntimeException OFF_THREAD = new RuntimeException("handed to the client's thread", null, false, false) {};

    /** As the game: a packet that arrives on the network thread is handed to the client's thread and handled there. */
    private static void forceMainThread(Runnable handler) {
        class_310 mc = class_310.method_1551();
        if (mc.isOnThread()) return;
        mc.execute(handler);
        throw OFF_THREAD;
    }

    public void method_45730(String command) {
        System.out.println("[send] /" + command);
    }

    public void method_2883(Object packet) {
        System.out.println("[send] " + packet);
    }

    /** Open screen: a container handler becomes the player's current one and its screen opens. */
    public void method_17587(class_3944 packet) {
        forceMainThread(() -> method_17587(packet));
        class_310 mc = class_310.method_1551();
        class_1707 handler = new class_1707(packet.method_17592(), packet.rows(), mc.field_1724.method_31548());
        mc.field_1724.field_7512 = handler;
        mc.method_1507(new class_476(handler, mc.field_1724.method_31548(), packet.method_17594()));
    }

    /** Inventory contents: applied when they are for the player's current handler. */
    public void method_11153(class_2649 packet) {
        forceMainThread(() -> method_11153(packet));
        class_310 mc = class_310.method_1551();
        class_1703 handler = mc.field_1724.field_7512;
        // Sync id 0 gets no special case here; the game applies it to the player's own inventory
        // handler.
        if (packet.method_11440() == handler.field_7763) handler.updateSlotStacks(packet.method_11441());
    }

    /** Action-bar message: shown above the hotbar. */
    public void method_34076(class_5894 packet) {
        forceMainThread(() -> method_34076(packet));
        class_310.method_1551().field_1705.overlay = packet.method_34155();
    }
}
