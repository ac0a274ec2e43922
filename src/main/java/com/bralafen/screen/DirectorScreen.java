package com.bralafen.screen;

import com.bralafen.hud.HudTextures;
import com.bralafen.util.ServerMenuNavigator;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2815;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Full-screen Director navigation overlay: planet destinations drawn over a
 * scaled background, an activity sidebar and an info panel for the hovered planet.
 *
 * <p>All planet coordinates are relative to a 1920×1080 reference and scaled
 * to the current screen size. Each planet is clickable within a radius of
 * {@link #HIT_RADIUS} reference pixels around its centre.
 */
public class DirectorScreen extends class_437 {

    private static final Logger LOGGER = LoggerFactory.getLogger("bralafen/director");

    // ── Reference resolution ──────────────────────────────────────────────────

    private static final int REF_W = 1920;
    private static final int REF_H = 1080;

    /** Clickable radius in reference pixels around each planet centre. */
    private static final int HIT_RADIUS = 50;

    // ── Colours ───────────────────────────────────────────────────────────────

    private static final float BRIGHTNESS_IDLE   = 0.55f;
    private static final float BRIGHTNESS_ACTIVE = 1.00f;

    private static final int COL_SELECTED   = 0xFF44CCFF;
    private static final int COL_SUBLABEL   = 0xFF445566;
    private static final int COL_OVERLAY_BG = 0xCC020812;
    private static final int COL_DIVIDER    = 0xFF1A2A3A;

    // ── Server Director menu slot indices ─────────────────────────────────────

    private static final int SLOT_DAILY_BOUNTIES  =  0;
    private static final int SLOT_NESSUS          =  6;
    private static final int SLOT_MAJOR_ORDER     =  8;
    private static final int SLOT_VANGUARD        = 11;
    private static final int SLOT_THE_FARM        = 22;
    private static final int SLOT_THE_CRUCIBLE    = 25;
    private static final int SLOT_TITAN           = 28;
    private static final int SLOT_EARTH           = 40;
    private static final int SLOT_IO              = 43;
    private static final int SLOT_GO_BACK         = 45;

    /** Indexed by planet index: [IO, Titan, Traveler, Earth, Nessus] */
    private static final int[] PLANET_SLOTS = {
        SLOT_IO,       // 0 IO
        SLOT_TITAN,    // 1 Titan
        SLOT_THE_FARM, // 2 Traveler
        SLOT_EARTH,    // 3 Earth
        SLOT_NESSUS    // 4 Nessus
    };

    // ── Destination types ─────────────────────────────────────────────────────

    private enum DestType { SOCIAL, PATROL, STORY }

    // ── Planet definition ─────────────────────────────────────────────────────

    private static final class Planet {

        final String   name;
        final String   subtitle;
        final int      refX;
        final int      refY;
        final DestType type;

        // Ring textures (null = no texture)
        final class_2960 outerRing; final int outerTexW, outerTexH; final int outerRefW, outerRefH;
        /**
         * Ring sizes are read only when the matching ring is non-null. texW and texH are divisors
         * in drawRingTexture, so a non-null ring must have non-zero texture sizes.
         */
        final class_2960 innerRing; final int innerTexW, innerTexH; final int innerRefW, innerRefH;

        // Screen position — computed in rebuildLayout()
        float px, py;

        Planet(String name, String subtitle, int refX, int refY, DestType type,
               class_2960 outerRing, int outerTexW, int outerTexH, int outerRefW, int outerRefH,
               class_2960 innerRing, int innerTexW, int innerTexH, int innerRefW, int innerRefH) {
            this.name       = name;
            this.subtitle   = subtitle;
            this.refX       = refX;
            this.refY       = refY;
            this.type       = type;
            this.outerRing  = outerRing;
            this.outerTexW  = outerTexW; this.outerTexH  = outerTexH;
            this.outerRefW  = outerRefW; this.outerRefH  = outerRefH;
            this.innerRing  = innerRing;
            this.innerTexW  = innerTexW; this.innerTexH  = innerTexH;
            this.innerRefW  = innerRefW; this.innerRefH  = innerRefH;
        }
    }

    // ── Planet data ───────────────────────────────────────────────────────────
    // refX/refY are native-resolution (1920×1080) hitbox centres.
    // Ring textures are drawn centred on the planet, outer ring first.

    private static final Planet[] PLANETS = {
        new Planet("IO",       "Patrol Zone",  402,  366, DestType.PATROL,
            HudTextures.DIR_IO_OUTER,       320, 320, 163, 163,
            HudTextures.DIR_IO_INNER,       320, 320, 163, 163),
        new Planet("Titan",    "Patrol Zone",  543,  741, DestType.PATROL,
            HudTextures.DIR_TITAN_OUTER,    360, 360, 222, 222,
            HudTextures.DIR_TITAN_INNER,    360, 360, 222, 222),
        new Planet("Traveler", "Social Space", 965,  309, DestType.SOCIAL,
            HudTextures.DIR_TRAVELER_RING,  256, 256, 256, 256,
            null, 0, 0, 0, 0),
        new Planet("Earth",    "Patrol Zone",  956,  585, DestType.PATROL,
            null, 0, 0, 0, 0,
            null, 0, 0, 0, 0),
        new Planet("Nessus",   "Patrol Zone",  1399, 281, DestType.PATROL,
            HudTextures.DIR_NESSUS_RING,    360, 360, 200, 200,
            null, 0, 0, 0, 0),
    };

    // ── Activity sidebar ──────────────────────────────────────────────────────

    private static final int SIDEBAR_X     = 16;
    private static final int SIDEBAR_Y     = 56;
    private static final int SIDEBAR_ITEM_H = 34;

    /**
     * With enabled false the action is never reached from input, so a no-op is enough.
     */
    private record ActivityNode(String name, String subtitle, boolean enabled, Runnable action) {}
    private ActivityNode[] activityNodes;
    private int hoveredActivity = -1;

    // ── Scale + layout (computed from screen size in rebuildLayout) ───────────

    private float bgScale;
    private int   bgOffX;
    private int   bgOffY;

    // ── Hover state ───────────────────────────────────────────────────────────

    /** Index in PLANETS, or -1 if nothing is hovered. */
    private int hovered  = -1;
    private int selected = -1;

    private long openNanos;

    // ── Server-backed menu ────────────────────────────────────────────────────

    private final class_1703 serverHandler;
    private final int serverSyncId;
    /**
     * Once true, it stays true for this screen instance, and the close path then skips its close
     * and handler restore.
     */
    private boolean serverHandledClose = false;

    // Client-only constructor (no server menu hooked)
    public DirectorScreen() {
        super(class_2561.method_43470("Director"));
        // syncId 0 is never sent, because every use is guarded by serverHandler != null.
        this.serverHandler = null;
        this.serverSyncId  = 0;
    }

    // Server-hooked constructor
    public DirectorScreen(class_1703 serverHandler, int serverSyncId) {
        super(class_2561.method_43470("Director"));
        this.serverHandler = serverHandler;
        this.serverSyncId = serverSyncId;
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    protected void method_25426() {
        openNanos = System.nanoTime();
        // Layout depends on the current width and height, so it is computed here rather than in a
        // constructor.
        rebuildLayout();
        activityNodes = new ActivityNode[] {
            new ActivityNode("DAILY BOUNTIES",      "Daily missions",      true,  this::openDailyBounties),
            new ActivityNode("VANGUARD ACTIVITIES", "Cooperative PvE",     true,  this::openVanguardActivities),
            new ActivityNode("THE CRUCIBLE",        "Competitive PvP",     true,  this::openCrucible),
            new ActivityNode("MAJOR ORDER",         "Information only",    false, () -> {}),
        };
        // When backed by a server menu, point the player's open handler at it so
        // slot clicks are routed to the server menu.
        if (serverHandler != null && field_22787 != null && field_22787.field_1724 != null) {
            field_22787.field_1724.field_7512 = serverHandler;
            LOGGER.info("[BRALAFEN] DirectorScreen overlay active — syncId={} slots={}",
                serverSyncId, serverHandler.field_7761.size());
        }
    }

    @Override
    public void method_25432() {
        super.method_25432();
        // Unless a server click already took over, close the server menu and
        // restore the player's own inventory handler.
        if (serverHandler != null && !serverHandledClose && field_22787 != null && field_22787.field_1724 != null) {
            field_22787.field_1724.field_3944.method_2883(new class_2815(serverSyncId));
            field_22787.field_1724.field_7512 = field_22787.field_1724.field_7498;
        }
    }

    // ── Layout ────────────────────────────────────────────────────────────────

    private void rebuildLayout() {
        // Uniform fit scale, letterboxed on the longer axis. At 1280×1024 the scale is min(0.667,
        // 0.948) = 0.667, so the image is 1280×720, bgOffX = 0 and bgOffY = (1024 − 720) / 2 =
        // 152.
        bgScale = Math.min(field_22789 / (float) REF_W, field_22790 / (float) REF_H);
        bgOffX  = (int) ((field_22789 - REF_W * bgScale) / 2f);
        bgOffY  = (int) ((field_22790 - REF_H * bgScale) / 2f);
        for (Planet p : PLANETS) {
            // At scale 0.667 with offset 0, IO (402, 366) lands at about (268, 244). These
            // positions are only valid after rebuildLayout has run for the current width and
            // height.
            p.px = bgOffX + p.refX * bgScale;
            p.py = bgOffY + p.refY * bgScale;
        }
    }

    // ── Menu navigation ───────────────────────────────────────────────────────

    /** Sends a left-click on the given slot of the server menu. */
    private void clickServerSlot(int slot) {
        // Each missing piece silently drops the click rather than failing.
        if (serverHandler == null) return;
        var mc = field_22787;
        if (mc == null) return;
        var cm = mc.field_1761;
        if (cm == null || mc.field_1724 == null) return;
        // This sends button 0 with the shown action type to serverSyncId.
        cm.method_2906(serverSyncId, slot, 0, class_1713.field_7790, mc.field_1724);
    }

    /** Returns the menu slot index for a planet, or -1 if it has none. */
    private static int getPlanetSlot(int planetIndex) {
        if (planetIndex < 0 || planetIndex >= PLANET_SLOTS.length) return -1;
        return PLANET_SLOTS[planetIndex];
    }

    // ── Activity actions ──────────────────────────────────────────────────────

    /** Opens QuestLogScreen directly. */
    private void openDailyBounties() {
        // Unlike the server-click paths, this leaves serverHandledClose false.
        if (field_22787 != null) field_22787.method_1507(new QuestLogScreen());
    }

    /**
     * Clicks the Vanguard slot in the server Director after preparing the
     * Vanguard overlay, or opens the Vanguard menu when no server menu is attached.
     */
    private void openVanguardActivities() {
        if (serverHandler != null) {
            // The flag is set before the click, so the close path does not send a second close for
            // this syncId.
            serverHandledClose = true;
            ServerMenuNavigator.prepareVanguardOverlay();
            clickServerSlot(SLOT_VANGUARD);
        } else {
            ServerMenuNavigator.openVanguardMenu(class_310.method_1551());
        }
    }

    /**
     * Clicks the Crucible slot in the server Director, or navigates to the
     * Crucible when no server menu is attached.
     */
    private void openCrucible() {
        if (serverHandler != null) {
            serverHandledClose = true;
            clickServerSlot(SLOT_THE_CRUCIBLE);
        } else {
            ServerMenuNavigator.navigateCrucible(class_310.method_1551());
        }
    }

    /**
     * Sends a click to the planet's slot in the server Director, if one is attached.
     */
    private void travelToPlanet(int planetIndex) {
        int slot = getPlanetSlot(planetIndex);
        // A planet without a slot does nothing. Without a server menu, every planet click is also
        // a no-op.
        if (slot < 0) return;
        if (serverHandler != null) {
            serverHandledClose = true;
            clickServerSlot(slot);
        }
    }

    // ── Rendering ─────────────────────────────────────────────────────────────

    // Override to do nothing — skips the vanilla menu background.
    @Override
    public void method_25420(class_332 ctx) { /* intentionally empty */ }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        float t     = (System.nanoTime() - openNanos) / 1_000_000_000f;
        // Linear fade-in over 0.40 s from openNanos. At t = 0.2 s alpha is 0.5, and from 0.40 s on
        // it stays clamped at 1.0.
        float alpha = Math.min(t / 0.40f, 1.0f);

        // Draw order sets layering. The info panel is drawn after the sidebar, so it covers the
        // sidebar where they overlap.
        drawBackground(ctx, alpha);
        drawPlanets(ctx, mx, my, alpha);
        drawActivitySidebar(ctx, mx, my, alpha);
        drawInfoPanel(ctx, alpha);
        drawHeader(ctx, alpha);

        // The superclass render runs last, so anything it draws sits above the overlay.
        super.method_25394(ctx, mx, my, delta);
    }

    // ── Background ────────────────────────────────────────────────────────────

    private void drawBackground(class_332 ctx, float alpha) {
        int bw = (int) (REF_W * bgScale);
        int bh = (int) (REF_H * bgScale);
        setLinearFilter(HudTextures.DIR_BACKGROUND);
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        // The texture size is passed as bw×bh too, so the whole image is stretched to the scaled
        // size with no tiling.
        ctx.method_25290(HudTextures.DIR_BACKGROUND,
            bgOffX, bgOffY, 0f, 0f, bw, bh, bw, bh);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        // The filter is stored on the texture object, so leaving it LINEAR would also affect every
        // other draw of this texture.
        setNearestFilter(HudTextures.DIR_BACKGROUND);
    }

    // ── Planet rings ──────────────────────────────────────────────────────────

    private void drawPlanets(class_332 ctx, int mx, int my, float alpha) {
        // Hover is recomputed every frame, so mouse and key handlers act on the planet found
        // during the last render, not at the event position.
        hovered = -1;
        int hitR = (int) (HIT_RADIUS * bgScale);

        for (int i = 0; i < PLANETS.length; i++) {
            Planet p = PLANETS[i];
            int px = (int) p.px;
            int py = (int) p.py;

            int ddx = mx - px, ddy = my - py;
            // Squared distances avoid a sqrt, and the edge counts as a hit. At scale 0.667 hitR is
            // 33 px. If two circles overlap, the later planet in PLANETS wins because it
            // overwrites hovered.
            boolean isHov = ddx * ddx + ddy * ddy <= hitR * hitR;
            boolean isSel = (selected == i);

            if (isHov) hovered = i;

            float bright = (isHov || isSel) ? BRIGHTNESS_ACTIVE : BRIGHTNESS_IDLE;

            // Outer ring, centered at planet
            if (p.outerRing != null) {
                drawRingTexture(ctx, p.outerRing,
                    px, py,
                    p.outerTexW, p.outerTexH,
                    p.outerRefW, p.outerRefH,
                    bright, alpha);
            }

            // Inner ring, centered at planet
            if (p.innerRing != null) {
                drawRingTexture(ctx, p.innerRing,
                    px, py,
                    p.innerTexW, p.innerTexH,
                    p.innerRefW, p.innerRefH,
                    bright, alpha);
            }
        }
    }

    /**
     * Draws a single ring PNG scaled to {@code refW × refH} reference pixels,
     * centered at scaled screen point ({@code cx}, {@code cy}).
     * Uses a matrix transform so the GPU handles the scaling (no CPU resampling).
     */
    private void drawRingTexture(class_332 ctx, class_2960 tex,
                                  int cx, int cy,
                                  int texW, int texH,
                                  int refW, int refH,
                                  float brightness, float alpha) {
        int destW = (int) (refW * bgScale);
        int destH = (int) (refH * bgScale);
        // The texture is drawn at its native texW×texH and scaled by the matrix. For IO at scale
        // 0.667, destW = 108 and sx = 108 / 320 = 0.3375.
        float sx  = (float) destW / texW;
        float sy  = (float) destH / texH;

        setLinearFilter(tex);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        class_4587 matrices = ctx.method_51448();
        // Every push must be matched by the pop below, or later draws inherit this ring's
        // translate and scale.
        matrices.method_22903();
        // The translate comes before the scale, so the offset is in screen pixels. destW / 2 uses
        // integer division, so odd sizes shift by half a pixel.
        matrices.method_46416(cx - destW / 2, cy - destH / 2, 0f);
        matrices.method_22905(sx, sy, 1f);

        RenderSystem.setShaderColor(brightness, brightness, brightness, alpha);
        ctx.method_25290(tex, 0, 0, 0f, 0f, texW, texH, texW, texH);
        // The shader colour is global state. Resetting it keeps later draws from picking up this
        // brightness and alpha.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        matrices.method_22909();
        setNearestFilter(tex);
    }

    /**
     * Switches a texture to LINEAR filtering for smooth scaling.
     * Call setNearestFilter() after the draw to restore it.
     */
    @SuppressWarnings("deprecation")
    private void setLinearFilter(class_2960 tex) {
        int glId = class_310.method_1551()
            .method_1531().method_4619(tex).method_4624();
        // Binding here changes the currently bound texture as a side effect.
        RenderSystem.bindTexture(glId);
        GL11.glTexParameteri(
            GL11.GL_TEXTURE_2D,
            GL11.GL_TEXTURE_MIN_FILTER,
            GL11.GL_LINEAR);
        GL11.glTexParameteri(
            GL11.GL_TEXTURE_2D,
            GL11.GL_TEXTURE_MAG_FILTER,
            GL11.GL_LINEAR);
    }

    /** Sets the texture back to NEAREST filtering. */
    @SuppressWarnings("deprecation")
    private void setNearestFilter(class_2960 tex) {
        int glId = class_310.method_1551()
            .method_1531().method_4619(tex).method_4624();
        RenderSystem.bindTexture(glId);
        GL11.glTexParameteri(
            GL11.GL_TEXTURE_2D,
            GL11.GL_TEXTURE_MIN_FILTER,
            GL11.GL_NEAREST);
        GL11.glTexParameteri(
            GL11.GL_TEXTURE_2D,
            GL11.GL_TEXTURE_MAG_FILTER,
            GL11.GL_NEAREST);
    }

    // ── Activity sidebar ──────────────────────────────────────────────────────

    private void drawActivitySidebar(class_332 ctx, int mx, int my, float alpha) {
        // activityNodes is built only in method_25426, so the sidebar draws nothing before that
        // has run.
        if (activityNodes == null) return;
        ctx.method_25303(field_22793, "§b— ACTIVITIES —",
            SIDEBAR_X, SIDEBAR_Y - 12, withAlpha(COL_SUBLABEL, alpha));

        hoveredActivity = -1;
        for (int i = 0; i < activityNodes.length; i++) {
            ActivityNode node = activityNodes[i];
            // Item i starts at y = 56 + 34·i, so the fourth item (i = 3) starts at 158.
            int iy = SIDEBAR_Y + i * SIDEBAR_ITEM_H;

            // The hit box is 188 px wide and 30 px tall, leaving 4 px between items that hover
            // nothing. Disabled nodes never hover, so they are never clicked.
            boolean hov = node.enabled()
                && mx >= SIDEBAR_X - 4 && mx <= SIDEBAR_X + 184
                && my >= iy && my <= iy + SIDEBAR_ITEM_H - 4;
            if (hov) hoveredActivity = i;

            ctx.method_25294(SIDEBAR_X - 4, iy, SIDEBAR_X - 2, iy + SIDEBAR_ITEM_H - 6,
                withAlpha(hov ? COL_SELECTED : node.enabled() ? COL_DIVIDER : 0xFF111A22, alpha));

            int nameCol = !node.enabled() ? withAlpha(0xFF334455, alpha)
                        : hov              ? withAlpha(0xFFFFFFFF, alpha)
                        :                   withAlpha(0xFFCCDDEE, alpha);
            ctx.method_25303(field_22793, node.name(), SIDEBAR_X, iy + 2, nameCol);
            ctx.method_25303(field_22793, node.subtitle(), SIDEBAR_X, iy + 13,
                withAlpha(COL_SUBLABEL, alpha));
        }
    }

    // ── Hovered planet info panel ─────────────────────────────────────────────

    private void drawInfoPanel(class_332 ctx, float alpha) {
        // The hovered planet takes precedence over the selected one.
        int idx = (hovered >= 0) ? hovered : selected;
        if (idx < 0) return;

        Planet p = PLANETS[idx];

        // Prefer the name and lore of the planet's item in the server menu, if present.
        String displayName = p.name;
        List<String> loreLines = Collections.emptyList();
        if (serverHandler != null) {
            // This relies on PLANETS and PLANET_SLOTS sharing the same index order. Reordering one
            // without the other shows and clicks the wrong slot.
            int slot = getPlanetSlot(idx);
            // The server menu may have fewer slots than the index, so an out-of-range slot keeps
            // the built-in name and no lore.
            if (slot >= 0 && slot < serverHandler.field_7761.size()) {
                class_1799 stack = serverHandler.field_7761.get(slot).method_7677();
                if (!stack.method_7960()) {
                    String sn = stack.method_7964().getString();
                    // A blank server item name falls back to the planet's own name. Lore is still
                    // taken from the stack.
                    if (!sn.isBlank()) displayName = sn;
                    loreLines = parseSlotLore(stack);
                }
            }
        }

        int lineH = field_22793.field_2000 + 2;
        int pad   = 10;
        int pw    = 220;
        // With lineH 11 and no lore, ph = 14 + 22 + 0 + 20 = 56. Each lore entry adds one lineH.
        int ph    = 14 + lineH * 2 + lineH * loreLines.size() + pad * 2;
        int px    = SIDEBAR_X;
        // The panel is anchored 16 px above the bottom edge and grows upward with more lore.
        int py    = field_22790 - ph - 16;

        ctx.method_25294(px, py, px + pw, py + ph,
            withAlpha(COL_OVERLAY_BG, alpha));
        ctx.method_25294(px, py,        px + pw, py + 1, withAlpha(COL_SELECTED, alpha));
        ctx.method_25294(px, py,        px + 1,  py + ph, withAlpha(COL_DIVIDER, alpha));

        int ty = py + pad;
        ctx.method_25303(field_22793, displayName, px + pad, ty, withAlpha(0xFFFFFFFF, alpha));
        // The extra 2 px separates the name from the subtitle.
        ty += lineH + 2;
        ctx.method_25303(field_22793, p.subtitle, px + pad, ty, withAlpha(COL_SUBLABEL, alpha));
        ty += lineH;

        for (String line : loreLines) {
            if (line.isBlank()) continue;
            ctx.method_25303(field_22793, line, px + pad, ty, withAlpha(0xFFAABBCC, alpha));
            ty += lineH;
        }

        String typeLabel = switch (p.type) {
            case SOCIAL -> "[ Social ]";
            case PATROL -> "[ Patrol ]";
            case STORY  -> "[ Story  ]";
        };
        ctx.method_25303(field_22793, typeLabel, px + pad, ty + 2,
            withAlpha(COL_SELECTED, alpha));
    }

    /**
     * Reads the display Lore lines of an ItemStack as plain text.
     * Lines that fail to parse are kept as their raw string.
     */
    private static List<String> parseSlotLore(class_1799 stack) {
        if (stack.method_7969() == null) return Collections.emptyList();
        if (!stack.method_7969().method_10545("display")) return Collections.emptyList();
        class_2487 display = stack.method_7969().method_10562("display");
        // 9 is the NBT list tag type and 8 the string element type, so Lore must be a list of
        // strings or no lore is shown.
        if (!display.method_10573("Lore", 9)) return Collections.emptyList();
        class_2499 loreList = display.method_10554("Lore", 8);
        List<String> result = new ArrayList<>(loreList.size());
        for (int i = 0; i < loreList.size(); i++) {
            try {
                // Each entry is parsed as JSON text. A null result is dropped, while an entry that
                // throws is kept as its raw string.
                class_2561 t = class_2561.class_2562.method_10877(loreList.method_10608(i));
                if (t != null) result.add(t.getString());
            } catch (Exception ignored) {
                result.add(loreList.method_10608(i)); // fall back to raw string
            }
        }
        return result;
    }

    // ── Header ────────────────────────────────────────────────────────────────

    private void drawHeader(class_332 ctx, float alpha) {
        String title = "DIRECTOR";
        // Centred on screen width, with the divider below spanning 80 px around the centre.
        int tx = field_22789 / 2 - field_22793.method_1727(title) / 2;
        ctx.method_25303(field_22793, title, tx, 14, withAlpha(0xFF8899BB, alpha));
        ctx.method_25294(field_22789 / 2 - 40, 24, field_22789 / 2 + 40, 25,
            withAlpha(COL_DIVIDER, alpha));

        ctx.method_25303(field_22793, "[ESC] Close",
            field_22789 - 80, field_22790 - 20, withAlpha(COL_SUBLABEL, alpha));
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Activity sidebar has first-click priority
        if (button == 0 && hoveredActivity >= 0 && activityNodes[hoveredActivity].enabled()) {
            activityNodes[hoveredActivity].action().run();
            return true;
        }
        // Planets get the click only when the sidebar did not take it, and only for button 0.
        if (button == 0 && hovered >= 0) {
            travelToPlanet(hovered);
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Closing the screen also closes an attached server menu in method_25432().
            if (field_22787 != null) field_22787.method_1507(null);
            return true;
        }
        // Enter behaves like a left click on the planet hovered during the last frame.
        if (keyCode == GLFW.GLFW_KEY_ENTER && hovered >= 0) {
            travelToPlanet(hovered);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    // ── Utility ───────────────────────────────────────────────────────────────

    private static int withAlpha(int argb, float alpha) {
        // At least 4: the text renderer draws an alpha below 4 fully opaque.
        int a = Math.max(4, (int)(((argb >> 24) & 0xFF) * alpha));
        // Example: COL_OVERLAY_BG (alpha byte 0xCC = 204) at alpha 0.5 gives a = 102 (0x66), so
        // the result is 0x66020812. At alpha 0 every colour still gets a = 4.
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    @Override public boolean method_25421() { return false; }
    @Override public boolean method_25422() { return false; }
}
