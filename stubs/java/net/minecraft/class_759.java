// Stand-in for Minecraft 1.20.1 HeldItemRenderer (intermediary class_759): reports the arm it draws.
package net.minecraft;

public class class_759 {
    private void method_3216(class_4587 matrices, class_4597 vertexConsumers, int light, class_1306 arm) {
        class_332.out("arm " + arm);
    }

    private void method_3219(class_4587 matrices, class_4597 vertexConsumers, int light, float equipProgress,
                             float swingProgress, class_1306 arm) {
        method_3216(matrices, vertexConsumers, light, arm);
    }
}
