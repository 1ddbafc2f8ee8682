package raltetia.com.accupassmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import raltetia.com.accupassmanager.ui.eventlist.EventListFragment;

/** Reads what the app's screens show. */
public final class Screens {
    /** The event titles one tab of the event list shows, top to bottom. */
    public static List<String> eventTitles(AppDriver app, int tab) {
        List<String> titles = new ArrayList<>();
        for (View row : eventRows(app, tab)) {
            titles.add(((TextView) row.findViewById(R.id.event_title)).getText().toString());
        }
        return titles;
    }

    public static List<View> eventRows(AppDriver app, int tab) {
        List<View> rows = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) app.front()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EventListFragment && ((EventListFragment) fragment).eventListType == tab) {
                RecyclerView list = fragment.getView().findViewById(R.id.event_list);
                for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
                    rows.add(list.getChildAt(i));
                }
            }
        }
        return rows;
    }

    /** The text of the crouton banner that the screen shows, or null. */
    public static String crouton(Activity screen) {
        TextView text = screen.getWindow().getDecorView().findViewById(0x101); // Crouton's text view id
        return text == null ? null : text.getText().toString();
    }

    /** Every text a view and its children show, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : views(view, TextView.class)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Row i of a list, scrolled into view. */
    public static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The first row of a list that shows the text, scrolled into view; null when none does. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The text of view textId in each row of a list, top to bottom. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The text of the QR code in a picture, or null when there is none. */
    public static String qrCode(Bitmap picture) {
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /** The views of a type among a view and its children, in layout order. */
    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> views = new ArrayList<>();
        if (type.isInstance(view)) {
            views.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return views;
    }
}
