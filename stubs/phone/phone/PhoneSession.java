// Part of the phone stand-in: its console. One session boots the phone and answers one command a
// line from standard input: tap X Y, drag X1 Y1 X2 Y2, back, wait SECONDS, sleep SECONDS, screen,
// shot FILE.png, restart, quit.
package phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class PhoneSession {

    @Test
    public void session() throws Exception {
        Phone phone = Phone.boot();
        System.out.println("ready");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            try {
                switch (words[0]) {
                    case "tap":
                        phone.tap(number(words, 1), number(words, 2));
                        break;
                    case "drag":
                        phone.drag(number(words, 1), number(words, 2), number(words, 3), number(words, 4));
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "wait":
                        phone.waitSeconds(number(words, 1));
                        break;
                    case "sleep":
                        phone.sleepSeconds(number(words, 1));
                        break;
                    case "screen":
                        System.out.print(phone.describe());
                        break;
                    case "shot":
                        phone.shot(words[1]);
                        break;
                    case "restart":
                        phone.restart();
                        break;
                    case "quit":
                        System.out.println("bye");
                        return;
                    default:
                        System.out.println("unknown command: " + words[0]);
                        continue;
                }
                System.out.println("ok " + line.trim());
            } catch (RuntimeException | AssertionError e) {
                System.out.println("error " + line.trim() + ": " + e);
            }
        }
    }

    private static float number(String[] words, int index) {
        return Float.parseFloat(words[index]);
    }
}
