// Stand-in for Minecraft 1.20.1 ResourceManager (intermediary class_3300): resources come from the class path.
package net.minecraft;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_3300 {
    private static final Map<class_2960, Boolean> EXISTS = new HashMap<>();
    private static final Set<String> WARNED = new HashSet<>();

    public static InputStream open(class_2960 id) {
        return class_3300.class.getClassLoader().getResourceAsStream(id.assetPath());
    }

    /** True when the resource exists; otherwise warns once. Looked up once per id. */
    public static boolean check(class_2960 id) {
        boolean exists = EXISTS.computeIfAbsent(id, i -> class_3300.class.getClassLoader().getResource(i.assetPath()) != null);
        if (!exists) warn("missing resource " + id);
        return exists;
    }

    /** Prints a warning the first time it is given. */
    public static void warn(String message) {
        if (WARNED.add(message)) System.out.println("[warn] " + message);
    }
}
