/*
 * Shows ticket statistics for one event: an attendance ring, a sales pie chart with a hand-built
 * legend table, and sale and check progress bars for each ticket class, plus an offline-mode
 * switch and a pending-upload notice. All figures come from the shared HomeViewModel, which
 * initCustomView takes from HomeActivity while also registering the fragment on the event bus. Bus
 * subscribers dispatch on tags and action names and redraw only the affected part: a ticket load
 * refreshes the pie and hides the spinner, ticket-class results rebuild the bars, and a finished
 * check count redraws everything. Views are bound in onCreateView, and the switch writes its state
 * straight back to the view model.
 */
package raltetia.com.accupassmanager.ui.home.statistics;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.BaseAction;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.ticketclass.TicketClassInfo;
import raltetia.com.accupassmanager.ui.baseobject.BaseFragment;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.HomeViewModel;
import raltetia.com.accupassmanager.ui.widget.ProgressWheel;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.ixrebex.JKLog;
import com.ixrebex.IxrebexTools;

import java.util.ArrayList;
import java.util.Date;

import org.simple.eventbus.Subscriber;

public class EventStatisticsFragment extends BaseFragment{
    /**
     * Set in initCustomView and read by nearly every method, including onCreateView, so it must be
     * assigned before the view is built.
     */
    HomeViewModel viewModel;

    /**
     * Passed as the type argument to setSaleTitle to pick the sale-bar styling (blue, sold/total
     * count, margins above and below).
     */
    public static  final  int FOR_SALE_BAR = 0;
    /**
     * Selects the check-bar styling in setSaleTitle (green, checked count only, top margin only).
     */
    public static  final  int FOR_CHECK_BAR = 1;

    @BindView(R.id.event_seekcircle) ProgressWheel seekCircle;
    @BindView(R.id.event_sale_seekcircle) PieChart sale_seekCircle;

    @BindView(R.id.child_layout) LinearLayout childLayout;

    @BindView(R.id.textProgress) TextView seekProgress;
    @BindView(R.id.eTickets) TextView attendRate;

    @BindView(R.id.last_update_time) TextView  lastUpdateTime;

    @BindView(R.id.sale_textProgress) TextView sale_SeekProgress;

    @BindView(R.id.pb) View pb;
    @BindView(R.id.llContent) View llContent;

    @BindView(R.id.chart_layout) LinearLayout charLayout;
    @BindView(R.id.swOffline) Switch swOffline;
    @BindView(R.id.vOfflineUpload) View vOfflineUpload;
    @BindView(R.id.tvNeedSyncCount) TextView tvNeedSyncCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = inflater.inflate(R.layout.fgm_event_statistics, container, false);
        ButterKnife.bind(this,view);
        // Starts the switch from the view model's stored mode; the listener is attached after this
        // call, so the initial setChecked does not write the value back.
        swOffline.setChecked(viewModel.isOfflineMode());
        swOffline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.setOfflineStatus(isChecked);
            }
        });
        // Draws the pie once from whatever counts the view model already holds, so the chart is
        // not empty while the bus results are pending.
        setSale_seekCircle();
        return view;
    }

    /**
     * Keeps the switch in step when the mode changes elsewhere; this setChecked fires the
     * listener, which passes the same value back to the view model.
     */
    @Subscriber(tag = "BUS_OFFILE_MODE_CHANGE")
    public void onOfflineStatusChange(boolean show) {
        swOffline.setChecked(show);
    }
    @OnClick(R.id.vOfflineUpload)
    public void onOfflineSyncClicked() {
        viewModel.uploadNeedSyncTicket();
    }

    @Override
    public void onResume() {
        super.onResume();
        setLastUpdateTimeText();
    }

    @Override
    public void initCustomView() {
        // The fragment shares the activity's static view model rather than owning one, so every
        // screen reading it sees the same counts.
        viewModel = HomeActivity.viewModel;
        viewModel.registerEventBus(this);
    }

    @Subscriber(tag = "ticket")
    public void onEvent(BaseAction action) {
        // Each branch compares the action name exactly; names that match no branch are only
        // logged.
        final String ActionName = action.getActionName();
        JKLog.d("EventStatisticsFragment", "onEvent " + ActionName
                + " getAllTicketInDB size: " + viewModel.getAllTicketInDB().size());
        if (ActionName.equals("COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID")) {
            setSale_seekCircle();
            showProgressing(false);
        } else if(ActionName.equals("COMMAND_OFFLINE_V3_NO7_TICKET_CLASS")||
                ActionName.equals("COMMAND_V3_NO7_TICKET_CLASS") ) {
            updateTicketClassView();
        } else if (ActionName.equals("BUS_DB_NEED_SYNC_TICKET_COUNT")) {
            // The count arrives as a Serializable in the action bundle and is cast, then unboxed,
            // to int; a missing value would fail at the unboxing.
            uploadTicketNeedSyncCount((int)action.getActionBundle().getSerializable(Constants.Command.COMMAND_RESULT));
        }
    }

    @Subscriber(tag = "COMMAND_TICKET_CHECK_COUNT_DONE")
    public void ticketCountDone(HomeViewModel.TicketCount result) {
        setSeekCircle();
        setSale_seekCircle();
        updateTicketClassView();
    }

    private void uploadTicketNeedSyncCount(int count) {
        // Any positive count shows the upload button; zero or a negative value hides it.
        if (count > 0) {
            vOfflineUpload.setVisibility(View.VISIBLE);
        } else {
            vOfflineUpload.setVisibility(View.GONE);
        }
        // getString needs an attached fragment, so the text is only set while added; visibility
        // above is still updated when detached.
        if (isAdded()) {
            tvNeedSyncCount.setText(String.format(getString(R.string.has_ticket_not_upload), count));
        }
    }

    private void updateTicketClassView() {
        // Asks the view model for fresh check counts before the bars are rebuilt from the current
        // ticket-class data.
        viewModel.queryTicketIdCheckCount();
        // Clears the old rows first so repeated calls replace the bars instead of appending
        // duplicates.
        charLayout.removeAllViewsInLayout();
        // With no ticket class or no ticket info the layout is left empty.
        if (viewModel.getTicketClass() == null ||
                viewModel.getTicketClass().getTicketInfo() == null) {
            return;
        }
        for (int i = 0; i < viewModel.getTicketClass().getTicketInfo().size(); i++) {
            addBar(viewModel.getTicketClass().getTicketInfo().get(i));
        }
    }

    private void setSeekCircle() {
        HomeViewModel.TicketCount mTicketCount = viewModel.getTicketCount();
        // A zero used count is handled separately, which also keeps the division below from
        // running when both counts are zero.
        if (mTicketCount.getTicketIsUsedCount() == 0) {
            seekCircle.setProgress(0);
            seekProgress.setText("0");
        } else {
            // Percent of checked-in tickets among used plus not-checked, truncated: 30 used and 70
            // unchecked gives 30.
            int percent = (int) (((double) mTicketCount.getTicketIsUsedCount() / (mTicketCount.getTicketIsUsedCount() + mTicketCount.getTicketIsNotCheckCount())) * 100);
            // Scales 0 to 100 percent onto 0 to 360 for the wheel: 30 becomes 108.
            seekCircle.setProgress((int) (percent * 3.6));
            seekProgress.setText("" + percent);
        }
        attendRate.setText(mTicketCount.getTicketIsUsedCount() + " / " + (mTicketCount.getTicketIsUsedCount() + mTicketCount.getTicketIsNotCheckCount()));
    }

    private void setLastUpdateTimeText() {
        // Reads preferences and resources, so nothing is done while the fragment is detached.
        if (!isAdded()) return;
        // The sync time is stored per event under "last_sync_time_" plus the event id; an absent
        // key yields whatever default spInfo returns.
        long lastTime = new Date(spInfo.getLong("last_sync_time_" + viewModel.getmEventSummary().getId())).getTime();
        // A minimum resolution of 0 lets the relative text go down to seconds, such as "5 minutes
        // ago".
        CharSequence friendlyText = DateUtils.getRelativeTimeSpanString(lastTime, new Date().getTime(),0);
        lastUpdateTime.setText(getString(R.string.my_event_last_update_time)+"："+friendlyText.toString());
        // More than 24 hours since the stored sync time.
        if ((new Date().getTime() - lastTime) > DateUtils.DAY_IN_MILLIS) {
            viewModel.getmEventSummary().isOverTime();
        }
    }

    private void setSale_seekCircle() {
        // Refreshes the last-update label each time the pie is redrawn.
        setLastUpdateTimeText();
        // Labels and slice text are turned off because setCustomLegend draws its own legend table
        // under the chart.
        sale_seekCircle.setDrawEntryLabels(false);
        sale_seekCircle.setDrawSliceText(false);
        sale_seekCircle.setUsePercentValues(false);
        sale_seekCircle.setDescription("");
        sale_seekCircle.setExtraOffsets(5, 10, 5, 5);
        sale_seekCircle.setDragDecelerationFrictionCoef(0.95f);
        sale_seekCircle.setDrawHoleEnabled(true);
        sale_seekCircle.setHoleColor(Color.WHITE);
        sale_seekCircle.setTransparentCircleColor(Color.WHITE);
        sale_seekCircle.setTransparentCircleAlpha(110);
        sale_seekCircle.setHoleRadius(58f);
        sale_seekCircle.setTransparentCircleRadius(61f);
        sale_seekCircle.setDrawCenterText(false);
        sale_seekCircle.setRotationAngle(0);
        // setClipToOutline exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) sale_seekCircle.setClipToOutline(true);
        sale_seekCircle.setRotationEnabled(false);
        sale_seekCircle.setHighlightPerTapEnabled(false);
        // Fills the chart data; the centre label is then set separately to the event's attendee
        // limit.
        setData();
        sale_SeekProgress.setText(""+viewModel.getmEventSummary().getAttendeesLimit());
    }

    private void setData()  {
        // Skipped while detached because it reads context strings and colours.
        if (!isAdded()) return;
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The unsold slice is always added, even when zero, and is always paired with the first
        // colour below.
        entries.add(new PieEntry((float) viewModel.getTicketCount().getNotSale(), getContext().getString(R.string.ticket_on_sale)));
        colors.add(getResources().getColor(R.color.jonney_b3));



        // Each status slice is only added when non-zero, so the entry list length varies; with 40
        // unsold, 10 paid and 5 cancelled there are three entries.
        if (viewModel.getTicketCount().getWebStatus0() != 0) {
            entries.add(new PieEntry(viewModel.getTicketCount().getWebStatus0(), getContext().getString(R.string.ticket_paid)));
        }
        if (viewModel.getTicketCount().getWebStatus1() != 0) {
            entries.add(new PieEntry(viewModel.getTicketCount().getWebStatus1(), getContext().getString(R.string.ticket_other)));
        }
        if (viewModel.getTicketCount().getWebStatus2() != 0) {
            entries.add(new PieEntry(viewModel.getTicketCount().getWebStatus2(), getContext().getString(R.string.ticket_unpaid)));
        }
        if (viewModel.getTicketCount().getWebStatus3() != 0) {
            entries.add(new PieEntry(viewModel.getTicketCount().getWebStatus3(), getContext().getString(R.string.ticket_unverified)));
        }
        if (viewModel.getTicketCount().getWebStatus4() != 0) {
            entries.add(new PieEntry(viewModel.getTicketCount().getWebStatus4(), getContext().getString(R.string.ticket_checked_count)));
        }
        if (viewModel.getTicketCount().getWebStatusCancel() != 0) {
            entries.add(new PieEntry(viewModel.getTicketCount().getWebStatusCancel(), getContext().getString(R.string.ticket_canceled)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        // Colours after the first come from the library template in order, so the first added
        // status slice always gets the first template colour whatever its status is.
        for (int vOrdiplom : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(vOrdiplom);
        }



        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Slice values are hidden; the numbers appear in the legend table instead.
        data.setDrawValues(false);
        sale_seekCircle.setData(data);

        // undo all highlights
        sale_seekCircle.highlightValues(null);
        // Builds the table before invalidate so the chart legend, which it reads, matches the new
        // data.
        setCustomLegend(entries);
        sale_seekCircle.invalidate();
    }

    /**
     * Builds one table row per legend colour except the last, pairing colour, label, count and
     * share by index with the entries list, so the two must stay in the same order.
     */
    public void setCustomLegend(ArrayList<PieEntry> entries) {
        // Old rows are removed so repeated redraws do not stack legends.
        childLayout.removeAllViews();
        final Legend legend = sale_seekCircle.getLegend();
        int[] colors = legend.getColors();
        for (int i = 0;i<legend.getColors().length-1;i++) {
            TableRow row = (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.table_row_legend,null);
            LinearLayout tv_color = row.findViewById(R.id.tv_color);
            TextView tv_label = row.findViewById(R.id.tv_label);
            TextView tv_amt = row.findViewById(R.id.tv_amt);
            TextView tv_p = row.findViewById(R.id.tv_p);

            tv_color.setBackgroundColor(colors[i]);
            tv_label.setText(legend.getLabel(i));

            // Shows the slice value as a whole number followed by a unit character.
            tv_amt.setText((int)entries.get(i).getValue()+"張");
            // Share is measured against the attendee limit, not the slice total: 25 tickets with a
            // limit of 200 shows 12.50%.
            tv_p.setText(String.format("%.2f",(entries.get(i).getValue()/(viewModel.getmEventSummary().getAttendeesLimit()))*100f)+"%");
            childLayout.addView(row);
        }
        // The built-in legend is turned off once its colours and labels have been copied into the
        // table.
        sale_seekCircle.getLegend().setEnabled(false);

    }

    private void addBar(TicketClassInfo mTicketClassInfo) {
        // Needs the activity for every view it creates, so it does nothing while detached.
        if (!isAdded()) return;
        //  Add Separating line
        View line = new View(getActivity());
        // A white divider one dip high goes before each ticket class block.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IxrebexTools.convertDipToPixels(getActivity(), 1)));
        line.setBackgroundColor(Color.WHITE);
        charLayout.addView(line);
        //  Add Layout
        LinearLayout mLayout = new LinearLayout(getActivity());
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(IxrebexTools.convertDipToPixels(getActivity(), 12), 0, IxrebexTools.convertDipToPixels(getActivity(), 12), IxrebexTools.convertDipToPixels(getActivity(), 12));
        mLayout.setLayoutParams(params);

        TextView text = new TextView(getActivity());
        LinearLayout.LayoutParams textLayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutparams.setMargins(0, IxrebexTools.convertDipToPixels(getActivity(), 15), 0, 0);
        text.setLayoutParams(textLayoutparams);
        text.setGravity(Gravity.LEFT);
        text.setText(mTicketClassInfo.getTicketname());
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14dp));
        text.setTextColor(getResources().getColor(R.color.jonney_b0));
        mLayout.addView(text);


        // Sold share of the class total, truncated: 45 sold of 60 gives 75, which fits the
        // horizontal bar's default 0 to 100 range.
        int SaleRatio = (int) (((float) mTicketClassInfo.getSelloutcount() / mTicketClassInfo.getTicketcount()) * 100);

        // The sale title sits above its bar, while the check title is added below its bar.
        mLayout.addView(setSaleTitle(SaleRatio, mTicketClassInfo, FOR_SALE_BAR));

        LinearLayout.LayoutParams saleBarLayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IxrebexTools.convertDipToPixels(getActivity(), 5));
        ProgressBar saleBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        saleBar.setLayoutParams(saleBarLayoutparams);
        saleBar.setProgressDrawable(getResources().getDrawable(R.drawable.v_progress));
        saleBar.setProgress(SaleRatio);
        mLayout.addView(saleBar);


        // Checked share of sold tickets, not of the class total: 30 checked of 45 sold gives 66.
        int CheckRatio = (int) (((float) mTicketClassInfo.getTicketCheckedCount() / mTicketClassInfo.getSelloutcount()) * 100);


        LinearLayout.LayoutParams CheckBarLayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IxrebexTools.convertDipToPixels(getActivity(), 5));
        ProgressBar checkBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        checkBar.setLayoutParams(CheckBarLayoutparams);
        checkBar.setProgressDrawable(getResources().getDrawable(R.drawable.green_progress));
        checkBar.setProgress(CheckRatio);
        mLayout.addView(checkBar);

        mLayout.addView(setSaleTitle(CheckRatio, mTicketClassInfo, FOR_CHECK_BAR));


        charLayout.addView(mLayout);

    }

    /**
     * Returns a row with a label, the ratio number, a small percent sign beside it, and a count on
     * the right; type picks colours, texts and margins.
     */
    private View setSaleTitle(int SaleRatio, TicketClassInfo mTicketClassInfo, int type) {
        RelativeLayout mRelativeLayout = new RelativeLayout(getActivity());

        TextView ratioText = new TextView(getActivity());
        // Both the label and the number get generated ids because the next views position
        // themselves RIGHT_OF them; the percent sign and count need none.
        ratioText.setId(IxrebexTools.generateViewId());
        RelativeLayout.LayoutParams RatioTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RatioTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ratioText.setLayoutParams(RatioTextParams);
        ratioText.setGravity(Gravity.LEFT);
        ratioText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14dp));
        ratioText.setTextColor(getResources().getColor(R.color.jonney_b0));


        TextView ratio = new TextView(getActivity());
        ratio.setId(IxrebexTools.generateViewId());
        RelativeLayout.LayoutParams RatioParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RatioParams.addRule(RelativeLayout.RIGHT_OF, ratioText.getId());
        ratio.setLayoutParams(RatioParams);
        ratio.setGravity(Gravity.LEFT);
        ratio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14dp));

        TextView percent = new TextView(getActivity());
        RelativeLayout.LayoutParams PercentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PercentParams.addRule(RelativeLayout.RIGHT_OF, ratio.getId());
        // Bottom-aligning to the number keeps the smaller percent sign on the number's baseline
        // area.
        PercentParams.addRule(RelativeLayout.ALIGN_BOTTOM, ratio.getId());
        percent.setLayoutParams(PercentParams);
        percent.setText("%");
        percent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_10dp));


        TextView count = new TextView(getActivity());
        RelativeLayout.LayoutParams CountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        count.setLayoutParams(CountParams);
        count.setGravity(Gravity.LEFT);
        count.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14dp));
        count.setTextColor(getResources().getColor(R.color.jonney_b0));

        mRelativeLayout.addView(ratioText);
        mRelativeLayout.addView(ratio);
        mRelativeLayout.addView(percent);
        mRelativeLayout.addView(count);


        // Any type other than the two constants leaves the label and count empty, default colours
        // and no layout params on the row.
        switch (type) {
            case FOR_SALE_BAR:
                ratio.setTextColor(getResources().getColor(R.color.jonney_blue_01));
                percent.setTextColor(getResources().getColor(R.color.jonney_blue_01));

                ratioText.setText(getString(R.string.ticket_sale_count) + " ");
                count.setText(mTicketClassInfo.getSelloutcount() + "/" + mTicketClassInfo.getTicketcount());

                LinearLayout.LayoutParams saleTitleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                saleTitleParam.setMargins(0, IxrebexTools.convertDipToPixels(getActivity(), 7), 0, IxrebexTools.convertDipToPixels(getActivity(), 7));
                mRelativeLayout.setLayoutParams(saleTitleParam);

                break;
            case FOR_CHECK_BAR:
                ratio.setTextColor(getResources().getColor(R.color.jonney_green_1));
                percent.setTextColor(getResources().getColor(R.color.jonney_green_1));

                ratioText.setText(getString(R.string.ticket_checked_count) + " ");
                count.setText("" + mTicketClassInfo.getTicketCheckedCount());

                LinearLayout.LayoutParams checkTitleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                checkTitleParam.setMargins(0, IxrebexTools.convertDipToPixels(getActivity(), 7), 0, 0);
                mRelativeLayout.setLayoutParams(checkTitleParam);

                break;

            default:
                break;
        }

        // Set after the switch so every branch, including default, shows the passed ratio.
        ratio.setText(SaleRatio + "");

        return mRelativeLayout;
    }

    @Subscriber (tag = "BUS_RELOAD_PROCRESS")
    public void showProgressing(Boolean show) {
        if (show) {
            pb.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            pb.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

}
