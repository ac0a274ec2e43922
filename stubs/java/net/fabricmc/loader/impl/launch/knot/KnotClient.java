// Stand-in for Fabric Loader's client launcher: boots the real Mixin library with this launcher's service, adds
// the mods' mixin configurations, loads the game through the transforming class loader and runs it; the game calls
// back startClient() to create and start the mods' client entrypoints (from fabric.mod.json).
package net.fabricmc.loader.impl.launch.knot;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class KnotClient {
    static KnotClassLoader loader;
    private static final List<JsonObject> MODS = new ArrayList<>();

    public static void main(String[] args) throws Throwable {
        loader = new KnotClassLoader(KnotClient.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        for (URL url : Collections.list(loader.getResources("fabric.mod.json")))
            try (var r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                MODS.add(JsonParser.parseReader(r).getAsJsonObject());
            }

        MixinBootstrap.init();
        for (JsonObject mod : MODS)
            if (mod.has("mixins")) for (JsonElement m : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(m.getAsString());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        try {
            loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Creates each mod's client entrypoint through the transforming loader and starts it. */
    public static void startClient() throws ReflectiveOperationException {
        for (JsonObject mod : MODS) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) continue;
            for (JsonElement e : entrypoints.getAsJsonArray("client")) {
                Class<?> c = loader.loadClass(e.getAsString());
                ((ClientModInitializer) c.getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }
}
