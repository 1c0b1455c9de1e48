package net.solvilio.gibbsutils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the stand-in server in its own JVM on a run folder, types the given console lines into it
 * and returns everything it printed.
 */
final class StandIn {
    private static final Pattern INFO = Pattern.compile("\\[Server] (\\w+): pos (\\S+) (\\S+) (\\S+) rot (\\S+) (\\S+) dim (\\S+) .* xp (\\d+) ");

    private final Path dir;

    StandIn(Path dir) {
        this.dir = dir;
    }

    String run(String... lines) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.server.StandInServer", dir.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new IllegalStateException("server did not stop:\n" + out);
        }
        return out;
    }

    /**
     * Sets a config entry, writing the file with its defaults first when there is none.
     */
    StandIn set(String key, String value) throws IOException, InterruptedException {
        Path file = dir.resolve("config/gibbsutils-common.toml");
        if (!Files.exists(file)) {
            run("stop");
        }
        String toml = Files.readString(file);
        String changed = toml.replaceFirst("(?m)^(\\s*)" + key + " = .*$", "$1" + key + " = " + Matcher.quoteReplacement(value));
        if (changed.equals(toml) && !toml.contains(key + " = " + value)) {
            throw new IllegalArgumentException("no config entry " + key);
        }
        Files.writeString(file, changed);
        return this;
    }

    static void assertPrinted(String out, String... expected) {
        for (String text : expected) {
            assertTrue(out.contains(text), "missing \"" + text + "\" in:\n" + out);
        }
    }

    static void assertNotPrinted(String out, String... unexpected) {
        for (String text : unexpected) {
            assertTrue(!out.contains(text), "unexpected \"" + text + "\" in:\n" + out);
        }
    }

    /**
     * The x, y, z, yRot, xRot and xp of every "info NAME" line for that player, in order.
     */
    static List<double[]> infos(String out, String name) {
        return matches(out, name).stream().map(match -> new double[] { Double.parseDouble(match.group(2)), Double.parseDouble(match.group(3)),
                Double.parseDouble(match.group(4)), Double.parseDouble(match.group(5)), Double.parseDouble(match.group(6)),
                Double.parseDouble(match.group(8)) }).toList();
    }

    /**
     * The dimension of every "info NAME" line for that player, in order.
     */
    static List<String> dimensions(String out, String name) {
        return matches(out, name).stream().map(match -> match.group(7)).toList();
    }

    private static List<MatchResult> matches(String out, String name) {
        return INFO.matcher(out).results().filter(match -> match.group(1).equals(name)).toList();
    }
}
