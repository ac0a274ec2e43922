/*
 * Drives the mod's own screens with scripted presses, moves, drags and clicks, then checks the log
 * with assertInOrder, which only needs each expected prefix to follow the previous one, with other
 * lines allowed between. Covered are the HUD editor on H, the Character screen on I, the Ghost
 * menu on TAB or on selecting the star slot, nether stars drawn as the Ghost entity, and chat
 * drawn at the right.
 */
package com.bralafen.screen;

import static com.bralafen.Session.assertInOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.bralafen.Session;

import org.junit.jupiter.api.Test;

/** The HUD editor, the Character screen, the Ghost menu and Class screen, the Ghost entity and the chat. */
class ScreensTest {

    private static final String PALINDROME = "give 0 {\"id\":\"minecraft:iron_hoe\",\"name\":\"Palindrome\",\"lore\":[\"Solar\",\"Hand Cannon\"]}";
    private static final String HELMET = "give 39 {\"id\":\"minecraft:iron_helmet\",\"name\":\"Hunter Mask\"}";
    private static final String STAR = "give 8 {\"id\":\"minecraft:nether_star\"}";
    private static final String GHOST = "[draw] entity bralafen:ghost ";

    /** The Ghost's line when its origin lands at x, y. */
    private static String ghost(int x, int y) {
        // The whole expected line is built here, so a match also checks the Ghost's model, atlas
        // texture and spawn-then-idle animation along with its origin.
        return GHOST + x + "," + y + " model=bralafen:geo/ghost/ghostpet.geo.json "
                + "texture=bralafen:textures/entity/ghost/ghost_atlas.png animation=spawn(PLAY_ONCE)>idle(LOOP)";
    }

    private static String chatLine(List<String> out, String part) {
        // orElseThrow fails the test when no chat line contains the part.
        return Session.grep(out, "[chat]").stream().filter(l -> l.contains(part)).findFirst().orElseThrow();
    }

    @Test
    void hudEditorDragsAHandleAndSavesOnEscape() throws Exception {
        // The drag moves by (+10, -20). The Weapon Base, a 263x144 handle at 213,388, covers the
        // start point, so it lands at 223,368. Escape saves the layout, reports it in chat, and
        // the next frame draws the base there.
        List<String> out = Session.run("join", "press H", "tick", "move 300 520", "render",
                "drag 300 520 310 500", "type ESCAPE", "render");
        assertInOrder(out, "[screen] HudEditScreen", "[draw] fill 213,388 476,390 #FF00FF88",
                "[draw] text \"Weapon Base  (213, 388)\" 213,377 #FFFFFFFF", "[draw] fill 30,344 106,346 #FF4488FF",
                "[chat] [BRALAFEN]  Weapon Base=(223,368)", "[screen] none",
                "[draw] texture bralafen:textures/hud/weaponbase.png 223,368 263x144 #FFFFFF a=1.00");
    }

    @Test
    void editorPicksTheSmallestHandleUnderTheCursor() throws Exception {
        // Each start point lies under a large handle and a smaller one. Only the smaller one
        // moves: Row 0 Icon goes from 222,389 by (10, 20) to 232,409, and Super Bar from 105,380
        // to 115,390. Diamond and Weapon Base keep their places.
        List<String> out = Session.run("join", "press H", "tick", "drag 105 385 115 395", "drag 250 420 260 440", "type ESCAPE");
        String saved = chatLine(out, "Weapon Base=");
        assertTrue(saved.contains("Super Bar=(115,390)") && saved.contains("Diamond=(30,344)"), saved);
        assertTrue(saved.contains("Row 0 Icon=(232,409)") && saved.contains("Weapon Base=(213,388)"), saved);
    }

    @Test
    void characterScreenLaysOutTheEquipmentAndClicksItsSlots() throws Exception {
        // Moving to 200,50 hovers the Palindrome drawn at 194,46 and shows its tooltip. Clicking
        // sends a pickup on slot 36, where inventory slot 0 sits in the vanilla player container,
        // and Escape sends close for sync id 0.
        List<String> out = Session.run("join", PALINDROME, HELMET, "give 9 {\"id\":\"minecraft:bread\"}",
                "give 4 {\"id\":\"minecraft:nether_star\"}", "press I", "tick", "move 200 50", "render", "click 200 50", "type ESCAPE");
        assertInOrder(out, "[screen] D2InventoryScreen", "[draw] text \"CHARACTER\" 453,-10", "[draw] player 480,470",
                "[draw] text \"Kinetic\" 178,16", "[draw] text \"Palindrome\" 253,58", "[draw] text \"Energy\" 178,102",
                "[draw] text \"Complementary\" 178,294", "[draw] text \"Helmet\" 671,6", "[draw] text \"Hunter Mask\" 641,48",
                "[draw] text \"INVENTORY\" 399,480", "[draw] item minecraft:iron_helmet \"Hunter Mask\" 734,36",
                "[draw] item minecraft:bread \"Bread\" 400,491", "[draw] item minecraft:iron_hoe \"Palindrome\" 194,46",
                ghost(480, 183), ghost(210, 424), "[draw] tooltip \"Palindrome\"",
                "[send] click syncId=0 slot=36 button=0 PICKUP", "[send] close syncId=0", "[screen] none");
    }

    @Test
    void characterScreenPutsTheSlotsBackWhenClosed() throws Exception {
        // The vanilla inventory opened afterwards draws helmet and hoe at its own positions,
        // 400,195 and 400,329, rather than the Character screen's 734,36 and 194,46.
        List<String> out = Session.run("join", PALINDROME, HELMET, "press I", "tick", "type ESCAPE", "press E", "render");
        assertInOrder(out, "[screen] class_490", "[draw] item minecraft:iron_helmet \"Hunter Mask\" 400,195",
                "[draw] item minecraft:iron_hoe \"Palindrome\" 400,329");
    }

    @Test
    void ghostMenuOpensOnTabAndOnTheStarSlotAndLeadsToQuestsAndClass() throws Exception {
        // The menu is first held on TAB while INFO/INSPECT is clicked. It is then opened from the
        // star slot, once for QUESTS and once for CLASS. Finally it is closed by selecting slot 7
        // and reopened from slot 8. Each reopening first selects another slot.
        List<String> out = Session.run("join", STAR, "press TAB", "tick", "render", "click 850 300", "release TAB", "tick",
                "select 8", "tick", "click 850 140", "type ESCAPE",
                "select 0", "tick", "select 8", "tick", "click 850 195", "render", "type ESCAPE",
                "select 0", "tick", "select 8", "tick", "select 7", "tick", "select 8", "tick", "type ESCAPE");
        assertInOrder(out, "[screen] GhostMenuScreen", "[draw] arm RIGHT", GHOST, "[draw] text \"QUESTS\" 786,132 #FFAABBCC",
                "[draw] text \"CLASS\" 804,186", "[draw] text \"DIRECTOR\" 750,243", "[draw] text \"INFO/INSPECT\" 678,297 #FF334455",
                "[draw] text \"CHANGE LOGS\" 696,351 #FF334455", "[screen] none",
                "[screen] GhostMenuScreen", "[screen] QuestLogScreen", "[screen] none",
                "[screen] GhostMenuScreen", "[screen] ClassScreen", "[draw] texture bralafen:textures/hud/inventorybackground.png 0,0 960x540",
                "[draw] text \"CLASS\" 465,10 #FFCCCCDD", "[draw] text \"ESC to close\" 6,529 #FF444466", "[screen] none",
                "[screen] GhostMenuScreen", "[screen] none", "[screen] GhostMenuScreen", "[screen] none");
        // Twelve screen lines in all proves that nothing else opened, for instance on the
        // INFO/INSPECT click.
        assertEquals(12, Session.grep(out, "[screen]").size(), String.join("\n", Session.grep(out, "[screen]")));
    }

    @Test
    void netherStarIsDrawnAsTheGhostEntity() throws Exception {
        // Slots 5 and 8 are three hotbar slots apart, at 20 pixels each, hence x 500 and 560.
        List<String> out = Session.run("join", STAR, "give 5 {\"id\":\"minecraft:nether_star\"}", "render");
        // in the hotbar's slots 5 and 8, and in the HUD's first item slot, through its scaled transform
        assertEquals(List.of(ghost(500, 529), ghost(560, 529), ghost(503, 411)), Session.grep(out, GHOST));
        assertFalse(out.stream().anyMatch(l -> l.startsWith("[draw] item minecraft:nether_star")));
    }

    @Test
    void chatIsDrawnOnTheRightAndClicksFindItThere() throws Exception {
        // The message is drawn at 634,491, so the click at 640,495 hits it while the one at 10,495
        // finds nothing.
        List<String> out = Session.run("join", "chat \"Hello Guardian\"", "render", "press T", "click 640 495", "click 10 495");
        assertInOrder(out, "[draw] text \"Hello Guardian\" 634,491 #FFFFFFFF", "[screen] class_408", "[click] \"Hello Guardian\"");
        assertEquals(1, Session.grep(out, "[click]").size());
    }
}
