/*
 * Keeps the latest current and maximum counts for four ammo kinds in static fields. update()
 * parses them from server text, the getters read them, and save()/load() copy them to and from a
 * properties file in the Fabric config directory.
 */
package com.bralafen.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Ammo tracker fed with the ammo text sent by the server
 * (e.g. "P 252/570") through {@link #update(String)}.
 *
 * Format: a letter – [P]rimary, [S]pecial, [H]eavy or [E]nergy –
 * followed by a space and then  cur/max
 */
public class AmmoTracker {

	/*  Matches  "P 252/570"  inside the text  */
	private static final Pattern STAT =
		Pattern.compile("([PSHE]) (\\d+)/(\\d+)");

	/**
	 * All eight values start at 0 and stay there until update() or load() sets them.
	 */
	private static int pCur, pMax, sCur, sMax, hCur, hMax, eCur, eMax;

	/* ── called whenever the server sends the string ── */

	public static void update(String text) {
		if (text == null || text.isEmpty()) return;
		Matcher m = STAT.matcher(text);
		// find() walks every match, so one string can update several kinds; if a letter appears
		// twice, the later pair wins. For example, "P 252/570 H 3/9" sets pCur=252, pMax=570,
		// hCur=3, hMax=9.
		while (m.find()) {
			int cur = Integer.parseInt(m.group(2));
			int max = Integer.parseInt(m.group(3));
			// Group 1 can only be P, S, H or E, so every match reaches one of the four cases.
			switch (m.group(1)) {
				case "P" -> { pCur = cur; pMax = max; }
				case "S" -> { sCur = cur; sMax = max; }
				case "H" -> { hCur = cur; hMax = max; }
				case "E" -> { eCur = cur; eMax = max; }
			}
		}
	}

	/* ── getters ───────────────────────────────────────────── */

	public static int primary()    { return pCur; }
	public static int primaryMax() { return pMax; }
	public static int special()    { return sCur; }
	public static int specialMax() { return sMax; }
	public static int heavy()      { return hCur; }
	public static int heavyMax()   { return hMax; }
	public static int energy()     { return eCur; }
	public static int energyMax()  { return eMax; }

	/* ── save / load (survives game restart) ──────────────── */

	public static void save() {
		Path file = FabricLoader.getInstance()
			.getConfigDir().resolve("bralafen_ammo.properties");
		Properties p = new Properties();
		p.setProperty("pCur", String.valueOf(pCur));
		p.setProperty("pMax", String.valueOf(pMax));
		p.setProperty("sCur", String.valueOf(sCur));
		p.setProperty("sMax", String.valueOf(sMax));
		p.setProperty("hCur", String.valueOf(hCur));
		p.setProperty("hMax", String.valueOf(hMax));
		p.setProperty("eCur", String.valueOf(eCur));
		p.setProperty("eMax", String.valueOf(eMax));
		// Any write failure is swallowed, leaving the previous file as it was.
		try (OutputStream out = new FileOutputStream(file.toFile())) {
			p.store(out, null);
		} catch (IOException ignored) {}
	}

	public static void load() {
		Path file = FabricLoader.getInstance()
			.getConfigDir().resolve("bralafen_ammo.properties");
		// With no saved file, the values currently in memory are kept.
		if (!file.toFile().exists()) return;
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file.toFile())) {
			p.load(in);
			// Keys are read only after the whole file has loaded.
			pCur = prop(p, "pCur"); pMax = prop(p, "pMax");
			sCur = prop(p, "sCur"); sMax = prop(p, "sMax");
			hCur = prop(p, "hCur"); hMax = prop(p, "hMax");
			eCur = prop(p, "eCur"); eMax = prop(p, "eMax");
		} catch (IOException ignored) {}
	}

	private static int prop(Properties p, String key) {
		// A missing key falls back to "0", and unparsable text also yields 0.
		try { return Integer.parseInt(p.getProperty(key, "0")); }
		catch (NumberFormatException e) { return 0; }
	}
}
