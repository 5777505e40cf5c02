package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: launches AndroidLauncher in the host and plays its GL thread. Reads lines "x y" (a tap),
// "x1 y1 x2 y2 s" (a drag over s seconds), "restart" (the app closed and opened again) or "s" (wait s seconds)
// from the file -Dplay names, and prints, after each line, the screen shown and the texts of its labels, then
// each activity the game started since the line before.
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() throws Exception {
        // Without -Dplay the file start.txt is read.
        BufferedReader reader = Files.newBufferedReader(Paths.get(System.getProperty("play", "start.txt")));
        GameHost host = new GameHost();
        for (String line; (line = reader.readLine()) != null;) {
            // A blank line splits into one empty word and is skipped with no output.
            String[] words = line.trim().split("\\s+");
            // Two words are read as a tap and five as a drag; otherwise the first word decides.
            if (words.length == 2) {
                host.tap(Float.parseFloat(words[0]), Float.parseFloat(words[1]));
            } else if (words.length == 5) {
                host.drag(Float.parseFloat(words[0]), Float.parseFloat(words[1]), Float.parseFloat(words[2]),
                        Float.parseFloat(words[3]), Float.parseFloat(words[4]));
            } else if (words[0].equals("restart")) {
                host.relaunch();
            } else if (!words[0].isEmpty()) {
                host.advance(Float.parseFloat(words[0]));
            } else {
                continue;
            }
            System.out.println("> " + line.trim() + "\n" + host.screen() + ": " + String.join(" | ", host.labels()));
            // Drains every activity started since the line before, so none is printed twice.
            for (Intent intent; (intent = shadowOf(host.launcher).getNextStartedActivity()) != null;) {
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                // EXTRA_TEXT is printed only when the intent carries it.
                System.out.println("started: " + intent.getAction() + " " + intent.getDataString() + (text == null ? "" : " " + text));
            }
        }
    }
}
