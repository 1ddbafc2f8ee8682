/*
 * Builds a custom action bar for a BaseActivity. The constructor inflates the custom_actionbar
 * layout, looks up its logo, title, left menu and right button views, and installs the inflated
 * view as the support action bar's custom view. By default the left menu finishes the activity,
 * and initActionBar styles it as a glyph in the custom font. After construction, the setters
 * switch the bar between logo and text title, hide the buttons, or replace the left and right
 * button text and click listeners. The constructor dereferences getSupportActionBar() without a
 * null check, so the activity must already have a support action bar.
 */
package raltetia.com.accupassmanager.ui.widget;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixrebex.IxrebexTools;

public class CustomActionBar {
    ImageView raltetiaLogo;
    TextView titleText;
    TextView menuIcon;
    TextView rightBtnIcon;
    View menu;
    View rightBtn;
    Typeface font;
    BaseActivity act;

    public CustomActionBar(BaseActivity act) {
        final View view = LayoutInflater.from(act).inflate(R.layout.custom_actionbar, null);
        titleText = view.findViewById(R.id.title_text1);
        raltetiaLogo = view.findViewById(R.id.action_bar_title_icon);
        menuIcon = view.findViewById(R.id.custom_action_bar_menu_icon);
        rightBtnIcon = view.findViewById(R.id.custom_action_right_button_icon);
        rightBtn = view.findViewById(R.id.custom_action_right_button);
        menu = view.findViewById(R.id.custom_action_bar_menu);
        // The default left action closes the current activity, and the setActionBarLeftItem
        // overloads replace this listener.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
        // act is stored before initActionBar runs, because that method passes it to
        // IxrebexTools.viewTouch.
        this.act = act;
        initActionBar();

        ActionBar actionBar = act.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        // setDisplayOptions replaces every display flag, so after this only
        // DISPLAY_SHOW_CUSTOM stays set.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(R.color.action_bar)));
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // Once set as the custom view, the inflated view's parent is cast to Toolbar. Its content
        // insets are zeroed so the custom view spans the whole width of the bar.
        Toolbar parent = (Toolbar)view.getParent();
        parent.setContentInsetsAbsolute(0,0);
    }

    protected void initActionBar() {
        font = RaltetiaApplication.getJonneyFont();

        IxrebexTools.viewTouch(act , rightBtn);
        IxrebexTools.viewTouch(act , menu);
        menuIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        // Sets a fixed glyph code, drawn in the custom font, as the default left icon.
        menuIcon.setText("\ua001");
        raltetiaLogo.setVisibility(View.VISIBLE);
    }

    public void setOnlyLogo() {
        menu.setVisibility(View.GONE);
        menuIcon.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        // The right icon is only made INVISIBLE, but its container is GONE, so the container
        // decides whether the right side takes space.
        rightBtnIcon.setVisibility(View.INVISIBLE);
    }

    public void setActionBarTitle(String title) {
        // The logo and the title share the bar, so showing a text title hides the logo.
        raltetiaLogo.setVisibility(View.GONE);

        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setActionBarTitle(int title) {
        // Resolves the string resource id and delegates to the String overload.
        setActionBarTitle(act.getString(title));
    }

    public void setActionBarRightItem(String word, View.OnClickListener listener) {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(listener);
        // word is drawn in the custom font, so it can be a glyph code rather than readable text.
        rightBtnIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        rightBtnIcon.setText(word);
        rightBtnIcon.setVisibility(View.VISIBLE);
    }

    public void setActionBarRightItem(int str , View.OnClickListener listener) {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(listener);
        // Unlike the String overload, this keeps the icon's current typeface. It also right-aligns
        // the text and sets it to 16sp.
        rightBtnIcon.setText(rightBtnIcon.getContext().getString(str));
        rightBtnIcon.setVisibility(View.VISIBLE);

        rightBtnIcon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightBtnIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    public void setActionBarLeftItem(View.OnClickListener listener) {
        // This only swaps the click listener, and visibility and icon text stay as they are. A
        // menu hidden by setOnlyLogo stays hidden.
        menu.setOnClickListener(listener);
    }

    public void setActionBarLeftItem(String word , View.OnClickListener listener) {
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(listener);
        menuIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        menuIcon.setText(word);
        menuIcon.setVisibility(View.VISIBLE);
    }
}
