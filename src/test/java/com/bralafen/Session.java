package com.bralafen;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a session the way the README's start command does (the launcher stand-in, the mod's mixins applied by
 * Mixin, the game stand-in reading the session file), in a child JVM of its own, and hands back its output lines.
 */
public final class Session {

    public static List<String> run(String... lines) throws Exception {
        // A new temporary directory on each call, so no saved config from an earlier run is
        // carried into this one.
        return run(Files.createTempDirectory("bralafen-game"), lines);
    }

    /** Runs the session with {@code gameDir} as the game directory (its config/ survives between runs). */
    public static List<String> run(Path gameDir, String... lines) throws Exception {
        Path session = gameDir.resolve("session.txt");
        Files.write(session, List.of(lines), StandardCharsets.UTF_8);
        // Surefire's own class-path property is read first, because under Surefire java.class.path
        // may hold only its booter jar and not the test classes.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // Stderr goes to a file rather than a pipe, so the child never blocks on it while stdout
        // is being drained; it is read back only for the failure message and by tests that inspect
        // the log.
        Path stderr = gameDir.resolve("stderr.txt");
        Process p = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", cp,
                "-Dorg.lwjgl.system.SharedLibraryExtractPath=" + System.getProperty("org.lwjgl.system.SharedLibraryExtractPath", new File("target/natives").getAbsolutePath()),
                "-Dfabric.gameDir=" + gameDir,
                "net.fabricmc.loader.impl.launch.knot.KnotClient", session.toString())
                .redirectError(stderr.toFile())
                .start();
        List<String> out = new ArrayList<>();
        // Stdout is read to its end before waiting, since a full pipe would stall the child; the
        // 120-second limit therefore counts only after the output has closed.
        try (var r = p.inputReader(StandardCharsets.UTF_8)) {
            for (String l; (l = r.readLine()) != null; ) out.add(l);
        }
        // exitValue is reached only once waitFor has returned true; on a timeout it would throw
        // because the process is still running.
        if (!p.waitFor(120, TimeUnit.SECONDS) || p.exitValue() != 0)
            throw new IOException("session failed:\n" + String.join("\n", out) + "\n" + Files.readString(stderr));
        return out;
    }

    /** The lines that start with the prefix. */
    public static List<String> grep(List<String> out, String prefix) {
        return out.stream().filter(l -> l.startsWith(prefix)).toList();
    }

    /** Fails unless each expected line (or the start of one) stands in the output after the one before it. */
    public static void assertInOrder(List<String> out, String... expected) {
        int at = 0;
        for (String e : expected) {
            while (at < out.size() && !out.get(at).startsWith(e)) at++;
            // A matched line is consumed, so an expectation repeated twice needs two matching
            // lines.
            if (at++ == out.size()) throw new AssertionError("missing, in order: " + e + "\n" + String.join("\n", out));
        }
    }

    private Session() {}
}
