package com.bralafen.util;

import com.bralafen.screen.DirectorScreen;
import com.bralafen.screen.SilentCaptureScreen;
import com.bralafen.screen.VanguardScreen;

import net.minecraft.class_1268;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each flow sends a command and sets currentStep. The next server screen is then handled by
 * onServerScreenOpened according to that step.
 */
public final class ServerMenuNavigator {

    private static final Logger LOGGER = LoggerFactory.getLogger("bralafen/navigator");

    /* ── Screen titles ── */
    public static final String SCREEN_VANGUARD_ACTIVITIES = "Vanguard Activities";
    public static final String SCREEN_DIRECTOR            = "Director";

    /* ── /cp panel-20  →  "Vanguard Activities" ── */
    public static final int VANGUARD_ACTIVITIES_SLOT   = 2;
    public static final int VANGUARD_STRIKES_SLOT      = 4;
    public static final int VANGUARD_LOST_SECTORS_SLOT = 6;

    /* ── Main Menu → two-step director chain (-1 = not set) ── */
    public static final int MAIN_MENU_DIRECTOR_SLOT  = -1;
    /**
     * These stay -1. navigateCrucible and navigateMajorOrder only print a notice and never read
     * them.
     */
    public static final int DIRECTOR_CRUCIBLE_SLOT   = -1;
    public static final int DIRECTOR_MAJOR_ORDER_SLOT = -1;

    /* ════════════════════════════════════════════════════════
     *  Internal state machine
     * ════════════════════════════════════════════════════════ */

    private enum Step {
        IDLE,
        AWAIT_DIRECTOR_OVERLAY,  // /cp Director sent → intercept DirectorScreen
        AWAIT_VANGUARD_OVERLAY,  // /cp panel-20 sent → intercept VanguardScreen
        AWAIT_MAIN_MENU,         // click Main Menu slot → await next screen
        AWAIT_DIRECTOR_CHAIN,    // Main Menu clicked → click pending director slot
        /* Silent quest inventory capture */
        AWAIT_QUEST_SCREEN,      // /quest sent → arm quest capture
        AWAIT_BOUNTY_SCREEN      // /odailyquests:dailyquests sent → arm bounty capture
    }

    /**
     * Only one flow can be pending at a time. Starting another overwrites the step, so the next
     * screen goes to whichever flow started last.
     */
    private static Step currentStep        = Step.IDLE;
    /** Director slot clicked in the chain step (-1 = none). */
    private static int  pendingDirectorSlot = -1;

    /* ════════════════════════════════════════════════════════
     *  Public API
     * ════════════════════════════════════════════════════════ */

    public static void openDirectorMenu(class_310 mc) {
        if (mc.field_1724 == null) return;
        currentStep = Step.AWAIT_DIRECTOR_OVERLAY;
        mc.method_1507(null);
        sendCommand(mc, "cp Director");
    }

    public static void openVanguardMenu(class_310 mc) {
        if (mc.field_1724 == null) return;
        currentStep = Step.AWAIT_VANGUARD_OVERLAY;
        mc.method_1507(null);
        sendCommand(mc, "cp panel-20");
    }

    /**
     * Opens the quest menu via /quest, ready for silent capture.
     * After quests are parsed, the bounty screen opens automatically.
     */
    public static void openQuestScreen(class_310 mc) {
        if (mc.field_1724 == null) return;
        currentStep = Step.AWAIT_QUEST_SCREEN;
        sendCommand(mc, "quest");
    }

    /**
     * Opens the bounty menu, silently captured.
     * Normally called by {@link QuestParser} after the
     * quest screen is parsed.
     */
    public static void openBountyScreen(class_310 mc) {
        // QuestParser.onInventoryPacket calls this; it overwrites whatever step is pending.
        if (mc.field_1724 == null) return;
        currentStep = Step.AWAIT_BOUNTY_SCREEN;
        sendCommand(mc, "odailyquests:dailyquests");
    }

    /**
     * This sets the step without sending anything. The next server screen is then checked against
     * the Vanguard title.
     */
    public static void prepareVanguardOverlay() {
        currentStep = Step.AWAIT_VANGUARD_OVERLAY;
    }

    public static void navigateCrucible(class_310 mc) {
        if (mc.field_1724 == null) return;
        mc.field_1724.method_7353(
            class_2561.method_43470("§e[BRALAFEN] §7Crucible slot constants not yet confirmed."), false);
    }

    public static void navigateMajorOrder(class_310 mc) {
        if (mc.field_1724 == null) return;
        mc.field_1724.method_7353(
            class_2561.method_43470("§e[BRALAFEN] §7Major Order slot constants not yet confirmed."), false);
    }

    /* ════════════════════════════════════════════════════════
     *  Screen interception
     * ════════════════════════════════════════════════════════ */

    public static class_437 onServerScreenOpened(int syncId, String title, class_310 mc) {
        // While IDLE every screen gets null, so only screens following one of the commands above
        // are intercepted.
        if (currentStep == Step.IDLE) return null;
        if (mc.field_1724 == null)    return null;

        // Every case uses this one handler together with the syncId from the opening screen.
        class_1703 handler = mc.field_1724.field_7512;

        switch (currentStep) {

            // Any title is accepted here, unlike the Vanguard case, which checks the title.
            case AWAIT_DIRECTOR_OVERLAY -> {
                LOGGER.info("[BRALAFEN] Director screen opened — title: \"{}\"  syncId: {}  slots: {}",
                    title, syncId, handler.field_7761.size());
                reset();
                return new DirectorScreen(handler, syncId);
            }

            case AWAIT_VANGUARD_OVERLAY -> {
                // A title mismatch aborts and resets, so a stale step cannot catch a later screen.
                if (!SCREEN_VANGUARD_ACTIVITIES.equals(title)) {
                    mc.field_1724.method_7353(class_2561.method_43470(
                        "§e[BRALAFEN] §cUnexpected screen \"" + title + "\". Aborted."), false);
                    reset();
                    return null;
                }
                reset();
                return new VanguardScreen(handler, syncId);
            }

            case AWAIT_MAIN_MENU -> {
                // Click the Main Menu slot, then wait for the next screen.
                clickSlot(mc, handler, syncId, MAIN_MENU_DIRECTOR_SLOT);
                // There is no reset here, because the chain step still needs pendingDirectorSlot
                // when the next screen opens.
                currentStep = Step.AWAIT_DIRECTOR_CHAIN;
                return null;
            }

            case AWAIT_DIRECTOR_CHAIN -> {
                // Click the pending director slot.
                clickSlot(mc, handler, syncId, pendingDirectorSlot);
                // pendingDirectorSlot is cleared only after it has been clicked.
                reset();
                return null;
            }

            case AWAIT_QUEST_SCREEN -> {
                // Arm capture of the quest inventory that follows this screen,
                // then show the silent screen instead of the server's one.
                LOGGER.info("[BRALAFEN] Quest screen intercepted — title: \"{}\"  syncId: {}  slots: {}",
                    title, syncId, handler.field_7761.size());
                // The parser is armed with this syncId before the inventory packet arrives, and it
                // matches that packet by syncId.
                QuestParser.awaitQuestInventory(syncId, title);
                reset();
                return new SilentCaptureScreen();
            }

            case AWAIT_BOUNTY_SCREEN -> {
                // Arm capture of the bounty inventory, then show the silent screen.
                LOGGER.info("[BRALAFEN] Bounty screen intercepted — title: \"{}\"  syncId: {}  slots: {}",
                    title, syncId, handler.field_7761.size());
                QuestParser.awaitBountyInventory(syncId, title);
                reset();
                return new SilentCaptureScreen();
            }
        }

        return null;
    }

    /* ════════════════════════════════════════════════════════
     *  Helpers
     * ════════════════════════════════════════════════════════ */

    private static void reset() {
        // Back at IDLE, onServerScreenOpened ignores screens until a new flow starts.
        currentStep = Step.IDLE;
        pendingDirectorSlot = -1;
    }

    /** Sends a slash command to the server (no leading "/"). */
    private static void sendCommand(class_310 mc, String command) {
        if (mc.field_1724 == null) return;
        mc.field_1724.field_3944.method_45730(command);
    }

    /** Uses the item in hotbar slot 8 (the nether star). */
    private static void useNetherStar(class_310 mc) {
        if (mc.field_1761 == null || mc.field_1724 == null) return;
        // Hotbar slot 8 is selected first, so the use call acts on whatever item sits in that
        // slot.
        mc.field_1724.method_31548().field_7545 = 8;
        mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
    }

    /** Sends a slot-click packet to the server. */
    private static void clickSlot(class_310 mc, class_1703 handler,
                                   int syncId, int slotIndex) {
        if (mc.field_1761 == null || mc.field_1724 == null) return;
        // The click targets the container of the screen that just opened, through its syncId,
        // using button 0.
        mc.field_1761.method_2906(
            syncId, slotIndex, 0, class_1713.field_7790, mc.field_1724);
    }

    private ServerMenuNavigator() {}
}
