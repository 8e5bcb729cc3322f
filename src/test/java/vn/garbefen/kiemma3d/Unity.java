/*
 * Captures Unity messages by replacing System.out with a stream that keeps the last word of each
 * UnitySendMessage line and still prints every line. Tests wait for results by running
 * Robolectric's main looper in 10 ms steps. record() must run before the code under test prints;
 * tests then read messages() or wait on a message or a condition.
 */
package vn.garbefen.kiemma3d;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test helper: records the lines that Unity's stand-in prints, and runs the main looper until the
 * app's worker threads and servers have answered.
 */
public final class Unity {
    /**
     * Copy-on-write because other threads may add to the list while the test thread reads it and
     * iterates over it.
     */
    private static final List<String> messages = new CopyOnWriteArrayList<>();

    private Unity() {
    }

    /**
     * Set once System.out has been replaced, so a later record() only clears the list. Wrapping
     * the stream a second time would record every line twice.
     */
    private static boolean recording;

    /** Records from now on each "UnitySendMessage" line printed, still printing it. */
    public static void record() {
        messages.clear();
        if (recording) {
            return;
        }
        recording = true;
        PrintStream console = System.out;
        // Only println(String) is passed on to the console; other print methods write into the
        // byte buffer, which is never read.
        System.setOut(new PrintStream(new ByteArrayOutputStream(), true) {
            @Override
            public void println(String line) {
                if (line.startsWith("UnitySendMessage ")) {
                    // For a line ending in " loginSuccess", the list gets loginSuccess; a message
                    // that itself contains spaces keeps only the part after the last one.
                    messages.add(line.substring(line.lastIndexOf(' ') + 1));
                }
                console.println(line);
            }
        });
    }

    /** The messages received so far, each the last word of its line. */
    public static List<String> messages() {
        return messages;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) {
        // The deadline uses wall-clock time, not the looper's clock, and the 10 ms sleep gives
        // other threads real time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure lists every message received, to show how far the flow got.
                throw new AssertionError("timed out; Unity got " + messages);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more looper run after the condition holds delivers anything the last answer posted.
        // When the condition was already true, this is the only run.
        ShadowLooper.idleMainLooper();
    }

    /** Waits until Unity has got the message. */
    public static void await(String message) {
        // Matches a whole recorded message exactly, not a prefix.
        await(() -> messages.contains(message));
    }
}
