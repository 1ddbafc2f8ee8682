package raltetia.com.accupassmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixrebex.FileTool;
import com.ixrebex.SpInfo;
import com.ixrebex.camera.common.CameraSource;

import org.junit.rules.ExternalResource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.ui.BaseQRcodeActivity;
import raltetia.com.accupassmanager.ui.eventlist.EventListFragment;
import raltetia.com.accupassmanager.ui.guide.GuideActivity;

/**
 * Drives the app in Robolectric the way a user's device would: starts the launcher activity, runs
 * the main looper and clock, brings each activity that the app starts to the front (the one behind
 * is paused), and when the front one finishes, hands its result back and resumes the one behind.
 * As a test rule it ends the app's activities after the test, as the end of the process would.
 */
public final class AppDriver extends ExternalResource {
    private static final List<AppDriver> running = new ArrayList<>();
    /** Intents for other apps (store, browser, permission dialog, share), in the order started. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> started = new ArrayList<>();

    /**
     * A new driver is a new process: the activities of the one before are gone, and the app's
     * static state starts as a fresh process has it.
     */
    public AppDriver() {
        after();
        running.add(this);
        RaltetiaApplication.needRestart = true;
        RaltetiaApplication.user = null;
        AppSetting.nowRunApiCount = 0;
        clearEventBus();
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

    @Override
    protected void after() {
        List<AppDriver> ending = new ArrayList<>(running);
        running.clear();
        for (AppDriver driver : ending) {
            for (int i = driver.stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = driver.stack.get(i);
                if (i == driver.stack.size() - 1) {
                    controller.pause().stop();
                }
                controller.destroy();
            }
            driver.stack.clear();
            driver.started.clear();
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

    /**
     * The back camera that the front screen (a BaseQRcodeActivity) runs: the device reports one, and
     * its preview surface is created, which opens it. The device can also play the scan beep.
     */
    public Camera camera() throws ReflectiveOperationException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + front().getPackageName() + "/" + R.raw.beep),
                new ShadowMediaPlayer.MediaInfo(150, 0));
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        SurfaceView surface = (SurfaceView) ((ViewGroup) front().findViewById(R.id.firePreview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Field source = BaseQRcodeActivity.class.getDeclaredField("cameraSource");
        Field camera = CameraSource.class.getDeclaredField("camera");
        source.setAccessible(true);
        camera.setAccessible(true);
        return (Camera) camera.get(source.get(front()));
    }

    /** A QR code of the text, 300 pixels square, black on white. */
    public static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return code;
    }

    /** Holds a QR code of the text in front of the front screen's camera, then settles. */
    public Activity scan(String text) throws Exception {
        showToCamera(qrCode(text));
        return settle();
    }

    /**
     * Holds the picture in front of the camera for one NV21 preview frame (the picture in its
     * middle); what the app does with it waits on the main looper.
     */
    public void showToCamera(Bitmap picture) throws Exception {
        Camera camera = camera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 235);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        int left = (size.width - picture.getWidth()) / 2;
        int top = (size.height - picture.getHeight()) / 2;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (Color.red(picture.getPixel(x, y)) < 128) {
                    frame[(top + y) * size.width + left + x] = 16;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Taps tab i of the front screen's tab bar (R.id.tabhost). */
    public Activity tab(int i) {
        ((TabHost) front().findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(i).performClick();
        return settle();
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

    /**
     * Puts this phone away (its screens are closed) and hands over another phone: the app freshly
     * installed there (no sign-in, files or database), not yet started.
     */
    public AppDriver anotherPhone() {
        after();
        Application app = RuntimeEnvironment.getApplication();
        new SpInfo(app).getSharedPreferences().edit().clear().commit();
        FileTool.clearFile(app);
        app.deleteDatabase(app.getString(R.string.app_name) + ".db");
        return new AppDriver();
    }

    /** The text of an organiser's authorise QR for the event, made as the authorise tab makes it. */
    public static String authoriseCode(String token, String eventId) {
        return encode(token) + "&=" + encode(eventId);
    }

    private static String encode(String text) {
        StringBuilder code = new StringBuilder();
        for (char c : text.toCharArray()) {
            code.append(Constants.QRCodeEncrypt.charAt(Constants.QRCodeDecrypt.indexOf(c)));
        }
        return code.toString();
    }

    /** Unsubscribes everything from the app's event bus (tests of a class share one class loader). */
    private static void clearEventBus() {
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

    /** Settles until the condition holds, for work that outlasts a settle (at most about a minute). */
    public Activity settleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            settle();
        }
        return front();
    }

    /**
     * Runs what is due on the main looper, its clock standing still, until the condition holds;
     * network replies come in meanwhile (at most about five seconds).
     */
    public void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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
