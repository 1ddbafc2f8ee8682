package raltetia.com.accupassmanager.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RelativeLayout built in code: addFreeView adds a child with its size and RelativeLayout rules
 * and returns that child. Sizes, margins and paddings are in pixels.
 */
public class FreeLayout extends RelativeLayout {

    public FreeLayout(Context context) {
        super(context);
    }

    public View addFreeView(View child, int width, int height) {
        return addFreeView(child, width, height, new int[0], null, new int[0]);
    }

    /**
     * rules are parent verbs such as CENTER_IN_PARENT or ALIGN_PARENT_RIGHT.
     */
    public View addFreeView(View child, int width, int height, int[] rules) {
        return addFreeView(child, width, height, rules, null, new int[0]);
    }

    /**
     * anchorRules place the child relative to anchor, a child of the same layout, e.g. ABOVE.
     */
    public View addFreeView(View child, int width, int height, View anchor, int[] anchorRules) {
        return addFreeView(child, width, height, new int[0], anchor, anchorRules);
    }

    public View addFreeView(View child, int width, int height, int[] rules, View anchor, int[] anchorRules) {
        LayoutParams params = new LayoutParams(width, height);
        for (int rule : rules) {
            params.addRule(rule);
        }
        if (anchor != null) {
            // Relative rules refer to the anchor by id
            if (anchor.getId() == View.NO_ID) {
                anchor.setId(View.generateViewId());
            }
            for (int rule : anchorRules) {
                params.addRule(rule, anchor.getId());
            }
        }
        addView(child, params);
        return child;
    }

    public void setMargin(View view, int left, int top, int right, int bottom) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
