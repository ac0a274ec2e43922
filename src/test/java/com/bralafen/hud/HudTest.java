/*
 * Runs scripted sessions through Session.run in a child JVM and checks the HUD's draw log:
 * textures with position, size, tint and alpha, fills, text and items. Drawn numbers arrive as one
 * texture per digit, so digits() puts them back together per box. One test runs twice in the same
 * game directory to show that ammo figures outlive a restart through
 * config/bralafen_ammo.properties.
 */
package com.bralafen.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bralafen.Session;

import org.junit.jupiter.api.Test;

class HudTest {

    /**
     * Iron hoe for slot 0 whose lore makes it Solar and a Hand Cannon; its nbt ammo of 12 is what
     * the HUD shows while the tracker holds no primary figures.
     */
    private static final String PALINDROME =
            "give 0 {\"id\":\"minecraft:iron_hoe\",\"name\":\"Palindrome\",\"lore\":[\"Solar\",\"Hand Cannon\"],\"nbt\":{\"ammo\":12},\"maxCount\":1}";
    /**
     * The groups are the digit, x, y and width, and the height is not captured; only draws tinted
     * #FFFFFF match.
     */
    private static final Pattern DIGIT =
            Pattern.compile("\\[draw] texture bralafen:textures/hud/numbers/(\\d)\\.png (\\d+),(\\d+) (\\d+)x\\d+ #FFFFFF .*");

    /** The digits drawn (not their shadows) in the box at y of the given digit width, left to right, per frame. */
    private static String digits(List<String> frame, int y, int width) {
        // Keyed by x, so glyphs come out left to right, and a glyph drawn again at the same x in a
        // later frame replaces the earlier one: two frames that each draw 21 still give "21", not
        // "2121".
        TreeMap<Integer, String> byX = new TreeMap<>();
        for (String l : frame) {
            Matcher m = DIGIT.matcher(l);
            // y and width together tell the boxes apart; in the first row the magazine uses
            // 14-wide digits and the reserve 7-wide ones, both at y 408.
            if (m.matches() && Integer.parseInt(m.group(3)) == y && Integer.parseInt(m.group(4)) == width)
                byX.put(Integer.parseInt(m.group(2)), m.group(1));
        }
        return String.join("", byX.values());
    }

    @Test
    void hudFollowsTheServerActionBar() throws Exception {
        // The crossbow in slot 1 is selected, so it heads the rows. The action bar then sets
        // primary 12/140, special 3/21, heavy 1/5 and energy 40/100, and F1 toggles the HUD
        // between the three renders.
        List<String> out = Session.run("join", PALINDROME,
                "give 1 {\"id\":\"minecraft:crossbow\",\"name\":\"Judgment\",\"lore\":[\"Arc\",\"Shotgun\",\"Special ammo\"],\"maxCount\":1}",
                "give 2 {\"id\":\"minecraft:stick\",\"lore\":[\"Heavy\"]}",
                "give 3 {\"id\":\"minecraft:blaze_powder\",\"name\":\"Solar Grenade\"}",
                "give 5 {\"id\":\"minecraft:apple\"}",
                "select 1", "health 15 20", "xp 12 0.5",
                "actionbar \"P 12/140 S 3/21 H 1/5 E 40/100\"",
                "render", "press F1", "render", "press F1", "render");
        String all = String.join("\n", out);
        assertTrue(Session.grep(out, "[warn]").isEmpty(), all);
        // the selected slot's row first: its icon, element tint and ammo indicator
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/weaponbase.png 213,388 263x144 #FFFFFF a=1.00"), all);
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/weapons/shotgun.png 222,389 55x55 #FFFFFF a=1.00"));
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/elements/arc.png 324,410 18x18 #80D8FF a=1.00"));
        // The crossbow's "Special ammo" lore picks the secondary indicator, while the Palindrome
        // row below uses a primary one and, being unselected, draws at alpha 0.45.
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/ammo_ind/secondarypos1.png 468,389 6x57 #FFFFFF a=1.00"));
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/weapons/palindrome.png 233,453 28x28 #FFFFFF a=0.45"));
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/ammo_ind/primarypos2.png 468,451 6x32 #FFFFFF a=0.45"));
        assertTrue(out.contains("[draw] item minecraft:stick \"Stick\" 232,493"));
        // magazine and reserve of the first row, reserve of the others, from the action-bar figures
        assertEquals("3", digits(out, 408, 14));
        assertEquals("21", digits(out, 408, 7));
        // The Palindrome row shows the primary reserve 140. The stick, which has only its Heavy
        // lore, shows the heavy reserve 5 one row lower.
        assertEquals("140", digits(out, 462, 7));
        assertEquals("5", digits(out, 496, 7));
        // super bar at 40 %, diamond half full, level, health segment, ability glow, item slot
        assertTrue(out.contains("[draw] fill 105,380 255,385 #FFF5A623"));
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/superfull.png 30,472 76x128 #FFFFFF a=1.00"));
        assertTrue(out.contains("[draw] text \"12\" 62,380 #FFFFFFFF"));
        // Health 15 of 20 is 75 %, rounded down to the 70 segment.
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/healthbar/70.png 355,90 250x288 #FFFFFF a=1.00"));
        assertTrue(out.contains("[draw] fill 156,405 192,441 #55FF6D00"));
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/slots/slot6indicator.png 480,388 46x46 #FFFFFF a=1.00"));
        assertTrue(out.contains("[draw] item minecraft:apple \"Apple\" 491,399"));
        // F1 hides the whole HUD in the second frame and shows it again in the third
        assertEquals(2, out.stream().filter(l -> l.contains("hud/weaponbase.png 213,388")).count());
    }

    @Test
    void ammoSurvivesARestart() throws Exception {
        Path game = Files.createTempDirectory("bralafen-game");
        // The first run sets only primary 7/70 before quitting, and afterwards the file in config/
        // holds pMax=70.
        Session.run(game, "join", "actionbar \"P 7/70 S 0/0 H 0/0 E 0/0\"", "quit");
        assertTrue(Files.readString(game.resolve("config/bralafen_ammo.properties")).contains("pMax=70"));
        // The second run gets no action bar, so 7 and 70 can only come from the saved file, and
        // they win over the Palindrome's own nbt ammo of 12.
        List<String> out = Session.run(game, "join", PALINDROME, "render");
        assertEquals("7", digits(out, 408, 14));
        assertEquals("70", digits(out, 408, 7));
    }

    @Test
    void healthSegmentIsAMultipleOfTenAtLeastTenRedUnderAQuarter() throws Exception {
        List<String> out = Session.run("join", "health 20 20", "render", "health 19 20", "render",
                "health 5 20", "render", "health 4 20", "render", "health 1 20", "render", "health 0 20", "render");
        List<String> segments = out.stream().filter(l -> l.contains("#FFFFFF") && l.matches(".*/healthbar/\\d+r?\\.png.*"))
                .map(l -> l.replaceAll(".*/healthbar/(\\d+r?)\\.png.*", "$1")).toList();
        // Traced: 20/20 gives 100. 19/20 is 95 %, rounded down to 90. 5/20 is exactly a quarter,
        // so plain 20. 4/20 is 20 %, under a quarter, so 20r. 1/20 is 5 %, raised to 10r. 0/20
        // adds no matching line, so six renders give five names.
        assertEquals(List.of("100", "90", "20", "20r", "10r"), segments);
    }

    @Test
    void ammoFallsBackToTheStackWhileTheTrackerHoldsNothingForItsType() throws Exception {
        // The action bar zeroes special and heavy and never sets primary, so each of the three
        // weapons falls back to what its stack holds.
        List<String> out = Session.run("join", PALINDROME,
                "give 1 {\"id\":\"minecraft:arrow\",\"name\":\"Special Rounds\",\"count\":30}",
                "give 2 {\"id\":\"minecraft:trident\",\"name\":\"Heavy Spear\",\"maxCount\":1,\"maxDamage\":250,\"damage\":50}",
                "actionbar \"S 0/0 H 0/0\"",
                "render", "select 1", "render", "select 2", "render");
        List<String> frames = Session.grep(out, "[draw]");
        // Equal thirds assume that each of the three renders emits the same number of draw lines.
        int third = frames.size() / 3;
        assertEquals("12", digits(frames.subList(0, third), 408, 14));
        // The Special Rounds arrows show their stack count, 30.
        assertEquals("30", digits(frames.subList(third, 2 * third), 408, 14));
        // The trident shows its durability left: maxDamage 250 minus damage 50.
        assertEquals("200", digits(frames.subList(2 * third, frames.size()), 408, 14));
    }
}
