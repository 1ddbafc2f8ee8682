/*
 * Draws a round check button as a filled light-blue CircleView with a white glyph icon centred
 * over it, both filling this RelativeLayout. The icon stays hidden until setChecked(true), and
 * isShow mirrors that visibility so isChecked can report it. Clicks are delivered through the
 * circle view rather than through this layout.
 */
package raltetia.com.accupassmanager.ui.widget;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomCheckButton extends RelativeLayout {
    CircleView circleView;
    TextView checkIcon;
    boolean isShow;

    public CustomCheckButton(Context context) {
        super(context);
        init(context);
    }

    public CustomCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomCheckButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        circleView = new CircleView(context);
        checkIcon = new TextView(context);

        // The circle is added first, so the icon added second is drawn on top of it.
        addView(circleView);
        addView(checkIcon);

        initCircleView();
        initCheckIcon();
    }

    private void initCheckIcon() {
        LayoutParams checkParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        checkParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        checkIcon.setLayoutParams(checkParams);
        Typeface font = RaltetiaApplication.getfont();
        checkIcon.setTypeface(font);
        checkIcon.setText("\ue809");
        // The one-argument setTextSize uses sp units, so the glyph scales with the user's font
        // size setting.
        checkIcon.setTextSize(18);
        checkIcon.setGravity(Gravity.CENTER);
        checkIcon.setTextColor(Color.WHITE);
        checkIcon.setVisibility(View.GONE);
    }

    private void initCircleView() {
        circleView.setColor(getContext().getResources().getColor(R.color.jonney_blue_light));
        circleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This is the only place isShow changes, which keeps it in step with the icon's visibility.
     */
    public void setChecked(boolean isShow) {
        this.isShow = isShow;
        if (isShow)
            checkIcon.setVisibility(View.VISIBLE);
        else
            checkIcon.setVisibility(View.GONE);
    }

    public boolean isChecked() {
        return isShow;
    }

    public void setClickListener(OnClickListener onClickListener) {
        // The listener goes on the inner circle, not on this layout, so callers pass it here
        // rather than to setOnClickListener.
        circleView.setOnClickListener(onClickListener);
    }

}
