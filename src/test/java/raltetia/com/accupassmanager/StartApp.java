package raltetia.com.accupassmanager;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (not part of the test run): starts the backend stand-in and the app as
 * a user would, prints the screen it reaches and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        Activity front = app.launch();
        System.out.println("Screen in front: " + front.getClass().getName());
        System.out.println("Picture: " + app.screenshot(new File("target/start.png")));
    }
}
