package raltetia.com.accupassmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app in Robolectric the way a user's device would: starts the launcher activity, runs
 * the main looper and clock, and brings each activity that the app starts to the front (the one
 * behind is paused, and destroyed when it finished).
 */
public final class AppDriver {
    /** Intents for other apps (store, browser, permission dialog, share), in the order started. */
    public final List<Intent> outside = new ArrayList<>();
    private ActivityController<? extends Activity> front;

    /** Starts the app from its launcher intent and follows it until it settles. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity the intent names and follows the app until it settles. */
    public Activity start(Intent intent) {
        bringToFront(intent);
        return settle();
    }

    /** Runs the main looper and clock for up to five quiet seconds, following started activities. */
    public Activity settle() {
        for (int quiet = 0; quiet < 50; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                outside.add(next);
            } else if (next != null) {
                bringToFront(next);
                quiet = 0;
            }
        }
        return front();
    }

    public Activity front() {
        return front.get();
    }

    private void bringToFront(Intent intent) {
        ActivityController<? extends Activity> behind = front;
        if (behind != null) {
            behind.pause().stop();
        }
        try {
            front = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (behind != null && behind.get().isFinishing()) {
            behind.destroy();
        }
    }

    /** Writes a PNG of the front activity's window. */
    public File screenshot(File file) throws Exception {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
