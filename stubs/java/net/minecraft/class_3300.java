// Stand-in for Minecraft 1.20.1 ResourceManager (intermediary class_3300): resources come from the class path.
package net.minecraft;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class class_3300 {
    private static final Set<class_2960> WARNED = new HashSet<>();

    public static InputStream open(class_2960 id) {
        return class_3300.class.getClassLoader().getResourceAsStream(id.assetPath());
    }

    /** True when the resource exists; otherwise warns once. */
    public static boolean check(class_2960 id) {
        if (class_3300.class.getClassLoader().getResource(id.assetPath()) != null) return true;
        if (WARNED.add(id)) System.out.println("[warn] missing resource " + id);
        return false;
    }
}
