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

    /** The first fragment of that class in the front activity (pager pages included). */
    public static <T extends Fragment> T fragment(AppDriver app, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) app.front()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The text of the view with that id in each row of a list, top to bottom (a RecyclerView is
     * scrolled through all its rows, then back to the top); rows without such a view are left out.
     */
    public static List<String> rowTexts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        boolean recycler = list instanceof RecyclerView;
        int rows = recycler ? ((RecyclerView) list).getAdapter().getItemCount() : list.getChildCount();
        for (int i = 0; i < rows; i++) {
            View view = (recycler ? row((RecyclerView) list, i) : list.getChildAt(i)).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        if (recycler && rows > 0) {
            row((RecyclerView) list, 0);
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

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The first view of that class in a view tree (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        List<T> found = views(root, type);
        return found.isEmpty() ? null : found.get(0);
    }
}
