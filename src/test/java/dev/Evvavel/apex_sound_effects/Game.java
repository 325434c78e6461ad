/*
 * Starts the game's main class in a URLClassLoader built from this JVM's class path, with the
 * platform loader as parent, so the mod's classes and their static state load anew for every run.
 * Standard input becomes a stream over the scripted items, and standard output is captured into a
 * buffer. Both are restored afterwards, and small helpers build file-writing steps and search the
 * captured text.
 */
package dev.Evvavel.apex_sound_effects;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/// Runs the start (the stand-in launcher on the mod's classes) in a class loader of its own, so each
/// run begins with a fresh game, and returns what it printed.
final class Game {
    private Game() {}

    /// Strings are input lines; a Runnable runs when the launcher asks for the line after it.
    static String run(String[] args, Object... input) throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(Path.of(entry).toUri().toURL());
        Iterator<Object> parts = List.of(input).iterator();
        // `line` holds the current item's bytes and `at` the next byte to hand out; both start
        // empty, so the first read pulls an item.
        InputStream in = new InputStream() {
            private byte[] line = new byte[0];
            private int at;

            @Override public int read() { throw new UnsupportedOperationException(); }

            @Override public int read(byte[] buffer, int offset, int length) {
                // Loops until a line with unread bytes is ready; once the items are used up, the
                // reader sees end of stream.
                while (at == line.length) {
                    if (!parts.hasNext()) return -1;
                    Object next = parts.next();
                    if (next instanceof Runnable action) action.run();
                    else line = (next + "\n").getBytes(StandardCharsets.UTF_8);
                    // After a Runnable the old line stays marked as read, so the loop moves on to
                    // the next item.
                    at = next instanceof Runnable ? line.length : 0;
                }
                // A read never crosses into the next item, so a Runnable is reached only after the
                // reader has taken every byte of the line before it.
                int count = Math.min(length, line.length - at);
                System.arraycopy(line, at, buffer, offset, count);
                at += count;
                return count;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
            System.setIn(in);
            System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
            // The cast keeps args as the single String[] argument instead of letting invoke spread
            // it as varargs.
            loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Returns the write as a deferred step for the input list; IOException is wrapped because a
     * Runnable cannot throw checked exceptions.
     */
    static Runnable write(Path file, String text) {
        return () -> {
            try {
                Files.createDirectories(file.getParent());
                Files.writeString(file, text);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    /**
     * The -1 limit keeps trailing empty pieces, so pieces minus one is the count: "a,b," split on
     * "," gives three pieces and a count of 2; quote makes part literal.
     */
    static int count(String text, String part) { return text.split(Pattern.quote(part), -1).length - 1; }

    /// The first group of each match, in order.
    static List<String> all(String text, String regex) {
        List<String> found = new ArrayList<>();
        for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); ) found.add(m.group(1));
        return found;
    }
}
