// Stand-in for Minecraft 1.20.1's client main: starts the client, lets Fabric start the mods, then plays a session
// of input lines (a file named as the argument, or standard input), one event a line, drawing a frame after each.
// The server's packets arrive on a network thread, as in the game.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2649;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3944;
import net.minecraft.class_408;
import net.minecraft.class_490;
import net.minecraft.class_5894;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

public class Main {
    private final class_310 mc = new class_310();
    /** Container rows of each sync id the server opened. */
    private final Map<Integer, Integer> rows = new HashMap<>();

    /**
     * Plays a session of input lines instead of parsing launch options and running the render loop
     * as Minecraft's main does.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main();
        KnotClient.startClient();
        BufferedReader in = args.length > 0
                ? Files.newBufferedReader(Path.of(args[0]), StandardCharsets.UTF_8)
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            List<String> w = words(line);
            if (w.isEmpty()) continue;
            if (w.get(0).equals("quit")) break;
            game.event(w);
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(game.mc);
        game.mc.method_22683().close();
    }

    /** Splits a line into words: a "double-quoted string" is one word, JSON from { or [ runs to the end, # starts a comment. */
    static List<String> words(String line) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (Character.isWhitespace(c)) { i++; continue; }
            if (c == '#') break;
            if (c == '{' || c == '[') { out.add(line.substring(i).trim()); break; }
            if (c == '"') {
                int end = line.indexOf('"', i + 1);
                if (end < 0) end = line.length();
                out.add(line.substring(i + 1, end));
                i = end + 1;
                continue;
            }
            int end = i;
            while (end < line.length() && !Character.isWhitespace(line.charAt(end))) end++;
            out.add(line.substring(i, end));
            i = end;
        }
        return out;
    }

    private int num(List<String> w, int i, int dflt) { return w.size() > i ? Integer.parseInt(w.get(i)) : dflt; }

    private void event(List<String> w) throws Exception {
        switch (w.get(0)) {
            case "window" -> {
                mc.method_22683().setScaledSize(num(w, 1, 960), num(w, 2, 540));
                if (mc.field_1755 != null) mc.field_1755.method_25423(mc, num(w, 1, 960), num(w, 2, 540));
            }
            case "join" -> {
                class_634 handler = new class_634();
                mc.field_1687 = new class_638();
                mc.field_1724 = new class_746(mc.field_1687, handler);
                mc.field_1761 = new class_636();
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, new PacketSender() {}, mc);
            }
            case "tick" -> {
                for (int n = num(w, 1, 1); n > 0; n--) tick();
            }
            case "render" -> {
                frame(true);
                return;
            }
            case "press" -> press(key(w.get(1)));
            case "release" -> mc.method_22683().keysDown.remove(key(w.get(1)));
            case "type" -> {
                press(key(w.get(1)));
                mc.method_22683().keysDown.remove(key(w.get(1)));
            }
            case "move" -> move(num(w, 1, 0), num(w, 2, 0));
            case "click" -> {
                move(num(w, 1, 0), num(w, 2, 0));
                frame(false);
                if (mc.field_1755 != null) mc.field_1755.method_25402(mc.mouseX, mc.mouseY, 0);
                if (mc.field_1755 != null) mc.field_1755.method_25406(mc.mouseX, mc.mouseY, 0);
            }
            case "drag" -> {
                move(num(w, 1, 0), num(w, 2, 0));
                frame(false);
                if (mc.field_1755 != null) mc.field_1755.method_25402(mc.mouseX, mc.mouseY, 0);
                double dx = num(w, 3, 0) - mc.mouseX, dy = num(w, 4, 0) - mc.mouseY;
                move(num(w, 3, 0), num(w, 4, 0));
                if (mc.field_1755 != null) mc.field_1755.method_25403(mc.mouseX, mc.mouseY, 0, dx, dy);
                if (mc.field_1755 != null) mc.field_1755.method_25406(mc.mouseX, mc.mouseY, 0);
            }
            case "select" -> mc.field_1724.method_31548().field_7545 = num(w, 1, 0);
            case "give" -> {
                int slot = num(w, 1, 0);
                mc.field_1724.method_31548().stacks.set(slot, stack(JsonParser.parseString(w.get(2)).getAsJsonObject()));
            }
            case "health" -> {
                mc.field_1724.health = Float.parseFloat(w.get(1));
                mc.field_1724.maxHealth = Float.parseFloat(w.get(2));
            }
            case "xp" -> {
                mc.field_1724.field_7520 = num(w, 1, 0);
                mc.field_1724.field_7510 = Float.parseFloat(w.get(2));
            }
            case "chat" -> mc.field_1724.method_7353(class_2561.method_43470(w.get(1)), false);
            case "actionbar" -> receive(() -> mc.field_1724.field_3944.method_34076(new class_5894(class_2561.method_43470(w.get(1)))));
            case "open" -> {
                rows.put(num(w, 1, 0), num(w, 2, 6));
                receive(() -> mc.field_1724.field_3944.method_17587(new class_3944(num(w, 1, 0), num(w, 2, 6), class_2561.method_43470(w.get(3)))));
            }
            case "contents" -> contents(num(w, 1, 0), w.size() > 2 ? w.get(2) : "[]");
            default -> throw new IllegalArgumentException("unknown session event: " + w.get(0));
        }
        frame(false);
    }

    /**
     * A tick advances only the world time, the tick counter, the open screen and Fabric's end-tick
     * listeners; Minecraft's client tick does far more, such as ticking the world and its
     * entities.
     */
    private void tick() {
        if (mc.field_1687 != null) mc.field_1687.time++;
        mc.ticks++;
        if (mc.field_1755 != null) mc.field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
    }

    /** One frame: the HUD (unless F1 hid it with no screen open), then the open screen. */
    private void frame(boolean print) {
        class_332.print = print;
        class_332 ctx = new class_332();
        if (mc.field_1724 != null && (!mc.field_1690.field_1842 || mc.field_1755 != null)) mc.field_1705.render(ctx, 0f);
        if (mc.field_1755 != null) mc.field_1755.method_25394(ctx, (int) mc.mouseX, (int) mc.mouseY, 0f);
        class_332.print = false;
    }

    private static int key(String name) throws ReflectiveOperationException {
        return GLFW.class.getField("GLFW_KEY_" + name.toUpperCase()).getInt(null);
    }

    /** With a screen open the key goes to it; otherwise to the key bindings (T chat, E inventory, F1 hides the HUD). */
    private void press(int key) {
        mc.method_22683().keysDown.add(key);
        if (mc.field_1755 != null) {
            mc.field_1755.method_25404(key, 0, 0);
            return;
        }
        // These keys are fixed here, while in Minecraft chat and inventory follow their key
        // bindings and so can be rebound.
        if (key == GLFW.GLFW_KEY_T) mc.method_1507(new class_408(""));
        if (key == GLFW.GLFW_KEY_E) mc.method_1507(new class_490(mc.field_1724));
        if (key == GLFW.GLFW_KEY_F1) mc.field_1690.field_1842 = !mc.field_1690.field_1842;
        class_304.onKeyPressed(key);
    }

    private void move(double x, double y) {
        mc.mouseX = x;
        mc.mouseY = y;
    }

    /** A packet as the game receives it: handled on the network thread, whose handler hands it to the client's thread. */
    private void receive(Runnable handle) throws InterruptedException {
        // Each packet gets a new thread that is joined at once, and then the client's queued tasks
        // run; in Minecraft the network thread lives on, and queued tasks run during the client's
        // loop.
        Thread network = new Thread(() -> {
            try {
                handle.run();
            } catch (RuntimeException e) {
                if (e != class_634.OFF_THREAD) throw e;
            }
        }, "Netty Client IO #0");
        network.start();
        network.join();
        mc.runTasks();
    }

    /** The server's contents of a container: its slots, then the player's 27 main and 9 hotbar slots. */
    private void contents(int syncId, String json) throws InterruptedException {
        int size = rows.getOrDefault(syncId, 6) * 9;
        List<class_1799> items = new ArrayList<>(Collections.nCopies(size, class_1799.EMPTY));
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            items.set(o.get("slot").getAsInt(), stack(o));
        }
        for (int i = 9; i < 36; i++) items.add(mc.field_1724.method_31548().method_5438(i));
        for (int i = 0; i < 9; i++) items.add(mc.field_1724.method_31548().method_5438(i));
        receive(() -> mc.field_1724.field_3944.method_11153(new class_2649(syncId, items)));
    }

    /** An item stack from its JSON form; name and lore are stored as JSON text under display, as the game does. */
    private static class_1799 stack(JsonObject o) {
        class_1792 item = class_1802.byId(o.get("id").getAsString());
        if (o.has("maxCount")) item.maxCount = o.get("maxCount").getAsInt();
        if (o.has("maxDamage")) item.maxDamage = o.get("maxDamage").getAsInt();
        class_2487 nbt = o.has("nbt") ? (class_2487) nbt(o.get("nbt")) : new class_2487();
        class_2487 display = nbt.method_10562("display");
        if (o.has("name")) display.put("Name", class_2561.class_2562.toJson(o.get("name").getAsString()));
        if (o.has("lore")) {
            class_2499 lore = new class_2499();
            for (JsonElement l : o.getAsJsonArray("lore")) lore.add(class_2561.class_2562.toJson(l.getAsString()));
            display.put("Lore", lore);
        }
        if (!display.method_10541().isEmpty()) nbt.put("display", display);
        if (o.has("damage")) nbt.put("Damage", o.get("damage").getAsInt());
        return new class_1799(item, o.has("count") ? o.get("count").getAsInt() : 1, nbt.method_10541().isEmpty() ? null : nbt);
    }

    private static Object nbt(JsonElement e) {
        if (e.isJsonObject()) {
            class_2487 c = new class_2487();
            for (var en : e.getAsJsonObject().entrySet()) c.put(en.getKey(), nbt(en.getValue()));
            return c;
        }
        if (e.isJsonArray()) {
            class_2499 l = new class_2499();
            for (JsonElement x : e.getAsJsonArray()) l.add(nbt(x));
            return l;
        }
        var p = e.getAsJsonPrimitive();
        if (p.isNumber()) return p.getAsDouble() == Math.rint(p.getAsDouble()) ? (Object) p.getAsInt() : (Object) p.getAsDouble();
        return p.getAsString();
    }
}
