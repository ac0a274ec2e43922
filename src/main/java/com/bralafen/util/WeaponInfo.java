package com.bralafen.util;

import java.util.regex.Pattern;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

/**
 * Static utility that reads weapon properties from an item stack.
 *
 * All detection is heuristic: we scan the item name and the lore lines
 * for element/type keywords, and read ammo counts from NBT when available.
 */
public class WeaponInfo {

    /* ── Element ─────────────────────────────────────────────── */

    public enum Element {
        /**
         * The top byte 0xFF is full alpha, so 0xFFCCCCCC is an opaque light gray.
         */
        KINETIC (0xFFCCCCCC),
        ARC     (0xFF80D8FF),
        SOLAR   (0xFFFF6D00),
        VOID    (0xFFCC44FF),
        STRAND  (0xFF00E676),
        STASIS  (0xFF4DD0E1),
        UNKNOWN (0xFF888888);

        public final int color;
        Element(int color) { this.color = color; }
    }

    /* ── Ammo type ───────────────────────────────────────────── */

    public enum AmmoType {
        PRIMARY (0xFFAAAAAA),
        SPECIAL (0xFF4CAF50),
        HEAVY   (0xFF9C27B0);

        public final int color;
        AmmoType(int color) { this.color = color; }
    }

    /* ── Weapon type ─────────────────────────────────────────── */

    public enum WeaponType {
        /**
         * detectType returns the first keyword found, so order matters. "linear fusion rifle"
         * contains "fusion rifle" and only maps to LINEAR_FUSION because that entry comes first.
         */
        AUTO_RIFLE    ("auto rifle"),
        HAND_CANNON   ("hand cannon"),
        PULSE_RIFLE   ("pulse rifle"),
        SCOUT_RIFLE   ("scout rifle"),
        SIDEARM       ("sidearm"),
        SMG           ("smg"),
        BOW           ("bow"),
        SHOTGUN       ("shotgun"),
        SNIPER_RIFLE  ("sniper"),
        LINEAR_FUSION ("linear fusion"),
        FUSION_RIFLE  ("fusion rifle"),
        TRACE_RIFLE   ("trace rifle"),
        ROCKET_LAUNCHER("rocket"),
        GRENADE_LAUNCHER("grenade launcher"),
        MACHINE_GUN   ("machine"),
        SWORD         ("sword"),
        GLAIVE        ("glaive"),
        /**
         * An empty keyword would match every text, so detectType skips it.
         */
        UNKNOWN       ("");

        public final String keyword;
        WeaponType(String keyword) { this.keyword = keyword; }
    }

    /* ── Detection helpers ───────────────────────────────────── */

    /** "arc" as a word of its own, not inside another word such as "search". */
    private static final Pattern ARC_WORD = Pattern.compile("\\barc\\b");

    /** Returns the combined lowercase text of item name + all lore lines. */
    private static String searchText(class_1799 stack) {
        // Name and lore are lowercased and joined with newlines, so all keyword checks ignore
        // case. Lore is appended as its raw stored string, not parsed text, so markup inside it is
        // searched too.
        StringBuilder sb = new StringBuilder(stack.method_7964().getString().toLowerCase());
        class_2487 nbt = stack.method_7969();
        // 10 = compound tag, 9 = list tag, 8 = string tag
        if (nbt != null && nbt.method_10573("display", 10)) {
            class_2487 display = nbt.method_10562("display");
            if (display.method_10573("Lore", 9)) {
                class_2499 lore = display.method_10554("Lore", 8);
                for (int i = 0; i < lore.size(); i++) {
                    sb.append('\n').append(lore.method_10608(i).toLowerCase());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Detects the element of a weapon by scanning its text.
     * Returns {@code UNKNOWN} if nothing matches.
     */
    public static Element detectElement(class_1799 stack) {
        if (stack.method_7960()) return Element.UNKNOWN;
        String t = searchText(stack);
        // The first hit wins in this fixed order; for example, text with both "solar" and "void"
        // gives SOLAR.
        if (t.contains("stasis"))  return Element.STASIS;
        if (t.contains("strand"))  return Element.STRAND;
        if (t.contains("solar"))   return Element.SOLAR;
        if (t.contains("void"))    return Element.VOID;
        // Only arc is matched as a whole word; the other elements still match inside longer words.
        if (ARC_WORD.matcher(t).find()) return Element.ARC;
        if (t.contains("kinetic")) return Element.KINETIC;
        return Element.UNKNOWN;
    }

    /** Detects weapon type from keywords in the item name and lore. */
    public static WeaponType detectType(class_1799 stack) {
        if (stack.method_7960()) return WeaponType.UNKNOWN;
        String t = searchText(stack);
        for (WeaponType wt : WeaponType.values()) {
            if (wt.keyword.isEmpty()) continue;
            if (t.contains(wt.keyword)) return wt;
        }
        return WeaponType.UNKNOWN;
    }

    /** Detects ammo type from name and lore. Defaults to PRIMARY if unclear. */
    public static AmmoType detectAmmoType(class_1799 stack) {
        // An empty stack gives PRIMARY, since there is no unknown ammo value.
        if (stack.method_7960()) return AmmoType.PRIMARY;
        String t = searchText(stack);
        // Heavy is tested first and "power" also counts, so text containing both "power" and
        // "special" gives HEAVY.
        if (t.contains("heavy") || t.contains("power")) return AmmoType.HEAVY;
        if (t.contains("special") || t.contains("energy")) return AmmoType.SPECIAL;
        return AmmoType.PRIMARY;
    }

    /**
     * Returns the current ammo count from the item.
     *
     * Resolution order:
     * 1. NBT key "ammo" / "Ammo" / "AMMO" / "bullets" / "Bullets"
     * 2. Any nested NBT compound with key "ammo" / "Ammo"
     * 3. stackable → stack size
     * 4. Durability: maxDamage - damage  (for non-stackable weapons)
     * 5. Falls back to 1 (single-use)
     */
    public static int ammo(class_1799 stack) {
        // An empty stack always has 0 ammo, regardless of its tags.
        if (stack.method_7960()) return 0;

        // explicit NBT fields
        class_2487 nbt = stack.method_7969();
        if (nbt != null) {
            for (String key : new String[]{"ammo", "Ammo", "AMMO", "bullets", "Bullets"}) {
                // The first present key in this order wins, even when a later key holds a
                // different value.
                if (nbt.method_10545(key)) return nbt.method_10550(key);
            }
            // check nested compound keys (some mods store in a sub-tag)
            for (String outer : nbt.method_10541()) {
                if (nbt.method_10540(outer) == 10 /* compound */) {
                    class_2487 sub = nbt.method_10562(outer);
                    if (sub.method_10545("ammo")) return sub.method_10550("ammo");
                    if (sub.method_10545("Ammo")) return sub.method_10550("Ammo");
                }
            }
        }

        // stackable: count = ammo
        if (stack.method_7914() > 1) return stack.method_7947();

        // durability style
        if (stack.method_7963()) return stack.method_7936() - stack.method_7919();

        // An item that is not stackable and has no durability or ammo tag counts as a single shot.
        return 1;
    }
}
