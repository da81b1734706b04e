package com.prilera.airborne_athletics_play_bold_android.stubs;

/*
 * The start: runs the app on the Phone stand-in and reads plain commands from standard input, one
 * a line, until input ends. Run by build/start.sh with JUnit's own runner, outside Surefire.
 * The backend stand-in answers on port 8080 (the Dev environment), or -Dbackend.port.
 *   tap <view id name or visible text>   type <view id name> <text>   back   wait <seconds>
 *   screen   shot <file.png>
 * DISH_FIRMWARE_DATE (yyyyMMdd) in the environment sets the firmware date the dish reports.
 */

import com.prilera.airborne_athletics_play_bold_android.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
