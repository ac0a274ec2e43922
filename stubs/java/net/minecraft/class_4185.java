// Stand-in for Minecraft 1.20.1 ButtonWidget (intermediary class_4185), its Builder (class_7840) and PressAction (class_4241).
package net.minecraft;

public class class_4185 {
    private final class_4241 onPress;

    private class_4185(class_4241 onPress) { this.onPress = onPress; }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(onPress); }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_4241 onPress;

        class_7840(class_4241 onPress) { this.onPress = onPress; }

        /**
         * Ignored here, as is the message: the built button keeps only its press action.
         */
        public class_7840 method_46434(int x, int y, int width, int height) { return this; }

        public class_4185 method_46431() { return new class_4185(onPress); }
    }
}
