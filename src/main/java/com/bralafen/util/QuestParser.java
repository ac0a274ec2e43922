package com.bralafen.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses quest and bounty items from server inventories into
 * structured {@link ItemEntry} records.
 *
 * Flow for a full fetch:
 *
 *  1. {@link #fetchAll} asks {@link ServerMenuNavigator} to open the quest screen.
 *  2. The navigator intercepts that screen and calls {@link #awaitQuestInventory}.
 *  3. {@link #onInventoryPacket} parses the quests and opens the bounty screen.
 *  4. The navigator calls {@link #awaitBountyInventory} for the bounty pass.
 *
 * Retrieve results with {@link #getQuests()} / {@link #getBounties()}.
 */
public final class QuestParser {

    private static final Logger LOGGER = LoggerFactory.getLogger("bralafen/quest-parser");

    /* ── public data class ──────────────────────────────────── */

    /**
     * Represents one item slot inside a server container.
     *
     * @param slotIndex  Original container slot (0-based) for later clicking.
     * @param name       Item display name.
     * @param lore       Lore lines as plain strings.
     * @param count      Stack size.
     */
    public record ItemEntry(int slotIndex, String name, List<String> lore, int count) {}

    /* ── state ──────────────────────────────────────────────── */

    /** syncId we are waiting for to parse quests (-1 = idle). */
    private static int    pendingQuestSyncId  = -1;
    /**
     * The title is kept only so extractContainerItems can log it and show it in chat.
     */
    private static String pendingQuestTitle   = null;

    /** syncId we are waiting for to parse bounties (-1 = idle). */
    private static int    pendingBountySyncId = -1;
    private static String pendingBountyTitle  = null;

    /**
     * Both lists start as empty immutable lists, so the getters never return null, even before the
     * first fetch.
     */
    private static List<ItemEntry> quests    = Collections.emptyList();
    private static List<ItemEntry> bounties  = Collections.emptyList();
    /**
     * Check these flags rather than list emptiness, since a parsed screen can hold no items.
     * fetchAll clears them, and a parsed inventory sets them.
     */
    private static boolean         questsLoaded = false;
    private static boolean         bountiesLoaded = false;

    /* ── public API ─────────────────────────────────────────── */

    /** Returns the most recently parsed list of quests. */
    public static List<ItemEntry> getQuests()   { return quests; }

    /** Returns the most recently parsed list of bounties. */
    public static List<ItemEntry> getBounties() { return bounties; }

    public static boolean isQuestsLoaded()   { return questsLoaded; }
    public static boolean isBountiesLoaded() { return bountiesLoaded; }

    /**
     * Called by {@link ServerMenuNavigator} when the quest container screen
     * opens.  Arms the parser to wait for the quest inventory packet.
     *
     * @param syncId The syncId carried by the preceding OpenScreen packet.
     * @param title  The server-side screen title (for logging).
     */
    public static void awaitQuestInventory(int syncId, String title) {
        // This overwrites any earlier pending quest syncId, so only the packet for the latest
        // screen is parsed.
        pendingQuestSyncId = syncId;
        pendingQuestTitle  = title;
        LOGGER.info("[BRALAFEN] QuestParser — awaiting quest inventory syncId={}", syncId);
    }

    /**
     * Called by {@link ServerMenuNavigator} when the bounty container screen
     * opens.  Arms the parser to wait for the bounty inventory packet.
     *
     * @param syncId The syncId carried by the preceding OpenScreen packet.
     * @param title  The server-side screen title (for logging).
     */
    public static void awaitBountyInventory(int syncId, String title) {
        pendingBountySyncId = syncId;
        pendingBountyTitle  = title;
        LOGGER.info("[BRALAFEN] QuestParser — awaiting bounty inventory syncId={}", syncId);
    }

    /**
     * Called for every inventory contents packet.
     *
     * @param syncId The syncId field from the packet.
     * @param items  The item stacks carried by the packet.
     * @param mc     Minecraft client instance (for chat logging).
     */
    public static void onInventoryPacket(int syncId, List<class_1799> items, class_310 mc) {
        // The extra -1 test keeps an idle parser from matching a packet whose syncId is -1.
        if (syncId == pendingQuestSyncId && pendingQuestSyncId != -1) {
            // Pending state is cleared before parsing, so a repeated packet with the same syncId
            // is ignored and each screen is parsed at most once.
            String capturedTitle = pendingQuestTitle;
            pendingQuestSyncId = -1;
            pendingQuestTitle  = null;

            quests       = extractContainerItems(items, capturedTitle, "QUEST", mc);
            // questsLoaded turns true before the bounty request goes out, so callers can see
            // quests while bounties are still loading.
            questsLoaded = true;

            /*
             * After parsing quests, immediately open the bounty screen.
             */
            ServerMenuNavigator.openBountyScreen(mc);

        } else if (syncId == pendingBountySyncId && pendingBountySyncId != -1) {
            // This is the same one-shot consumption as the quest branch. No further screen is
            // chained, so a fetch ends here.
            String capturedTitle = pendingBountyTitle;
            pendingBountySyncId = -1;
            pendingBountyTitle  = null;

            bounties       = extractContainerItems(items, capturedTitle, "BOUNTY", mc);
            bountiesLoaded = true;
        }
    }

    /**
     * Entry point for a full parse run.  Opens the quest screen; the rest
     * of the chain (quests → bounties) follows from the received packets.
     */
    public static void fetchAll(class_310 mc) {
        // Without a player no command can be sent. Returning here also leaves the previous results
        // and flags untouched.
        if (mc.field_1724 == null) return;
        // The flags are cleared but the old lists are kept, so the getters return the previous
        // results until each new pass replaces them.
        questsLoaded        = false;
        bountiesLoaded      = false;
        // Dropping stale syncIds stops a late packet from an unfinished earlier fetch from being
        // parsed as part of this one.
        pendingQuestSyncId  = -1;
        pendingBountySyncId = -1;

        LOGGER.info("[BRALAFEN] QuestParser — starting fetch");
        chat(mc, "§e[BRALAFEN] §7Fetching quests and bounties…");

        /*
         * openQuestScreen() sends "quest"; the navigator and
         * onInventoryPacket() drive everything after that.
         */
        ServerMenuNavigator.openQuestScreen(mc);
    }

    /* ── extraction helper ──────────────────────────────────── */

    /**
     * Extracts only the container slots (the first {@code totalSlots - 36}
     * entries; the last 36 are the player inventory) from the raw item list,
     * skipping empty slots.
     */
    private static List<ItemEntry> extractContainerItems(
            List<class_1799> allItems, String title, String label, class_310 mc) {

        // For example, a 27-slot container arrives as 63 stacks, giving containerSize 27. A list
        // of 36 or fewer stacks gives 0, and nothing is parsed.
        int containerSize = Math.max(0, allItems.size() - 36);
        List<ItemEntry> entries = new ArrayList<>();

        LOGGER.info("[BRALAFEN] {} screen — title=\"{}\"  totalSlots={}  containerSlots={}",
                label, title, allItems.size(), containerSize);
        chat(mc, "§e[BRALAFEN §b" + label + "§e] §7title=\"" + title
                + "\"  container=" + containerSize + "  total=" + allItems.size());

        for (int idx = 0; idx < containerSize; idx++) {
            class_1799 stack = allItems.get(idx);
            if (stack.method_7960()) continue;

            String name     = stack.method_7964().getString();
            List<String> lore = parseLore(stack);
            int count       = stack.method_7947();

            // idx is the raw container slot, not the position in entries. Skipped empty slots
            // therefore leave gaps, such as entries at slots 0, 2 and 5.
            entries.add(new ItemEntry(idx, name, lore, count));

            LOGGER.info("[BRALAFEN]   slot {} | \"{}\" x{}", idx, name, count);
            chat(mc, "§e  [" + idx + "] §f" + name + " §7x" + count);

            for (String loreLine : lore) {
                LOGGER.info("[BRALAFEN]          {}", loreLine);
                chat(mc, "§8      " + loreLine);
            }
        }

        LOGGER.info("[BRALAFEN] {} done — {} items found", label, entries.size());
        chat(mc, "§e[BRALAFEN] §a" + label + " done — " + entries.size() + " items");
        // The list is read-only, so callers cannot alter the shared list that getQuests() or
        // getBounties() return.
        return Collections.unmodifiableList(entries);
    }

    /* ── lore parser ────────────────────────────────────────── */

    /**
     * Reads the item's lore NBT and converts each JSON line to a plain String,
     * falling back to the raw line when it cannot be parsed.
     */
    private static List<String> parseLore(class_1799 stack) {
        // Each missing level (the tag, "display", or "Lore") yields an empty list rather than
        // null.
        if (stack.method_7969() == null) return Collections.emptyList();
        if (!stack.method_7969().method_10545("display")) return Collections.emptyList();

        class_2487 display = stack.method_7969().method_10562("display");
        // 9 = list tag
        if (!display.method_10573("Lore", 9)) return Collections.emptyList();

        // 8 = string tag
        class_2499 loreList = display.method_10554("Lore", 8);
        List<String> result = new ArrayList<>(loreList.size());

        for (int i = 0; i < loreList.size(); i++) {
            // Each lore line is stored as a JSON text string. On a parse failure or a null result
            // the raw string is kept, so there is always one entry per lore line.
            String raw = loreList.method_10608(i);
            try {
                class_2561 text = class_2561.class_2562.method_10877(raw);
                result.add(text != null ? text.getString() : raw);
            } catch (Exception ignored) {
                result.add(raw);
            }
        }
        return result;
    }

    /* ── helpers ────────────────────────────────────────────── */

    private static void chat(class_310 mc, String msg) {
        // Without a player the chat output is dropped, while the LOGGER output still happens.
        if (mc.field_1724 != null)
            mc.field_1724.method_7353(class_2561.method_43470(msg), false);
    }

    private QuestParser() {}
}
