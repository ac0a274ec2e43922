/*
 * Plays the server's side by script: "open id rows title" opens a container and "contents id
 * [...]" fills it, while the client's replies appear as [send] lines for commands, slot clicks and
 * closes. Some ticks after join, the client sends /quest and then /odailyquests:dailyquests,
 * captures each answering container in a SilentCaptureScreen and lists its items in chat; the
 * Quest Log then draws those captures. The Director opens on M alone or through the Ghost menu's
 * /cp Director, and the Vanguard menu follows /cp panel-20.
 */
package com.bralafen.screen;

import static com.bralafen.Session.assertInOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.bralafen.Session;

import org.junit.jupiter.api.Test;

/** The server's menus: the quest and bounty fetch, the Quest Log, the Director and the Vanguard menu. */
class ServerMenusTest {

    /**
     * Session.run writes each argument as one line of the session file, so these newlines become
     * three script lines.
     */
    private static final String DIRECTOR_KEY = "press M\ntick\nrelease M";
    private static final String GHOST_DIRECTOR = "press TAB\ntick\nclick 850 250\nrelease TAB";
    /**
     * Waits 101 ticks, then answers both fetches with six-row containers: sync id 4 with two quest
     * papers, and sync id 5 with an info clock and three bounty papers.
     */
    private static final String FETCH = String.join("\n",
            "tick 101",
            "open 4 6 \"Quests\"",
            "contents 4 [{\"slot\":0,\"id\":\"minecraft:paper\",\"name\":\"Slay 10\",\"lore\":[\"Kill things\",\"Status: IN PROGRESS\",\"(3/10)\"]},"
                    + "{\"slot\":10,\"id\":\"minecraft:paper\",\"name\":\"Collect\",\"lore\":[\"Gather 4\"]}]",
            "open 5 6 \"Bounties\"",
            "contents 5 [{\"slot\":4,\"id\":\"minecraft:clock\",\"name\":\"Info\",\"lore\":[\"Next draw in 3h\"]},"
                    + "{\"slot\":20,\"id\":\"minecraft:paper\",\"name\":\"Easy One\",\"lore\":[\"(1/2)\"]},"
                    + "{\"slot\":32,\"id\":\"minecraft:paper\",\"name\":\"Medium\"},{\"slot\":40,\"id\":\"minecraft:paper\",\"name\":\"Hard\"}]",
            "tick");

    @Test
    void questsAndBountiesAreFetchedAfterJoin() throws Exception {
        Path game = Files.createTempDirectory("bralafen-game");
        // After 99 ticks /quest has not gone out yet, so it follows the "waiting" line. Six rows
        // report container 54 (6 × 9) and total 90, which is those 54 plus the player's 36 slots.
        List<String> out = Session.run(game, "join", "tick 99", "chat \"waiting\"", FETCH);
        assertInOrder(out, "[chat] waiting", "[send] /quest", "[screen] SilentCaptureScreen",
                "[chat] [BRALAFEN QUEST] title=\"Quests\"  container=54  total=90",
                "[chat]   [0] Slay 10 x1", "[chat]       Kill things", "[chat]   [10] Collect x1",
                "[chat] [BRALAFEN] QUEST done — 2 items", "[send] /odailyquests:dailyquests", "[screen] SilentCaptureScreen",
                "[chat] [BRALAFEN BOUNTY] title=\"Bounties\"  container=54  total=90", "[chat]   [20] Easy One x1",
                "[chat] [BRALAFEN] BOUNTY done — 4 items", "[screen] none");
        // captured on the client's thread, after the network thread has handed the packets over
        String log = Files.readString(game.resolve("stderr.txt"));
        // stderr.txt is the child JVM's error stream, which Session.run redirects into the game
        // directory; the bracketed field holds the thread name.
        assertTrue(log.contains("[main] INFO bralafen/quest-parser - [BRALAFEN] QUEST done"), log);
        assertFalse(log.contains("[Netty Client IO"), log);
    }

    @Test
    void captureTakesNonEmptyContainerSlotsAndKeepsLoreThatIsNotJson() throws Exception {
        // The diamond in player slot 9 and the empty container slot 1 stay out of the capture. Of
        // the raw NBT lore, the JSON line is reduced to its text and the unparsable one is kept as
        // written.
        List<String> out = Session.run("join", "give 9 {\"id\":\"minecraft:diamond\",\"name\":\"Mine\"}", "tick 101",
                "open 4 3 \"Quests\"",
                "contents 4 [{\"slot\":0,\"id\":\"minecraft:paper\",\"name\":\"First\"},"
                        + "{\"slot\":2,\"id\":\"minecraft:paper\",\"name\":\"Third\",\"nbt\":{\"display\":{\"Lore\":[\"{\\\"text\\\":\\\"json\\\"}\",\"not json {\"]}}}]");
        List<String> capture = Session.grep(out, "[chat]");
        // Three rows give container 27 and total 63, again 27 plus 36.
        assertEquals(List.of("[chat] [BRALAFEN] Fetching quests and bounties…",
                "[chat] [BRALAFEN QUEST] title=\"Quests\"  container=27  total=63",
                "[chat]   [0] First x1", "[chat]   [2] Third x1", "[chat]       json", "[chat]       not json {",
                "[chat] [BRALAFEN] QUEST done — 2 items"), capture);
    }

    @Test
    void questLogShowsLoadingThenTheCardsAndThePyramid() throws Exception {
        // The click at 100,70 on the Director opens the Quest Log: before any fetch it shows
        // Loading… in both columns, and after FETCH the same steps show quest cards and bounties.
        List<String> out = Session.run("join", DIRECTOR_KEY, "click 100 70", "render", "type ESCAPE", FETCH,
                DIRECTOR_KEY, "click 100 70", "render", "type ESCAPE");
        assertInOrder(out, "[screen] QuestLogScreen", "[draw] text \"Loading…\" 12,28 #FF889099",
                "[draw] text \"Loading…\" 492,28 #FF889099", "[screen] none", "[screen] QuestLogScreen",
                "[draw] text \"Slay 10\" 16,33 #FFDDEEFF", "[draw] text \"Kill things\" 16,45 #FF889099",
                "[draw] text \"3/10\" 72,110 #FF888899", "[draw] fill 16,120 40,123 #FF44AAFF",
                "[draw] text \"Collect\" 107,133 #FFDDEEFF", "[draw] text \"Next draw in 3h\" 858,6 #FF888899",
                "[draw] fill 548,28 656,30 #FF4488CC", "[draw] text \"Easy One\" 552,33 #FF99CCFF",
                "[draw] fill 725,158 833,160 #FFCCAA22", "[draw] fill 666,288 774,290 #FFCC3333", "[screen] none");
        // The Status: IN PROGRESS lore line is not drawn, while Kill things is.
        assertFalse(out.stream().anyMatch(l -> l.startsWith("[draw] text \"Status: IN PROGRESS\"")));
    }

    @Test
    void progressIsReadFromTheFirstParenthesisedFigures() throws Exception {
        List<String> out = Session.run("join", "tick 101", "open 4 6 \"Quests\"",
                "contents 4 [{\"slot\":0,\"id\":\"minecraft:paper\",\"name\":\"A\",\"lore\":[\"done 3/10\"]},"
                        + "{\"slot\":1,\"id\":\"minecraft:paper\",\"name\":\"B\",\"lore\":[\"(0/4)\",\"(4/4)\"]}]",
                "open 5 6 \"Bounties\"", "contents 5 []", "tick", DIRECTOR_KEY, "click 100 70", "render");
        List<String> labels = out.stream().filter(l -> l.endsWith("#FF888899") && l.matches(".*\"\\d+/\\d+\" .*")).toList();
        // Only B gets a label, from its first pair 0/4 rather than 4/4; A's unbracketed "done
        // 3/10" gives none.
        assertEquals(List.of("[draw] text \"0/4\" 169,110 #FF888899"), labels);
        // Neither card gets a progress fill.
        assertFalse(out.stream().anyMatch(l -> l.endsWith("#FF44AAFF") && l.contains(",120 ")));
    }

    @Test
    void directorWithoutServerMenu() throws Exception {
        // With no server container behind the Director, moving to 201,183 hovers the Io ring,
        // whose 81x81 box at 161,143 covers that point.
        List<String> out = Session.run("join", DIRECTOR_KEY, "move 201 183", "render",
                "click 100 170", "click 100 130", "click 100 100", "open 9 6 \"Vanguard Activities\"");
        assertInOrder(out, "[screen] DirectorScreen", "[draw] texture bralafen:textures/hud/director/backgroundfull.png 0,0 960x540",
                "[draw] texture bralafen:textures/hud/director/io/ioouterring.png 161,143 81x81 #FFFFFF");
        // The built-in labels stay and the click at 100,170 only prints a chat notice. The screen
        // closes before /cp panel-20, which the click at 100,100 sends, and the Vanguard container
        // that follows is taken over.
        assertInOrder(out, "[draw] text \"IO\" 26,", "[draw] text \"Patrol Zone\" 26,", "[chat] [BRALAFEN] Crucible slot constants not yet confirmed.",
                "[screen] none", "[send] /cp panel-20", "[screen] VanguardScreen");
        assertFalse(out.stream().anyMatch(l -> l.contains("Major Order")));
    }

    @Test
    void directorThroughTheServerMenu() throws Exception {
        // The DirectorScreen stands in for container 7. Its slot 43 item replaces the Io label and
        // adds its lore. The clicks become pickups on slots 43, 28, 22, 40 and 6, in order.
        List<String> out = Session.run("join", GHOST_DIRECTOR, "open 7 6 \"Director\"",
                "contents 7 [{\"slot\":43,\"id\":\"minecraft:magma_block\",\"name\":\"Io, Moon of Jupiter\",\"lore\":[\"Level 30\"]}]",
                "move 201 183", "render",
                "click 201 183", "click 271 370", "click 482 154", "click 478 292", "click 699 140", "type ESCAPE",
                GHOST_DIRECTOR, "open 8 6 \"Director\"", "type ESCAPE",
                GHOST_DIRECTOR, "open 10 6 \"Director\"", "click 100 130", "click 100 100", "open 11 6 \"Vanguard Activities\"");
        assertInOrder(out, "[send] /cp Director", "[screen] DirectorScreen");
        assertInOrder(out, "[draw] text \"Io, Moon of Jupiter\" 26,", "[draw] text \"Level 30\" 26,", "[send] click syncId=7 slot=43 button=0 PICKUP", "[send] click syncId=7 slot=28 button=0 PICKUP",
                "[send] click syncId=7 slot=22 button=0 PICKUP", "[send] click syncId=7 slot=40 button=0 PICKUP",
                "[send] click syncId=7 slot=6 button=0 PICKUP", "[screen] none", "[send] /cp Director", "[screen] DirectorScreen",
                "[send] close syncId=8", "[screen] none",
                "[send] click syncId=10 slot=25 button=0 PICKUP", "[send] click syncId=10 slot=11 button=0 PICKUP",
                "[screen] VanguardScreen");
        // Unlike container 8, left by Escape without clicks, container 7 gets no close packet, and
        // neither does container 10 before Vanguard container 11 opens.
        assertFalse(out.contains("[send] close syncId=7"));
        assertFalse(out.contains("[send] close syncId=10"));
    }

    @Test
    void vanguardButtonsClickTheirSlotsAndClose() throws Exception {
        String vanguard = DIRECTOR_KEY + "\nclick 100 100";
        List<String> out = Session.run("join",
                vanguard, "open 2 6 \"Vanguard Activities\"", "click 368 255",
                vanguard, "open 3 6 \"Vanguard Activities\"", "click 480 255",
                vanguard, "open 4 6 \"Vanguard Activities\"", "click 592 255",
                vanguard, "open 5 6 \"Vanguard Activities\"", "type ESCAPE");
        // The three buttons, 112 pixels apart at y 255, click slots 2, 4 and 6 and each then
        // closes the container; Escape only closes it.
        assertInOrder(out, "[screen] VanguardScreen", "[send] click syncId=2 slot=2 button=0 PICKUP", "[send] close syncId=2", "[screen] none",
                "[screen] VanguardScreen", "[send] click syncId=3 slot=4 button=0 PICKUP", "[send] close syncId=3", "[screen] none",
                "[screen] VanguardScreen", "[send] click syncId=4 slot=6 button=0 PICKUP", "[send] close syncId=4", "[screen] none",
                "[screen] VanguardScreen", "[send] close syncId=5", "[screen] none");
    }

    @Test
    void vanguardAbortsOnAnotherTitle() throws Exception {
        List<String> out = Session.run("join", DIRECTOR_KEY, "click 100 100", "open 2 6 \"Shop\"", "type ESCAPE",
                "open 3 6 \"Vanguard Activities\"");
        // The Shop container that answers /cp panel-20 stays the plain class_476 screen, with an
        // abort notice and a close for sync id 2. The later Vanguard Activities container 3 is not
        // taken over.
        assertInOrder(out, "[send] /cp panel-20", "[screen] class_476", "[chat] [BRALAFEN] Unexpected screen \"Shop\". Aborted.",
                "[send] close syncId=2", "[screen] class_476");
        assertFalse(out.contains("[screen] VanguardScreen"));
    }
}
