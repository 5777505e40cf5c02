package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: launches AndroidLauncher in the host and plays its GL thread. Reads lines "x y" (a tap)
// or "s" (wait s seconds) from the file -Dplay names (standard input when it is "-"), and prints,
// after each line, the screen shown and the texts of its labels.
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() throws Exception {
        String input = System.getProperty("play", "-");
        BufferedReader reader = input.equals("-") ? new BufferedReader(new InputStreamReader(System.in))
                : Files.newBufferedReader(Paths.get(input));
        GameHost host = new GameHost();
        for (String line; (line = reader.readLine()) != null;) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 2) {
                host.tap(Float.parseFloat(words[0]), Float.parseFloat(words[1]));
            } else if (!words[0].isEmpty()) {
                host.advance(Float.parseFloat(words[0]));
            } else {
                continue;
            }
            System.out.println("> " + line.trim() + "\n" + host.screen() + ": " + String.join(" | ", host.labels()));
        }
    }
}
