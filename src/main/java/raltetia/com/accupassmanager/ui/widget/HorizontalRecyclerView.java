package raltetia.com.accupassmanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Every constructor installs a horizontal, non-reversed LinearLayoutManager, and fling casts
 * getLayoutManager() to LinearLayoutManager, so another manager type must not be set.
 */
public class HorizontalRecyclerView extends RecyclerView {
    public HorizontalRecyclerView(Context context) {
        super(context);
        this.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Replaces the normal fling with one snap. Only the sign of velocityX matters, and returning
     * true means no momentum scroll follows. With no visible child (no items yet) it does nothing.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        View lastView = layoutManager.findViewByPosition(lastItemPosition);
        if (firstView == null || lastView == null) return false;

        int screenWidth = getWidth();

        // Left offset that centres the last visible item. Width 1000 and item 400 give 300, so
        // with its left at 700, dx is 400.
        int leftMargin = (screenWidth - lastView.getWidth()) / 2;
        // Right offset of a centred first item. Width 1000 and item 400 give 700, so with its
        // right at 200, the scroll is -500.
        int rightMargin = (screenWidth - firstView.getWidth()) / 2 + firstView.getWidth();

        int dx;
        int left = lastView.getLeft();
        int right = firstView.getRight();

        dx = left - leftMargin;

        // Snap to the next or previous item depending on the fling direction
        if (velocityX > 0) {
            smoothScrollBy(dx, 0);
        } else {
            smoothScrollBy(-(rightMargin - right), 0);
        }


        return true;
    }
}
