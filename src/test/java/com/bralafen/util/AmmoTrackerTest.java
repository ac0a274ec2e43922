/*
 * Checks that AmmoTracker.update reads letter figures such as "H 9/10" from one action-bar string
 * into current and maximum values, read back through static getters. Each test first sets all four
 * pairs, so state left by another test cannot change its result.
 */
package com.bralafen.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class AmmoTrackerTest {

    private static int[] figures() {
        return new int[]{AmmoTracker.primary(), AmmoTracker.primaryMax(), AmmoTracker.special(), AmmoTracker.specialMax(),
                AmmoTracker.heavy(), AmmoTracker.heavyMax(), AmmoTracker.energy(), AmmoTracker.energyMax()};
    }

    @Test
    void readsEachLetterFromOneString() {
        AmmoTracker.update("P 252/570 S 3/21 H 1/5 E 40/100");
        assertArrayEquals(new int[]{252, 570, 3, 21, 1, 5, 40, 100}, figures());
    }

    @Test
    void oneFigureLeavesTheOthersAsTheyWere() {
        AmmoTracker.update("P 1/2 S 3/4 H 5/6 E 7/8");
        // Text before a figure, including a colour code, is passed over.
        AmmoTracker.update("§7ammo: H 9/10");
        assertArrayEquals(new int[]{1, 2, 3, 4, 9, 10, 7, 8}, figures());
    }

    @Test
    void nullOrEmptyTextLeavesTheFigures() {
        AmmoTracker.update("P 11/22 S 0/0 H 0/0 E 5/50");
        AmmoTracker.update(null);
        AmmoTracker.update("");
        assertArrayEquals(new int[]{11, 22, 0, 0, 0, 0, 5, 50}, figures());
    }
}
