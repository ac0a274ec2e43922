// Stand-in for Minecraft 1.20.1 NbtList (intermediary class_2499): a list of tags.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<Object> {
    public String method_10608(int i) {
        return get(i) instanceof String s ? s : "";
    }

    byte elementType() { return class_2487.typeOf(get(0)); }
}
