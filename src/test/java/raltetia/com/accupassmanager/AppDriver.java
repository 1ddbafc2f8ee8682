package raltetia.com.accupassmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import raltetia.com.accupassmanager.ui.eventlist.EventListFragment;
import raltetia.com.accupassmanager.ui.guide.GuideActivity;

/**
 * Drives the app in Robolectric the way a user's device would: starts the launcher activity, runs
 * the main looper and clock, brings each activity that the app starts to the front (the one behind
 * is paused), and when the front one finishes, hands its result back and resumes the one behind.
 */
public final class AppDriver {
    /** Intents for other apps (store, browser, permission dialog, share), in the order started. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> started = new ArrayList<>();

    /** A new driver is a new process: the app's static state starts as a fresh process has it. */
    public AppDriver() {
        RaltetiaApplication.needRestart = true;
        RaltetiaApplication.user = null;
        AppSetting.nowRunApiCount = 0;
        // Nor has it anything on the event bus (screens of an earlier run would stay registered).
        try {
            for (String list : new String[] {"subscribers", "subscriberMethods"}) {
                Field field = EventBus.class.getDeclaredField(list);
                field.setAccessible(true);
                ((List<?>) field.get(EventBus.getDefault())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher intent and follows it until it settles. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        bringToFront(new ShadowActivity.IntentForResult(intent, -1, null));
        return settle();
    }

    /** Starts the app and passes the walkthrough if it shows, as a user does on a first start. */
    public Activity launchToLogin() {
        Activity screen = launch();
        if (screen instanceof GuideActivity) {
            return click(R.id.btn_skip);
        }
        return screen;
    }

    /** Signs in through the login form. */
    public Activity login(String account, String password) {
        launchToLogin();
        type(R.id.username, account);
        type(R.id.password, password);
        return click(R.id.login_button);
    }

    /**
     * Runs the main looper and clock until nothing new has happened for a second of real time (five
     * of the app's clock), following started and finished activities. The real time lets network
     * replies in.
     */
    public Activity settle() {
        for (int quiet = 0; quiet < 50; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowActivity.IntentForResult next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                outside.add(next.intent);
            } else if (next != null) {
                bringToFront(next);
                quiet = 0;
            } else if (front().isFinishing() && stack.size() > 1) {
                closeFront();
                quiet = 0;
            }
        }
        return front();
    }

    public Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    public Activity click(int id) {
        View view = front().findViewById(id);
        if (!view.performClick()) {
            throw new AssertionError("Nothing handled the click on " + view);
        }
        return settle();
    }

    public void type(int id, String text) {
        ((EditText) front().findViewById(id)).setText(text);
    }

    public Activity back() {
        front().onBackPressed();
        return settle();
    }

    /** The message of the dialog shown last, or null when none shows. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void bringToFront(ShadowActivity.IntentForResult next) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            stack.add(Robolectric.buildActivity(
                    Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        started.add(next);
        // Activities behind that finished themselves while starting this one are gone.
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).destroy();
                started.remove(i);
            }
        }
    }

    private void closeFront() {
        ActivityController<? extends Activity> closing = stack.remove(stack.size() - 1);
        ShadowActivity.IntentForResult request = started.remove(started.size() - 1);
        Activity finished = closing.get();
        closing.pause().stop().destroy();
        ActivityController<? extends Activity> behind = stack.get(stack.size() - 1).restart();
        // As on a device, the result arrives after onStart and before onResume.
        if (request.requestCode >= 0) {
            shadowOf(behind.get()).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        behind.resume();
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

    /** Taps the event with this title in the event list's upcoming tab. */
    public Activity openEvent(String title) {
        for (View row : Screens.eventRows(this, EventListFragment.NOW_EVENT)) {
            if (((TextView) row.findViewById(R.id.event_title)).getText().toString().equals(title)) {
                row.performClick();
                return settle();
            }
        }
        throw new AssertionError("No upcoming event " + title);
    }

    /** Taps one row of a list (ListView) or of a RecyclerView, by its adapter position. */
    public Activity clickRow(ViewGroup list, int position) {
        if (list instanceof AdapterView) {
            // a row with its own click listener takes the tap, else the list's item listener does
            AdapterView<?> rows = (AdapterView<?>) list;
            View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
            if (row.hasOnClickListeners()) {
                row.performClick();
            } else {
                rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
            }
        } else {
            ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        return settle();
    }
}
