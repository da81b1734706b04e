package com.prilera.airborne_athletics_play_bold_android.stubs;

/*
 * The start: runs the app on the Phone stand-in and reads plain commands from standard input, one
 * a line, until input ends. Run by build/start.sh with JUnit's own runner, outside Surefire.
 * The backend stand-in answers on port 8080 (the Dev environment), or -Dbackend.port.
 *   tap <view id name or visible text>   type <view id name> <text>   back   wait <seconds>
 *   swipe <view id name or visible text> left|right|up|down   restart   home   open
 *   push <id> <type> <message>   screen   shot <file.png>
 * DISH_FIRMWARE_DATE (yyyyMMdd) in the environment sets the firmware date the dish reports; with
 * APP_LOG=1 build/start.sh prints the app's log too.
 */

import com.prilera.airborne_athletics_play_bold_android.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class PhoneDriver {

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("backend.port", 8080));
        DishStandIn dish = DishStandIn.install(RuntimeEnvironment.getApplication());
        if (System.getenv("DISH_FIRMWARE_DATE") != null) {
            dish.setFirmwareDate(System.getenv("DISH_FIRMWARE_DATE"));
        }
        Phone phone = new Phone().start(LaunchActivity.class);
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            System.out.println("> " + line);
            try {
                switch (words[0]) {
                    case "tap":
                        phone.tap(rest);
                        break;
                    case "type":
                        String[] field = rest.split("\\s+", 2);
                        phone.type(field[0], field.length > 1 ? field[1] : "");
                        break;
                    case "swipe":
                        String[] swipe = rest.split("\\s+(?=\\S+$)");
                        phone.swipe(swipe[0], swipe.length > 1 ? swipe[1] : "");
                        break;
                    case "restart":
                        phone.restart();
                        break;
                    case "home":
                        phone.home();
                        break;
                    case "open":
                        phone.open();
                        break;
                    case "push":
                        String[] push = rest.split("\\s+", 3);
                        phone.push(push[0], push.length > 1 ? push[1] : "", push.length > 2 ? push[2] : "");
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "wait":
                        phone.waitSeconds(Double.parseDouble(rest));
                        break;
                    case "screen":
                        System.out.print(phone.screen());
                        break;
                    case "shot":
                        phone.shot(rest);
                        System.out.println("saved " + rest);
                        break;
                    default:
                        System.out.println("unknown command: " + words[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
            }
        }
        backend.stop();
    }
}
