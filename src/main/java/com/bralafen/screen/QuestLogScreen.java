/*
 * Renders a two-pane log over a full-screen texture: the left half holds a 5×5 grid of quest cards
 * and the right half a 3/2/1 pyramid of bounty cards, both filled from QuestParser entries keyed
 * by their slot index. method_25426 derives all geometry from the screen size into fields that
 * method_25394 reads every frame, so layout has to run before the first render. Each pane shows a
 * loading line instead of cards until its list reports loaded. Quest and bounty cards share
 * drawCardContent and differ only in colours: quests use fixed colours, while bounties take the
 * palette row matching their pyramid row.
 */
package com.bralafen.screen;

import com.bralafen.hud.BralaFenRenderer;
import com.bralafen.hud.HudTextures;
import com.bralafen.util.QuestParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Symmetric Quest Log / Bounties screen — Destiny 2.
 *
 * LAYOUT: quests 5×5 grid (left) | divider | bounties pyramid (right)
 * BG: quest background texture (no vanilla dim).
 */
public class QuestLogScreen extends class_437 {

    /**
     * Grid size only; the slot lookup in drawQuestGrid uses a stride of 9, so each grid row reads
     * the first five slots of a nine-wide row (row 2, col 3 reads slot 21).
     */
    private static final int QUEST_COLS   = 5;
    private static final int QUEST_ROWS   = 5;

    // Pyramid row slot indices: 3 / 2 / 1 cards
    private static final int[][] BOUNTY_ROWS = {{20, 22, 24}, {30, 32}, {40}};
    /**
     * Entry whose lore carries the "Next draw" line; no BOUNTY_ROWS row lists it, so it never
     * becomes a card.
     */
    private static final int BOUNTY_INFO_SLOT = 4;

    // Difficulty palette: {bgColor, borderColor, nameColor, loreColor, fillColor}
    private static final int[][] DIFFICULTY = {
        { 0x55224488, 0xFF4488CC, 0xFF99CCFF, 0xFF6688AA, 0xFF4499EE },
        { 0x55665500, 0xFFCCAA22, 0xFFFFEE88, 0xFFAA9944, 0xFFFFCC00 },
        { 0x55441111, 0xFFCC3333, 0xFFFF9999, 0xFFAA5555, 0xFFEE4444 },
    };
    /**
     * Column indices into a DIFFICULTY row. drawBountyCard picks the row by pyramid row, so
     * DIFFICULTY needs at least as many rows as BOUNTY_ROWS, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int IDX_BG = 0, IDX_BORDER = 1, IDX_NAME = 2, IDX_LORE = 3, IDX_FILL = 4;

    /**
     * Finds the first "(current/total)" pair in a line, e.g. "Kills (3/10)" gives groups 3 and 10;
     * only digits match, so negative values cannot appear.
     */
    private static final Pattern PROG = Pattern.compile("\\((\\d+)/(\\d+)\\)");
    /**
     * Prefixes compared with startsWith against trimmed lore lines, case-sensitive; a matching
     * line is hidden from the card.
     */
    private static final String[] LORE_SKIP = {"Left click", "Status", "IN PROGRESS", "COMPLETED", "Rewards"};

    // Colors
    private static final int COL_HEADER      = 0xFFCCDDEE;
    /**
     * ARGB values; the top byte is alpha, so 0x77 and 0x33 cards stay translucent over the
     * background texture.
     */
    private static final int COL_CARD_FILLED = 0x771A3040;
    private static final int COL_CARD_HOVER  = 0xAA223355;
    private static final int COL_CARD_EMPTY  = 0x33111122;
    private static final int COL_BORDER_Q    = 0xFF44AACC;
    private static final int COL_BORDER_NONE = 0x33FFFFFF;
    private static final int COL_CARD_TEXT   = 0xFFDDEEFF;
    private static final int COL_LORE_TEXT   = 0xFF889099;
    private static final int COL_PROG_TEXT   = 0xFF888899;
    private static final int COL_PROG_BG     = 0x44FFFFFF;
    private static final int COL_FILL_Q      = 0xFF44AAFF;
    private static final int COL_DIVIDER     = 0x88FFFFFF;
    private static final int COL_EXPIRY      = 0xFF888899;

    // Layout
    private int pad;
    /**
     * x of the split between the panes, half the screen width; both areas are measured from it.
     */
    private int divX;
    /**
     * Leaves room for the headers, which are drawn at y=7 under a 2× scale and therefore land at
     * y=14.
     */
    private int contentTop;

    /**
     * All zero until method_25426 runs.
     */
    private int qAreaX, qAreaY, qAreaW, qAreaH, cardW, cardH, cardGap;
    private int bAreaX, bAreaY, bAreaW, bAreaH, bCardW, bCardH, bCardGap;

    public QuestLogScreen() {
        super(class_2561.method_43470("Quest Log"));
    }

    @Override
    protected void method_25426() {
        pad        = 12;
        contentTop = 28;

        divX = this.field_22789 / 2;

        // Quest area (left) — use height so it fills the vertical space
        qAreaX = pad;
        qAreaY = contentTop;
        // pad is taken off both sides of the left half.
        qAreaW = divX - pad * 2;
        qAreaH = this.field_22790 - contentTop - pad;
        cardGap = 3;
        // Integer division drops the remainder: width 427 gives divX 213, qAreaW 189, cardW
        // (189-12)/5 = 35, leaving 2 px unused on the right.
        cardW   = (qAreaW - (QUEST_COLS - 1) * cardGap) / QUEST_COLS;
        // Height 240 gives qAreaH 200 and cardH (200-12)/5 = 37.
        cardH   = (qAreaH - (QUEST_ROWS - 1) * cardGap) / QUEST_ROWS;

        // Bounty area (right)
        bAreaX = divX + pad;
        bAreaY = contentTop;
        bAreaW = this.field_22789 - divX - pad * 2;
        bAreaH = this.field_22790 - contentTop - pad;
        bCardGap = 10;
        // Size for 3 columns / 3 rows, then shrunk 25% so the pyramid doesn't feel oversized
        bCardW = (bAreaW - 2 * bCardGap) / 3 * 3 / 4;
        bCardH = (bAreaH - 2 * bCardGap) / 3 * 3 / 4;
    }

    @Override
    public void method_25420(class_332 ctx) {
        // Quest background texture stretched over the whole screen
        BralaFenRenderer.drawTinted(ctx,
            HudTextures.QUEST_BG,
            0, 0, this.field_22789, this.field_22790, 0xFFFFFF, 1f);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Called explicitly first so that every later draw lands on top of the texture.
        this.method_25420(ctx);

        // Divider
        ctx.method_25294(divX - 1, 0, divX + 1, this.field_22790, COL_DIVIDER);

        // Headers (large)
        ctx.method_51448().method_22903();
        // Under the 2× scale, coordinates are halved so the headers land at qAreaX and bAreaX on
        // screen; the surrounding push/pop keeps the scale from reaching the cards.
        ctx.method_51448().method_22905(2f, 2f, 1f);
        ctx.method_25303(field_22793, "QUESTS",  qAreaX / 2, 7, COL_HEADER);
        ctx.method_25303(field_22793, "BOUNTIES", bAreaX / 2, 7, COL_HEADER);
        ctx.method_51448().method_22909();

        // Drawn after the divider and headers, then super.method_25394 draws last.
        drawQuestGrid(ctx, mouseX, mouseY);
        drawBountyPyramid(ctx, mouseX, mouseY);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    // ── Quest grid (5×5, symmetric) ───────────────────────────────────────────

    private void drawQuestGrid(class_332 ctx, int mouseX, int mouseY) {
        // Returns before any card is drawn, so not even empty frames appear while loading.
        if (!QuestParser.isQuestsLoaded()) {
            ctx.method_25303(field_22793, "Loading\u2026", qAreaX, qAreaY, COL_LORE_TEXT);
            return;
        }
        // Rebuilt every frame from the current list, so changes to the parsed data show up on the
        // next render.
        Map<Integer, QuestParser.ItemEntry> bySlot = indexBySlot(QuestParser.getQuests());

        for (int row = 0; row < QUEST_ROWS; row++) {
            for (int col = 0; col < QUEST_COLS; col++) {
                // A slot with no entry yields null, which drawQuestCard draws as an empty card.
                QuestParser.ItemEntry entry = bySlot.get(row * 9 + col);
                int cx = qAreaX + col * (cardW + cardGap);
                int cy = qAreaY + row * (cardH + cardGap);
                drawQuestCard(ctx, cx, cy, cardW, cardH, entry, mouseX, mouseY);
            }
        }
    }

    // ── Bounty pyramid (3 / 2 / 1) ────────────────────────────────────────────

    private void drawBountyPyramid(class_332 ctx, int mouseX, int mouseY) {
        if (!QuestParser.isBountiesLoaded()) {
            ctx.method_25303(field_22793, "Loading\u2026", bAreaX, bAreaY, COL_LORE_TEXT);
            return;
        }
        Map<Integer, QuestParser.ItemEntry> bySlot = indexBySlot(QuestParser.getBounties());

        // Expiry line from the info item, drawn in the top-right corner
        QuestParser.ItemEntry infoItem = bySlot.get(BOUNTY_INFO_SLOT);
        // Right-aligned at width - pad - text width and y = pad/2 = 6; only the first matching
        // lore line is shown.
        if (infoItem != null) {
            for (String line : infoItem.lore()) {
                if (line.contains("Next draw")) {
                    String text = line.trim();
                    ctx.method_25303(field_22793, text,
                            this.field_22789 - pad - field_22793.method_1727(text), pad / 2, COL_EXPIRY);
                    break;
                }
            }
        }

        // Each row is centred on its own. With bCardW 42 and a gap of 10, the rows are 146, 94 and
        // 42 px wide and start 22, 48 and 74 px into bAreaW 190, which gives the pyramid shape.
        for (int row = 0; row < BOUNTY_ROWS.length; row++) {
            int[] slots = BOUNTY_ROWS[row];
            int rowCount = slots.length;
            int rowW = rowCount * bCardW + (rowCount - 1) * bCardGap;
            int startX = bAreaX + (bAreaW - rowW) / 2;
            int cy = bAreaY + row * (bCardH + bCardGap);
            for (int col = 0; col < rowCount; col++) {
                QuestParser.ItemEntry entry = bySlot.get(slots[col]);
                int cx = startX + col * (bCardW + bCardGap);
                // The row index doubles as the difficulty, so the top row of three uses the first
                // palette row.
                drawBountyCard(ctx, cx, cy, bCardW, bCardH, entry, mouseX, mouseY, row);
            }
        }
    }

    private void drawQuestCard(class_332 ctx, int x, int y, int w, int h,
            QuestParser.ItemEntry entry, int mouseX, int mouseY) {
        // A blank name counts the same as a missing entry: the card gets the empty style and no
        // text.
        boolean hasContent = entry != null && !entry.name().isBlank();
        // The hit test is half-open, so the right and bottom edge pixels are outside the card;
        // empty cards never report hover.
        boolean hov = hasContent && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        // Background
        ctx.method_25294(x, y, x + w, y + h, hasContent ? (hov ? COL_CARD_HOVER : COL_CARD_FILLED) : COL_CARD_EMPTY);
        // Border — accent top edge, faint sides/bottom
        int border = hasContent ? COL_BORDER_Q : COL_BORDER_NONE;
        // The top strip is 2 px tall and the sides and bottom are 1 px, all drawn over the
        // background fill.
        ctx.method_25294(x, y,         x + w, y + 2,         border);    // top (double width for punch)
        ctx.method_25294(x, y,         x + 1, y + h,         0x22FFFFFF); // left
        ctx.method_25294(x + w - 1, y, x + w, y + h,         0x22FFFFFF); // right
        ctx.method_25294(x, y + h - 1, x + w, y + h,         0x22FFFFFF); // bottom

        if (!hasContent) return;

        // Hover only changes the name colour to opaque white; the lore and fill colours stay
        // fixed.
        drawCardContent(ctx, x, y, w, h, entry, hov,
                hov ? 0xFFFFFFFF : COL_CARD_TEXT,
                COL_LORE_TEXT,
                COL_FILL_Q);
    }

    private void drawBountyCard(class_332 ctx, int x, int y, int w, int h,
            QuestParser.ItemEntry entry, int mouseX, int mouseY, int difficulty) {
        boolean hasContent = entry != null && !entry.name().isBlank();
        boolean hov = hasContent && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        // difficulty must be 0..2 to index DIFFICULTY.
        int[] dc = DIFFICULTY[difficulty];

        // Background: translucent tint so the background shows through
        ctx.method_25294(x, y, x + w, y + h, hasContent ? dc[IDX_BG] : 0x22111111);
        // Hover: subtle white overlay (doesn't obscure content)
        if (hov) ctx.method_25294(x, y, x + w, y + h, 0x22FFFFFF);
        // Border (thin, difficulty color when filled)
        ctx.method_25294(x,         y,         x + w,     y + 2,         hasContent ? dc[IDX_BORDER] : 0x33FFFFFF);
        // The side and bottom edges use the same faint colour whether or not the card has content;
        // only the top edge takes the palette colour.
        ctx.method_25294(x,         y,         x + 1,     y + h,         0x33FFFFFF);
        ctx.method_25294(x + w - 1, y,         x + w,     y + h,         0x33FFFFFF);
        ctx.method_25294(x,         y + h - 1, x + w,     y + h,         0x33FFFFFF);

        if (!hasContent) return;

        drawCardContent(ctx, x, y, w, h, entry, hov,
                dc[IDX_NAME], dc[IDX_LORE], dc[IDX_FILL]);
    }

    // ── Shared card content renderer ──────────────────────────────────────────

    private void drawCardContent(class_332 ctx, int x, int y, int w, int h,
            QuestParser.ItemEntry entry, boolean hov,
            int nameCol, int loreCol, int fillCol) {
        // 4 px inset on each side, used for text and for the progress track.
        int innerX = x + 4;
        int innerW = w - 8;
        int loreGap = 1;     // lore line gap (tight)
        int nameY  = y + 5;
        int progH  = 3;

        // Bottom reserved: progress label (9px) + gap (1) + bar (progH) + padding (2)
        int progBarY = y + h - 2 - progH;
        // The bottom strip is laid out upward from the card edge: with y=0 and h=37, the bar spans
        // 32..35 and the label sits at 22.
        int progLblY = progBarY - 9 - 1;

        // Parsed before the name because the lore cut-off below depends on whether a progress line
        // exists; null means no bar and no label.
        int[] prog = parseProgress(entry.lore());

        // Name
        ctx.method_25303(field_22793, truncate(entry.name(), innerW),
                innerX, nameY, nameCol);
        // Lore starts one font line (field_2000) plus 3 px below the name.
        int loreY  = nameY + field_22793.field_2000 + 3;
        // With progress, lore must end a line height plus 3 above the bar, leaving space for the
        // label; without it, lore may run to 2 px above the bar.
        int loreTo = (prog != null) ? progBarY - field_22793.field_2000 - 3 : progBarY - 2;

        // Lore lines
        for (String line : entry.lore()) {
            // Stops as soon as the next line would cross loreTo, so long lore is cut rather than
            // overflowing the card.
            if (loreY + field_22793.field_2000 > loreTo) break;
            String trimmed = line.trim();
            // Blank and skipped lines do not advance loreY, so they leave no gaps.
            if (trimmed.isEmpty() || skipLine(trimmed)) continue;
            ctx.method_25303(field_22793, truncate(trimmed, innerW),
                    innerX, loreY, loreCol);
            loreY += field_22793.field_2000 + loreGap;
        }

        // Progress bar
        if (prog != null) {
            // Shows the parsed numbers as they are, right-aligned 4 px from the card edge.
            String progLabel = prog[0] + "/" + prog[1];
            ctx.method_25303(field_22793, progLabel,
                    x + w - 4 - field_22793.method_1727(progLabel), progLblY, COL_PROG_TEXT);
            ctx.method_25294(innerX, progBarY, innerX + innerW, progBarY + progH, COL_PROG_BG);
            // The fill is proportional to current/total and rounded: 3/10 on a 27 px track gives
            // round(8.1) = 8 px. A total of 0 gives 0, which avoids dividing by zero.
            int filled = prog[1] > 0 ? Math.round(prog[0] / (float)prog[1] * innerW) : 0;
            if (filled > 0)
                ctx.method_25294(innerX, progBarY, innerX + filled, progBarY + progH, fillCol);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static Map<Integer, QuestParser.ItemEntry> indexBySlot(
            List<QuestParser.ItemEntry> list) {
        // Later entries with the same slotIndex replace earlier ones; an empty list gives an empty
        // map, so every card draws empty.
        Map<Integer, QuestParser.ItemEntry> map = new HashMap<>();
        for (var e : list) map.put(e.slotIndex(), e);
        return map;
    }

    /**
     * Returns the first line whose match parses. A number too large for int throws
     * NumberFormatException, which is caught so the search moves on to the next line; no match
     * returns null.
     */
    private static int[] parseProgress(List<String> lore) {
        for (String line : lore) {
            Matcher m = PROG.matcher(line);
            if (m.find()) {
                try { return new int[]{ Integer.parseInt(m.group(1)),
                                        Integer.parseInt(m.group(2)) }; }
                catch (NumberFormatException ignored) {}
            }
        }
        return null;
    }

    private static boolean skipLine(String line) {
        for (String skip : LORE_SKIP) {
            if (line.startsWith(skip)) return true;
        }
        return false;
    }

    /**
     * Drops one character at a time until text plus "…" fits. The loop stops at one character, so
     * a very narrow width still returns one character and "…" even if that overflows.
     */
    private String truncate(String text, int maxWidth) {
        if (field_22793.method_1727(text) <= maxWidth) return text;
        while (text.length() > 1 && field_22793.method_1727(text + "\u2026") > maxWidth)
            text = text.substring(0, text.length() - 1);
        return text + "\u2026";
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape passes null to field_22787.method_1507 and consumes the key, so super never sees
        // it.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (this.field_22787 != null) this.field_22787.method_1507(null);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override public boolean method_25421() { return false; }
    @Override public boolean method_25422() { return false; }
}
