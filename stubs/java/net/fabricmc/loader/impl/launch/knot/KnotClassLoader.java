// Stand-in for Fabric Loader's KnotClassLoader: child-first for the game, the mod and what uses them; their bytes
// pass through the Mixin transformer before they are defined.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class KnotClassLoader extends ClassLoader {
    private static final String[] CHILD_FIRST = {
        "net.minecraft.", "com.mojang.", "com.bralafen.", "software.bernie.", "net.fabricmc.fabric."
    };

    static { registerAsParallelCapable(); }

    final Set<String> loaded = ConcurrentHashMap.newKeySet();
    volatile IMixinTransformer transformer;

    public KnotClassLoader(ClassLoader parent) { super(parent); }

    static boolean childFirst(String name) {
        for (String p : CHILD_FIRST) if (name.startsWith(p)) return true;
        return false;
    }

    /** The class's bytes as the parent holds them, untransformed. */
    byte[] rawBytes(String name) throws IOException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Child-first is chosen here only by the fixed name prefixes, whereas Fabric's loader
        // decides by where a class is found.
        if (!childFirst(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try {
                    bytes = rawBytes(name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) throw new ClassNotFoundException(name);
                if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
                loaded.add(name);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
