// Stand-in for Minecraft 1.20.1 EntityType (intermediary class_1299) and its Builder (class_1300).
package net.minecraft;

public class class_1299<T extends class_1297> {
    public class_2960 id;

    private class_1299() {}

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>();
        }

        public class_1300<T> method_17687(float width, float height) { return this; }

        public class_1300<T> method_5904() { return this; }
        public class_1300<T> method_5901() { return this; }

        /**
         * The id argument is ignored, so the new type's id field stays null.
         */
        public class_1299<T> method_5905(String id) { return new class_1299<>(); }
    }
}
