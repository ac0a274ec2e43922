/*
 * Checks WeaponInfo's detection of element, weapon type and ammo type from a stack's name and
 * lore, and the order in which it resolves a stack's ammo. Stacks are built as the game stores
 * them, with the name and each lore line as JSON text under display.
 */
package com.bralafen.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class WeaponInfoTest {

    /**
     * A fresh id per stack keeps the maxCount and maxDamage set for one item from reaching
     * another.
     */
    private static int ids;

    /** A stack of a new item, with a display name and JSON-text lore as the game stores them. */
    private static class_1799 stack(String name, int count, int maxCount, int maxDamage, class_2487 nbt, String... lore) {
        class_1792 item = class_1802.byId("test:item" + ids++);
        item.maxCount = maxCount;
        item.maxDamage = maxDamage;
        if (nbt == null) nbt = new class_2487();
        class_2487 display = new class_2487();
        display.put("Name", class_2561.class_2562.toJson(name));
        class_2499 list = new class_2499();
        for (String l : lore) list.add(class_2561.class_2562.toJson(l));
        display.put("Lore", list);
        nbt.put("display", display);
        return new class_1799(item, count, nbt);
    }

    private static class_1799 named(String name, String... lore) { return stack(name, 1, 1, 0, null, lore); }

    private static class_2487 tag(String key, Object value) {
        class_2487 c = new class_2487();
        c.put(key, value);
        return c;
    }

    @Test
    void elementKeywordsAreTriedInTheirOrder() {
        assertEquals(WeaponInfo.Element.STASIS, WeaponInfo.detectElement(named("Rift", "Strand", "Stasis")));
        // Arc comes before Solar in the lore yet SOLAR wins, so the order in which keywords are
        // tried decides, not where they stand in the lore.
        assertEquals(WeaponInfo.Element.SOLAR, WeaponInfo.detectElement(named("Sun", "Arc", "Solar")));
        assertEquals(WeaponInfo.Element.VOID, WeaponInfo.detectElement(named("Void Arc")));
        assertEquals(WeaponInfo.Element.KINETIC, WeaponInfo.detectElement(named("Rifle", "Kinetic")));
        assertEquals(WeaponInfo.Element.UNKNOWN, WeaponInfo.detectElement(named("Rifle")));
        assertEquals(WeaponInfo.Element.UNKNOWN, WeaponInfo.detectElement(class_1799.EMPTY));
    }

    @Test
    void weaponTypeFromNameOrLore() {
        assertEquals(WeaponInfo.WeaponType.HAND_CANNON, WeaponInfo.detectType(named("Palindrome", "Solar", "Hand Cannon")));
        assertEquals(WeaponInfo.WeaponType.SNIPER_RIFLE, WeaponInfo.detectType(named("Sniper of Old")));
        assertEquals(WeaponInfo.WeaponType.LINEAR_FUSION, WeaponInfo.detectType(named("Sleeper", "Linear Fusion Rifle")));
        assertEquals(WeaponInfo.WeaponType.UNKNOWN, WeaponInfo.detectType(named("Stick")));
    }

    @Test
    void ammoTypeHeavyThenSpecialElsePrimary() {
        assertEquals(WeaponInfo.AmmoType.HEAVY, WeaponInfo.detectAmmoType(named("Gjallarhorn", "Power ammo")));
        assertEquals(WeaponInfo.AmmoType.SPECIAL, WeaponInfo.detectAmmoType(named("Fusion", "Energy")));
        assertEquals(WeaponInfo.AmmoType.PRIMARY, WeaponInfo.detectAmmoType(named("Rifle")));
    }

    @Test
    void ammoResolutionOrder() {
        // The top-level bullets 7 is read before the nested gun.ammo 3.
        class_2487 both = tag("bullets", 7);
        both.put("gun", tag("ammo", 3));
        assertEquals(7, WeaponInfo.ammo(stack("Gun", 5, 64, 100, both)));
        // The nested key is also found as "Ammo".
        assertEquals(3, WeaponInfo.ammo(stack("Gun", 5, 64, 100, tag("gun", tag("Ammo", 3)))));
        // With no tags and a stackable item, the ammo is the count, 5.
        assertEquals(5, WeaponInfo.ammo(stack("Gun", 5, 64, 100, null)));
        class_2487 damaged = tag("Damage", 40);
        // For an unstackable item that can be damaged, the ammo is maxDamage 100 minus Damage 40,
        // giving 60.
        assertEquals(60, WeaponInfo.ammo(stack("Gun", 1, 1, 100, damaged)));
        // Without durability, a single item falls back to its count, 1.
        assertEquals(1, WeaponInfo.ammo(stack("Gun", 1, 1, 0, null)));
        assertEquals(0, WeaponInfo.ammo(class_1799.EMPTY));
    }
}
