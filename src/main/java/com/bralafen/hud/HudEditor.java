package com.bralafen.hud;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of moveable HUD element positions (x, y, w, h), keyed by display name.
 *
 * <p>Defaults are rebuilt from the current screen size: the weapon base is pinned
 * to the bottom edge and the health bar is centred horizontally.
 */
public class HudEditor {

    // ---- fixed (non-scaled) base-HUD sizes, in pixels ----
    private static final int WEAPON_BASE_W  = 263;
    private static final int WEAPON_BASE_H  = 144;
    private static final int ICON_SIZE      = 55;
    private static final int ICON_ELEM_SIZE = 18;
    private static final int AMMO_BAR_W     = 6;
    private static final int AMMO_BAR_H     = 57;
    private static final int ROW_ICON_SIZE  = 28;
    private static final int ROW_ELEM_SIZE  = 14;
    private static final int ROW_BAR_W      = AMMO_BAR_W;
    private static final int ROW_BAR_H      = 32;
    private static final int DIAMOND_W      = 76;
    private static final int DIAMOND_H      = (int) (1067 * 0.24f); // 256
    private static final int AMMO_TEXT_SIZE  =    1;  // anchor placeholder for ammo number text

    // ---- Keys ----
    static final String WEAPON_BASE = "Weapon Base";
    static String iconKey(int row)     { return "Row " + row + " Icon"; }
    static String elemKey(int row)     { return "Row " + row + " Element"; }
    static String barKey(int row)      { return "Row " + row + " Ammo Bar"; }
    static String ammoKey(int row)     { return "Row " + row + " Ammo Text"; }

    // ---- Super meter ----
    static final String  DIAMOND    = "Diamond";
    static final String  SUPER_BAR  = "Super Bar";

    static final String HEALTH_BAR     = "Health Bar";     // top-center HP pane
    static final String HEALTH_BORDER  = "Health Border";  // top-center border line
    static final String ABILITIES = "Abilities";
    static final String ITEM_SLOTS = "Item Slots";


    // ---- Registry ----
    private static final LinkedHashMap<String, int[]> ELEMS = new LinkedHashMap<>();

    /**
     * -1 never matches a real size, so the first init always builds the defaults.
     */
    private static int lastSw = -1, lastSh = -1;

    /**
     * Rebuilds all positions from the current screen size. No-op if the screen size
     * hasn't changed since the last call.
     */
    public static void init(int sw, int sh) {
        // A size change rebuilds every entry from defaults and discards positions set through
        // setXY.
        if (sw == lastSw && sh == lastSh) return;
        lastSw = sw;
        lastSh = sh;

        // Weapon base panel, pinned 8px above the bottom edge.
        int wb = sh - WEAPON_BASE_H - 8;
        // Only y follows the screen height, through wb. Every x here is a fixed pixel value. With
        // sh = 480, wb = 480 - 144 - 8 = 328, and all row offsets below add to that.
        def(WEAPON_BASE, 213, wb, WEAPON_BASE_W, WEAPON_BASE_H);

        //icons
        def(iconKey(0),    222,       wb+1, ICON_SIZE, ICON_SIZE);
        def(elemKey(0),    324, wb + 22, ICON_ELEM_SIZE, ICON_ELEM_SIZE);

        //ammo bar
        def(barKey(0),     468,       wb+1, AMMO_BAR_W, AMMO_BAR_H);
        def(ammoKey(0),    426,   wb + 20, AMMO_TEXT_SIZE, AMMO_TEXT_SIZE);

        // ---- Special ammo row ----
        def(iconKey(1),   233,               wb+65, ROW_ICON_SIZE, ROW_ICON_SIZE);
        def(elemKey(1),   324, wb + 73, ROW_ELEM_SIZE, ROW_ELEM_SIZE);
        def(barKey(1),   468,               wb+63, ROW_BAR_W, ROW_BAR_H);
        def(ammoKey(1),  410,          wb + 74, AMMO_TEXT_SIZE, AMMO_TEXT_SIZE);

        // ---- Heavy ammo row ----
        def(iconKey(2),   232,               wb+105, ROW_ICON_SIZE, ROW_ICON_SIZE);
        def(elemKey(2),   324, wb + 116, ROW_ELEM_SIZE, ROW_ELEM_SIZE);
        def(barKey(2),   468,               wb+97, ROW_BAR_W, ROW_BAR_H);
        def(ammoKey(2),  410,          wb + 108, AMMO_TEXT_SIZE, AMMO_TEXT_SIZE);

        //super meter + diamond, x30 from the left and just above the weapon base
        def(DIAMOND,  30, wb - 44, DIAMOND_W, DIAMOND_H);
        def(SUPER_BAR,105, wb - 8, BralaFenRenderer.SUPER_BAR_W, BralaFenRenderer.SUPER_BAR_H);

        // Top-center HP pane, spanning from y=90 down to 10px above the weapon base.
        int healthH = wb - 90 - 10; //the 10 is padding above the weapon base
        // With sh = 480 the pane is 328 - 100 = 228 pixels tall. At sh = 252 it reaches zero and
        // goes negative below that. The integer division drops an odd leftover pixel when
        // centring.
        def(HEALTH_BAR, (sw - BralaFenRenderer.HEALTH_W) / 2,   90, BralaFenRenderer.HEALTH_W, healthH);

        // Top-center health border line, same width as the HP pane.
        def(HEALTH_BORDER, (sw - BralaFenRenderer.HEALTH_BORDER_W) / 2, 100, BralaFenRenderer.HEALTH_BORDER_W, BralaFenRenderer.HEALTH_BORDER_H);

        //abilities to the left of the weapon base, item slots to the right
        def(ABILITIES, 139, wb, BralaFenRenderer.ABILITY_SLOT_W, 144);
        def(ITEM_SLOTS, 480, wb, BralaFenRenderer.ITEM_SLOT_W, 144);
    }

    /**
     * Returns the stored array itself, so writes through it move the element. An unknown key gives
     * null.
     */
    public static int[] pos(String key) { return ELEMS.get(key); }
    /**
     * x, y and setXY throw NullPointerException for a key never passed to def.
     */
    public static int x(String key) { return ELEMS.get(key)[0]; }
    public static int y(String key) { return ELEMS.get(key)[1]; }
    public static void setXY(String key, int x, int y) {
        int[] e = ELEMS.get(key);
        e[0] = x; e[1] = y;
    }
    /**
     * This is the live map, not a copy. Iteration follows first insertion order, which sets the
     * editor's handle order.
     */
    public static Map<String, int[]> all() { return ELEMS; }

    private static void def(String key, int x, int y, int w, int h) {
        // Re-putting an existing key swaps in a new array but keeps the key's original place in
        // the iteration order. Arrays taken earlier through pos no longer track the registry.
        ELEMS.put(key, new int[]{x, y, w, h});
    }
}
