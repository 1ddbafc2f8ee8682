/*
 * Builds a titled table entirely in code: a vertical LinearLayout with a title TextView on top and
 * a TableLayout beneath holding a label row followed by a value row for each item. Both
 * constructors set the layout, then call addTitle and then setTable, which read the fields
 * assigned just before. Colors come from ColorOption, one shared instance changed through chained
 * setters. Sizes in dp are turned into pixels by multiplying by the screen density truncated to an
 * int.
 */
package raltetia.com.accupassmanager.ui.home.attendee.ticketinfo;

import raltetia.com.accupassmanager.R;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 帶標題的項目表格
 * 1.titleTextView
 * 2.stringList
 */

public class EventTicketTableView extends LinearLayout {

    Context mContext;
    String tabTitle;
    ArrayList<String > itemTitle;
    ArrayList<String > itemContent;
    TextView tabTitleView;
    ColorOption colorOption;


    public EventTicketTableView(Context context, String tabTitle, ArrayList<String > itemTitle, ArrayList<String > itemContent) {
        super(context);
        this.mContext = context;
        this.tabTitle = tabTitle;
        this.itemTitle = itemTitle;
        this.itemContent = itemContent;
        setBackgroundResource(R.drawable.ep_dividier_buttom);
        setLayoutParams(setViewMW());
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);

        // Writes these colors into the shared ColorOption instance, so anything holding that
        // instance afterwards sees them too.
        this.colorOption = ColorOption.getInstance()
                .titleColor(R.color.jonney_blue_01)
                .itemTitleColor(R.color.jonney_b3)
                .splitColor(R.color.jonney_b3);

        addTitle();
        setTable();

    }

    public EventTicketTableView(Context context, String tabTitle, ArrayList<String > itemTitle, ArrayList<String > itemContent, ColorOption colorOption) {
        super(context);
        this.mContext = context;
        this.tabTitle = tabTitle;
        this.itemTitle = itemTitle;
        this.itemContent = itemContent;
        setBackgroundResource(R.drawable.ep_dividier_buttom);
        setLayoutParams(setViewMW());
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);


        // Uses the given option as is; its title and item title colors must be valid color
        // resource ids, because addTitle and setTable resolve them.
        this.colorOption = colorOption;
        addTitle();
        setTable();

    }

    public void addTitle(){
        //tab title
        tabTitleView = new TextView(mContext);
        // In dp; setViewMargins converts it, so on a density of 3 each margin is 30 px.
        int margin = 10;
        tabTitleView.setLayoutParams(
                setViewMargins(setViewMW(), margin, margin, margin, margin));
        tabTitleView.setText(tabTitle);
        // The dimension is already in pixels, so the unit is pixels to avoid scaling it twice.
        tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (getResources().getDimension(R.dimen.text_size_18dp)));
        tabTitleView.setTextColor(getResources().getColor(colorOption.tableTitleColor));
        tabTitleView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        addView(tabTitleView);
    }

    public void setTable(){
        //tabInfo1
        TableLayout tlayout = new TableLayout(mContext);
        tlayout.setLayoutParams(setViewMW());
        tlayout.setColumnStretchable(1, true);
        // This replaces the params set on the line above, adding 10 dp margins on every side.
        tlayout.setLayoutParams(setViewMargins(setViewMW(), 10, 10, 10, 10));
        // itemContent must have at least as many entries as itemTitle, otherwise get(i) throws
        // IndexOutOfBoundsException; extra content entries are not shown.
        for (int i = 0;i< itemTitle.size();i++){
            TableRow row1 = new TableRow(mContext);
            // The density is cast to int before multiplying, so on a density of 2.75 the padding
            // is 2 * 5 = 10 px, not 13.
            row1.setPadding(0, (int) getResources().getDisplayMetrics().density * 5, 0, 0);

            TextView title = new TextView(mContext);
            // Labels get a fixed width of 130 times the truncated density, e.g. 390 px at density
            // 3.
            title.setLayoutParams(new TableRow.LayoutParams((int) getResources().getDisplayMetrics().density * 130, TableRow.LayoutParams.WRAP_CONTENT));
            title.setGravity(Gravity.LEFT);
            title.setTextColor(getResources().getColor(colorOption.tableItemTitleColor));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (getResources().getDimension(R.dimen.text_size_12dp)));
            title.setText(itemTitle.get(i));
            row1.addView(title);
            tlayout.addView(row1);

            TableRow row2 = new TableRow(mContext);
            row2.setPadding(0, (int) getResources().getDisplayMetrics().density * 5, 0, 0);
            TextView content = new TextView(mContext);
            content.setGravity(Gravity.LEFT);
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (getResources().getDimension(R.dimen.text_size_16dp)));
            // Value rows take no color from ColorOption, so they keep the TextView default.
            content.setText(itemContent.get(i));
            row2.addView(content);
            tlayout.addView(row2);
        }
        addView(tlayout);

    }

    public void setMarginTop(){
        // Sets a 10 dp top margin and zero on the other sides, reusing the params object this view
        // already has.
        setLayoutParams(setViewMargins((LinearLayout.LayoutParams) this.getLayoutParams(), 0, 10, 0, 0));
    }

    //寬滿版高自適應
    private LinearLayout.LayoutParams setViewMW() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //寬滿版高自訂
    private LinearLayout.LayoutParams setViewMO(int dp) {
        // The truncated density applies here too, so 48 dp at density 2.75 gives 96 px.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp * (int) getResources().getDisplayMetrics().density);
    }

    //寬自訂高滿版
    private LinearLayout.LayoutParams setViewOM(int dp) {
        return new LinearLayout.LayoutParams(dp * (int) getResources().getDisplayMetrics().density,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }


    private LinearLayout.LayoutParams setViewMargins(LinearLayout.LayoutParams params,
                                                     int left, int top, int right, int bottom) {
        // Edits the given params in place and returns the same object, so callers can chain it
        // with setViewMW.
        params.setMargins(left * (int) getResources().getDisplayMetrics().density, top * (int) getResources().getDisplayMetrics().density, right * (int) getResources().getDisplayMetrics().density, bottom * (int) getResources().getDisplayMetrics().density);
        return params;
    }


    /**
     * Holds color resource ids for the table title, item titles and a split line; the split color
     * is stored but this view does not read it.
     */
    public static class ColorOption{
        public static ColorOption option;
        public int tableTitleColor;
        public int tableItemTitleColor;
        public int tableSplitColor;

        private ColorOption() {

        }

        /**
         * Lazily creates one instance and returns that same instance on every later call.
         */
        public static ColorOption getInstance() {
            if (option == null) {
                option = new ColorOption();
            }
            return option;
        }

        /**
         * Each setter writes to the shared instance and returns it, so calls can be chained after
         * getInstance.
         */
        public ColorOption titleColor(int id) {
            option.tableTitleColor = id;
            return option;
        }

        public ColorOption itemTitleColor(int id) {
            option.tableItemTitleColor = id;
            return option;
        }

        public ColorOption splitColor(int id) {
            option.tableSplitColor = id;
            return option;
        }



    }


}
