/*
 * Tests use this as their only way into the server: the constructor keeps everything printed
 * during start-up in startLog, and run and capture return the text their action prints by swapping
 * the process-wide System.out, which finally restores even when the action throws.
 */
package je.bouk.create.sos;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.regex.Pattern;

import standin.Server;

/** Starts the stand-in server in a game folder and runs console commands, returning what they print. */
final class Host {
    final Server server;
    final String startLog;

    Host(Path gameDir) throws Exception {
        Server[] started = new Server[1];
        // A one-element array carries the new server out of the lambda, which cannot assign a
        // local variable.
        startLog = capture(() -> started[0] = new Server(gameDir));
        server = started[0];
    }

    String run(String... commands) throws Exception {
        return capture(() -> {
            for (String command : commands) server.run(command);
        });
    }

    static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so a match at the very end still counts; for
        // example "seat a\nseat b" split on "\nseat " gives 2 pieces, so 1 match.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    interface Action {
        void run() throws Exception;
    }

    static String capture(Action action) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }
}
