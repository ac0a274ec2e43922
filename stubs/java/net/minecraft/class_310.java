// Stand-in for Minecraft 1.20.1 MinecraftClient (intermediary class_310): the client's state and its screen, and the
// tasks that other threads hand to the client's own thread.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public final class_329 field_1705 = new class_329();
    private final class_1041 window;
    private final class_1060 textureManager = new class_1060();
    private final class_3300 resourceManager = new class_3300();
    private final class_276 framebuffer = new class_276();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_4599 bufferBuilders = new class_4599();
    public int ticks;
    public double mouseX, mouseY;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() {
        instance = this;
        window = new class_1041();
    }

    public static class_310 method_1551() { return instance; }

    public boolean isOnThread() { return Thread.currentThread() == thread; }
    /**
     * Always queued here, even on the client's thread; the game runs the task at once when already
     * on its thread.
     */
    public void execute(Runnable task) { tasks.add(task); }
    /** Runs the tasks handed over, on the client's thread. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** The old screen is removed, the new one gets the client and size, then its init runs. */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old == screen) return;
        if (old != null) old.method_25432();
        field_1755 = screen;
        System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public class_1041 method_22683() { return window; }
    public class_1060 method_1531() { return textureManager; }
    public class_3300 method_1478() { return resourceManager; }
    public class_276 method_1522() { return framebuffer; }
    public class_898 method_1561() { return entityRenderDispatcher; }
    public class_4599 method_22940() { return bufferBuilders; }
}
