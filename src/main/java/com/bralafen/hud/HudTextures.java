/*
 * Builds the texture identifiers used by the HUD, mostly through d2, which turns a short path into
 * a .png under textures/ in the bralafen namespace. They are kept as constants or in maps keyed by
 * element, weapon type, health percentage or digit. Fields and static blocks run in declaration
 * order during class initialisation, so a field may only refer to fields declared above it.
 * ammoInd and ammoIndUV share one rule that turns an ammo type and a weapon row into an indicator
 * texture and a texture-coordinate range.
 */
package com.bralafen.hud;

import com.bralafen.util.WeaponInfo;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * Centralised list of every texture in the bralafen namespace and vanilla
 * textures used by the HUD renderers.
 */
public class HudTextures {

    // ── Element icons ──────────────────────────────────────────────────────
    public static final Map<WeaponInfo.Element, class_2960> ELEMENTS =
            new EnumMap<>(WeaponInfo.Element.class);
    static {
        reg(ELEMENTS, WeaponInfo.Element.ARC,     d2("hud/elements/arc"));
        reg(ELEMENTS, WeaponInfo.Element.SOLAR,   d2("hud/elements/solar"));
        reg(ELEMENTS, WeaponInfo.Element.VOID,    d2("hud/elements/void"));
        reg(ELEMENTS, WeaponInfo.Element.KINETIC, d2("hud/elements/kinetic"));
    }

    // ── Weapon type icons ──────────────────────────────────────────────────
    public static final Map<WeaponInfo.WeaponType, class_2960> WEAPONS =
            new EnumMap<>(WeaponInfo.WeaponType.class);
    static {
        reg(WEAPONS, WeaponInfo.WeaponType.AUTO_RIFLE,       d2("hud/weapons/auto_rifle"));
        reg(WEAPONS, WeaponInfo.WeaponType.HAND_CANNON,      d2("hud/weapons/hand_cannon"));
        reg(WEAPONS, WeaponInfo.WeaponType.PULSE_RIFLE,      d2("hud/weapons/pulse_rifle"));
        reg(WEAPONS, WeaponInfo.WeaponType.SCOUT_RIFLE,      d2("hud/weapons/scout_rifle"));
        reg(WEAPONS, WeaponInfo.WeaponType.SIDEARM,          d2("hud/weapons/sidearm"));
        reg(WEAPONS, WeaponInfo.WeaponType.SMG,              d2("hud/weapons/smg"));
        reg(WEAPONS, WeaponInfo.WeaponType.BOW,              d2("hud/weapons/bow"));
        reg(WEAPONS, WeaponInfo.WeaponType.SHOTGUN,          d2("hud/weapons/shotgun"));
        reg(WEAPONS, WeaponInfo.WeaponType.SNIPER_RIFLE,     d2("hud/weapons/sniper_rifle"));
        reg(WEAPONS, WeaponInfo.WeaponType.FUSION_RIFLE,     d2("hud/weapons/fusion_rifle"));
        reg(WEAPONS, WeaponInfo.WeaponType.TRACE_RIFLE,      d2("hud/weapons/trace_rifle"));
        reg(WEAPONS, WeaponInfo.WeaponType.ROCKET_LAUNCHER,  d2("hud/weapons/rocket_launcher"));
        reg(WEAPONS, WeaponInfo.WeaponType.GRENADE_LAUNCHER, d2("hud/weapons/grenade_launcher"));
        reg(WEAPONS, WeaponInfo.WeaponType.MACHINE_GUN,      d2("hud/weapons/machine_gun"));
        reg(WEAPONS, WeaponInfo.WeaponType.SWORD,            d2("hud/weapons/sword"));
        reg(WEAPONS, WeaponInfo.WeaponType.GLAIVE,           d2("hud/weapons/glaive"));
    }

    // ── Health bar ─────────────────────────────────────────────────────────
    // Keys are health percentages: 10,20,...,100
    public static final Map<Integer, class_2960> HEALTH_SEGMENTS = new HashMap<>();
    /**
     * Red variants use the same keys as HEALTH_SEGMENTS; both maps are filled with only the ten
     * keys 10 through 100, so a value such as 15 looks up null.
     */
    public static final Map<Integer, class_2960> HEALTH_SEGMENTS_RED = new HashMap<>();
    static {
        for (int pct = 10; pct <= 100; pct += 10) {
            HEALTH_SEGMENTS.put(pct,     d2("hud/healthbar/" + pct));
            // The red path appends r to the percentage: 30 gives hud/healthbar/30r.
            HEALTH_SEGMENTS_RED.put(pct, d2("hud/healthbar/" + pct + "r"));
        }
    }

    // ── Ammo digits ────────────────────────────────────────────────────────
    // Keys 0-9; -1 = infinity
    public static final Map<Integer, class_2960> DIGITS = new HashMap<>();
    public static final Map<Integer, class_2960> DIGITS_RESERVE = new HashMap<>();
    /**
     * These are declared before the static block below, so they are already set when it stores
     * them under key -1.
     */
    public static final class_2960 DIGIT_INFINITY      = d2("hud/numbers/infinity");
    public static final class_2960 DIGIT_INFINITY_DOWN = d2("hud/numbers/infinitydown");
    static {
        for (int d = 0; d <= 9; d++) {
            DIGITS.put(d,         d2("hud/numbers/" + d));
            // Example: digit 7 maps to hud/numbers/7 in DIGITS and to hud/numbers/7down in
            // DIGITS_RESERVE.
            DIGITS_RESERVE.put(d, d2("hud/numbers/" + d + "down"));
        }
        DIGITS.put(-1,         DIGIT_INFINITY);
        DIGITS_RESERVE.put(-1, DIGIT_INFINITY_DOWN);
    }

    // ── Health bar parts ───────────────────────────────────────────────────
    public static final class_2960 HP_BACKGROUND = d2("hud/healthbar/healthclear");
    public static final class_2960 HP_BORDER     = d2("hud/healthbar/healthborder");
    public static final class_2960 HP_FILL       = d2("hud/healthwhite");
    public static final class_2960 HP_BLANK = d2("hud/hpblank");

    // ── Super / Diamond ────────────────────────────────────────────────────
    public static final class_2960 SUPER_ICON       = d2("hud/superwhite");
    public static final class_2960 SUPER_ICON_FULL  = d2("hud/superfull");
    public static final class_2960 SUPER_BAR_EMPTY  = d2("hud/emptysuper");
    public static final class_2960 SUPER_BAR_PROG   = d2("hud/progsuper");
    public static final class_2960 SUPER_BAR_FULL   = d2("hud/fullsuper");

    // ── Weapon info panel ──────────────────────────────────────────────────
    // WEAPON_PANEL is left unset; WEAPON_BASE is the weapon-pane texture.
    public static final class_2960 WEAPON_PANEL = null;
    public static final class_2960 WEAPON_BASE  = d2("hud/weaponbase");

    // ── Editor background ──────────────────────────────────────────────────
    public static final class_2960 EDITOR_BG = d2("hud/screenshot_overlay");

    // ── GUI backgrounds ────────────────────────────────────────────────────
    public static final class_2960 INVENTORY_BG = d2("hud/inventorybackground");
    public static final class_2960 QUEST_BG     = d2("hud/questbackground");

    // ── Bounty slot backing ──────────────────────────────────────────────
    public static final class_2960 BOUNTY_SLOT = d2("hud/bounties/bounties");

    // ── Director screen ──────────────────────────────────────────────────
    // Backgrounds, planet rings and tab buttons under textures/hud/director/.
    public static final class_2960 DIR_BACKGROUND   = d2("hud/director/backgroundfull");
    public static final class_2960 DIR_BACKGROUND1  = d2("hud/director/background1");

    /**
     * Planet textures sit in one folder per planet under hud/director/: Earth has a glow, Io and
     * Titan an outer and an inner ring each, and Nessus and the Traveler one ring.
     */
    public static final class_2960 DIR_EARTH_GLOW   = d2("hud/director/earth/earthglow");

    public static final class_2960 DIR_IO_OUTER     = d2("hud/director/io/ioouterring");
    public static final class_2960 DIR_IO_INNER     = d2("hud/director/io/ioinnerring");

    public static final class_2960 DIR_TITAN_OUTER  = d2("hud/director/titan/titanouterring");
    public static final class_2960 DIR_TITAN_INNER  = d2("hud/director/titan/titaninnerring");

    public static final class_2960 DIR_NESSUS_RING  = d2("hud/director/nessus/nessusring");

    public static final class_2960 DIR_TRAVELER_RING = d2("hud/director/traveler/travelerring");

    public static final class_2960 DIR_BTN_ACTIVITIES  = d2("hud/director/buttons/activities");
    public static final class_2960 DIR_BTN_STRIKES     = d2("hud/director/buttons/strikes");
    public static final class_2960 DIR_BTN_LOST_SECTORS = d2("hud/director/buttons/lostsectors");

    // ── Item slots ────────────────────────────────────────────────────────
    // Slot-6/7/8 indicators, indexed 0/1/2 in ITEM_SLOT_INDICATORS.
    public static final class_2960 ITEM_SLOT_IND_6 = d2("hud/slots/slot6indicator");
    public static final class_2960 ITEM_SLOT_IND_7 = d2("hud/slots/slot7indicator");
    public static final class_2960 ITEM_SLOT_IND_8 = d2("hud/slots/slot8indicator");
    /**
     * Must stay below the three slot constants; declared above them, class initialisation would
     * fill the array with nulls.
     */
    public static final class_2960[] ITEM_SLOT_INDICATORS =
            {ITEM_SLOT_IND_6, ITEM_SLOT_IND_7, ITEM_SLOT_IND_8};

    // ── Ammo position indicators ───────────────────────────────────────────────
    public static final class_2960 PRIMARY_IND_1 = d2("hud/ammo_ind/primarypos1");
    public static final class_2960 PRIMARY_IND_2 = d2("hud/ammo_ind/primarypos2");
    public static final class_2960 PRIMARY_IND_3 = d2("hud/ammo_ind/primarypos3");
    /**
     * Secondary files back SPECIAL, and heavy has positions 1 and 3 but no 2, matching what
     * ammoInd can return.
     */
    public static final class_2960 SPECIAL_IND_1 = d2("hud/ammo_ind/secondarypos1");
    public static final class_2960 SPECIAL_IND_2 = d2("hud/ammo_ind/secondarypos2");
    public static final class_2960 HEAVY_IND_1   = d2("hud/ammo_ind/heavypos1");
    public static final class_2960 HEAVY_IND_3   = d2("hud/ammo_ind/heavypos3");


    /**
     * Texture coordinate range of the ammo indicator for an ammo type shown at
     * the given weapon row.
     */
    public static float[] ammoIndUV(WeaponInfo.AmmoType type, int rowIndex) {
        // First reduce type and row to a position from 1 to 3. Heavy is 3 only on row 2. Special
        // is 1 only on row 0. Any other type maps rows 0 and 1 to positions 1 and 2, and every
        // other row value to 3.
        int pos = switch (type) {
            case HEAVY   -> rowIndex == 2 ? 3 : 1;
            case SPECIAL -> rowIndex == 0 ? 1 : 2;
            default      -> rowIndex == 0 ? 1 : rowIndex == 1 ? 2 : 3;
        };
        // Each position yields a {start, end} pair 0.1625 wide. SPECIAL on row 2 gives position 2
        // and {0.325, 0.4875}, while HEAVY on row 0 gives position 1 and {0, 0.1625}.
        return switch (pos) {
            case 2 -> new float[]{ 0.325f, 0.4875f };
            case 3 -> new float[]{ 0.5f, 0.6625f };
            default -> new float[]{ 0f, 0.1625f };
        };
    }

    /** Ammo indicator texture for an ammo type shown at the given weapon row. */
    public static class_2960 ammoInd(WeaponInfo.AmmoType type, int rowIndex) {
        // Follows the same row rules as ammoIndUV, and the texture number equals the position
        // there: HEAVY on row 2 gives HEAVY_IND_3, paired with the range {0.5, 0.6625}.
        return switch (type) {
            case HEAVY   -> rowIndex == 2 ? HEAVY_IND_3 : HEAVY_IND_1;
            case SPECIAL -> rowIndex == 0 ? SPECIAL_IND_1 : SPECIAL_IND_2;
            default      -> rowIndex == 0 ? PRIMARY_IND_1 : rowIndex == 1 ? PRIMARY_IND_2 : PRIMARY_IND_3;
        };
    }

    // Indicator for a weapon slot; null when inactive or for an unknown slot.
    public static class_2960 rowIndicator(int slot, boolean active) {
        // Inactive rows return null before the slot is checked. Active slots 0, 1 and 2 each get a
        // fixed indicator whatever the ammo type, and any other slot also gives null.
        if (!active) return null;
        return switch (slot) {
            case 0 -> PRIMARY_IND_1;
            case 1 -> SPECIAL_IND_1;
            case 2 -> HEAVY_IND_3;
            default -> null;
        };
    }

    /**
     * Unlike d2, the path is used as given under the minecraft namespace, with no textures/ prefix
     * or .png suffix added.
     */
    public static class_2960 mc(String path) {
        return new class_2960("minecraft", path);
    }

    /**
     * Example: d2("hud/weaponbase") gives namespace bralafen and path textures/hud/weaponbase.png,
     * so callers pass paths without folder prefix or extension.
     */
    public static class_2960 d2(String path) {
        return new class_2960("bralafen", "textures/" + path + ".png");
    }

    /**
     * A plain put, so registering the same key twice keeps the later identifier.
     */
    private static <K> void reg(Map<K, class_2960> map, K key, class_2960 id) {
        map.put(key, id);
    }
}
