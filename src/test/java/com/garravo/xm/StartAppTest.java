package com.garravo.xm;

import android.app.Activity;

import com.garravo.xm.ui.NewLoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertTrue;

/**
 * The app's start (README: "Start the app"): the launcher opens the screen that fits the stored
 * log-in, whose texts are printed and whose picture is written to target/screens/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    @Test
    public void launcherOpensTheLoginScreenWhenLoggedOut() throws Exception {
        Activity screen = startApp();
        assertTrue(screen instanceof NewLoginActivity);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = screenshot(screen, "start");
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }
}
