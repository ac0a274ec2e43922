/*
 * Client entry point that loads ammo data, registers the ghost entity type with its renderer, a
 * HUD render callback and three key bindings, then drives the rest from one end-of-tick handler.
 * Joining a world arms a countdown that the tick handler runs down before calling
 * QuestParser.fetchAll. The key handlers open their screens only while a player exists. The same
 * handler watches the selected hotbar slot and the Tab key to open the ghost menu. State carried
 * between ticks lives in two static fields: the last seen hotbar slot and the countdown.
 */
package com.bralafen;

import com.bralafen.ghost.GhostEntity;
import com.bralafen.ghost.GhostEntityRenderer;
import com.bralafen.hud.BralaFenRenderer;
import com.bralafen.hud.HudEditScreen;
import com.bralafen.screen.D2InventoryScreen;
import com.bralafen.screen.DirectorScreen;
import com.bralafen.screen.GhostMenuScreen;
import com.bralafen.util.AmmoTracker;
import com.bralafen.util.QuestParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

public class BralaFenMod implements ClientModInitializer {

	public static final String MOD_ID = "bralafen";

	/**
	 * -1 means no slot has been seen yet, so the first tick with a player and no screen always
	 * counts as a slot change; if slot 8 is already selected and holds the pet item, the menu
	 * opens at once.
	 */
	private static int prevHotbarSlot = -1;
	// Countdown for quest fetch: -1 = idle, >=0 = ticks remaining before firing
	private static int questFetchCountdown = -1;
	public static class_1299<GhostEntity> GHOST_ENTITY_TYPE;

	@Override
	public void onInitializeClient() {
		// The matching save is hooked to client shutdown, so values changed during a session are
		// written back when the client stops.
		AmmoTracker.load();
		ClientLifecycleEvents.CLIENT_STOPPING.register(mc -> AmmoTracker.save());

		// Start countdown when joining a world — fires 100 ticks (5 s) later
		ClientPlayConnectionEvents.JOIN.register((handler, sender, mc) -> questFetchCountdown = 100);

		// Registered under bralafen:ghost with a 0.6 by 0.6 size; the field must be set before the
		// renderer registration below, which uses it as its key.
		GHOST_ENTITY_TYPE = class_2378.method_10230(
				class_7923.field_41177,
				new class_2960(MOD_ID, "ghost"),
				class_1299.class_1300.<GhostEntity>method_5903(GhostEntity::new, class_1311.field_17715)
						.method_17687(0.6f, 0.6f)
						.method_5904()
						.method_5901()
						.method_5905("ghost")
		);

		EntityRendererRegistry.register(GHOST_ENTITY_TYPE, GhostEntityRenderer::new);
		HudRenderCallback.EVENT.register(BralaFenRenderer::render);

		class_304 editKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.bralafen.edit_hud",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_H,
				"D2 HUD"
		));

		class_304 inventoryKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.bralafen.character",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_I,
				"D2 HUD"
		));

		class_304 directorKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.bralafen.director",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_M,
				"D2 HUD"
		));

		// Countdown trace: join sets 100, ticks 1 to 100 bring it to 0, and tick 101 resets it to
		// -1 and fetches; if no player exists at that moment the fetch is skipped and not retried
		// until the next join.
		ClientTickEvents.END_CLIENT_TICK.register(mc -> {
			// Handle "join world" quest fetch countdown
			if (questFetchCountdown > 0) {
				questFetchCountdown--;
			} else if (questFetchCountdown == 0) {
				questFetchCountdown = -1;
				if (mc.field_1724 != null) QuestParser.fetchAll(mc);
			}

			// Each method_1436 call consumes one queued press, so the loop drains every press from
			// this tick; presses made while there is no player are dropped rather than kept.
			while (editKey.method_1436()) {
				if (mc.field_1724 != null) {
					mc.method_1507(new HudEditScreen());
				}
			}
			while (inventoryKey.method_1436()) {
				if (mc.field_1724 != null) {
					mc.method_1507(new D2InventoryScreen(mc.field_1724));
				}
			}
			while (directorKey.method_1436()) {
				if (mc.field_1724 != null) {
					mc.method_1507(new DirectorScreen());
				}
			}

			// Open GhostMenuScreen(false) when switching to slot 8 holding the ghost pet item.
			// Open GhostMenuScreen(true) while Tab is held.
			if (mc.field_1724 != null && mc.field_1755 == null) {
				// Runs only while no screen is open, and opening the menu makes a screen current,
				// so holding Tab opens the menu once rather than once per tick.
				int currentSlot = mc.field_1724.method_31548().field_7545;
				if (currentSlot != prevHotbarSlot) {
					// Switching to slot 8 opens the menu only when that slot's item matches; the
					// slot is recorded either way, so staying on slot 8 does not reopen it.
					if (currentSlot == 8 && mc.field_1724.method_31548().method_5438(8).method_7909() == class_1802.field_8137) {
						mc.method_1507(new GhostMenuScreen(false));
					}
					prevHotbarSlot = currentSlot;
				}

				// Holding Tab opens the menu regardless of the pet item
				boolean showList = class_3675.method_15987(
						mc.method_22683().method_4490(), GLFW.GLFW_KEY_TAB);
				if (showList) {
					mc.method_1507(new GhostMenuScreen(true));
				}
			} else if (mc.field_1724 != null) {
				// While a screen is open the slot is still tracked, so a switch made behind a
				// screen does not open the menu after the screen closes.
				prevHotbarSlot = mc.field_1724.method_31548().field_7545;
			}
		});
	}
}
