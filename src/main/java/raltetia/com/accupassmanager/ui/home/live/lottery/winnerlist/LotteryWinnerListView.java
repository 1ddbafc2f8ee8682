/*
 * A white panel lists award winners under a title bar that has a close icon and a back icon; the
 * back icon is visible only while one winner's detail is shown. Tapping a row calls the callback's
 * toGetWinnerDetail; the host then calls setWinnerDetailView, which hides the list and places a
 * LotteryWinnerDetailView over the same area. Back removes that view and shows the list again.
 * Both close and row taps go through the callback field, so setCallback must run before the user
 * can tap them.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.winnerlist;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.AwardWinner;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.AwardWinnerListAdapter;
import raltetia.com.accupassmanager.ui.widget.FreeLayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class LotteryWinnerListView extends FreeLayout {
    FreeLayout titleBar;
    TextView viewTitle;
    TextView closeIcon;
    TextView backIcon;

    RecyclerView winnerList;
    AwardWinnerListAdapter adapter;
    ArrayList<AwardWinner> items;
    ProgressBar pb;

    LotteryWinnerDetailView winnerDetailView;

    /**
     * Set by setCallback, read at click time by row taps, and passed on to the detail view.
     */
    OnLotteryWinnerListCallback callback;

    public LotteryWinnerListView(Context context,final ArrayList<AwardWinner> items) {
        super(context);
        setPadding(this,21,14,21,7);
        setBackground(getResources().getDrawable(R.drawable.btn_bg_white));

        this.items = items;
        setTitleBar();
        setWinnerList();
    }

    public void setCallback(final OnLotteryWinnerListCallback callback) {
        this.callback = callback;

        // Close gets its listener only here, so it does nothing until setCallback runs.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });
    }

    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
        // Forwards to the detail view whenever one has been created.
        if(winnerDetailView != null){
            winnerDetailView.notifyDataSetChanged();
        }
    }

    private void setTitleBar(){
        // Fixed-height bar at the top; the list and the detail view use a top margin of 55 to
        // leave room for it.
        titleBar = (FreeLayout) addFreeView(new FreeLayout(getContext()), LayoutParams.MATCH_PARENT, 57,
        new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL});

        viewTitle = (TextView) titleBar.addFreeView(new TextView(getContext()), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                new int[]{CENTER_IN_PARENT});

        closeIcon = (TextView) titleBar.addFreeView(new TextView(getContext()), 80, 80, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});

        backIcon = (TextView) titleBar.addFreeView(new TextView(getContext()), 80, 80, new int[]{CENTER_VERTICAL, ALIGN_PARENT_LEFT});

        viewTitle.setText(getResources().getString(R.string.lottery_list_winner));
        viewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        viewTitle.setTextColor(getResources().getColor(R.color.jonney_b0));

        closeIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        closeIcon.setText("\ua005");
        closeIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        closeIcon.setTextColor(getResources().getColor(R.color.jonney_blue_light));
        closeIcon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        backIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        backIcon.setText("\ua001");
        backIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        backIcon.setTextColor(getResources().getColor(R.color.jonney_blue_light));
        backIcon.setVisibility(GONE);
        backIcon.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Reverses setWinnerDetailView: restores the list title, shows the list, hides the back
        // icon itself and drops the detail view.
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewTitle.setText(getResources().getString(R.string.lottery_list_winner));
                winnerList.setVisibility(VISIBLE);
                backIcon.setVisibility(GONE);
                removeView(winnerDetailView);
            }
        });
    }

    public void setPB(boolean isOpen){
        // Each true call adds a new spinner on top and makes the list invisible; false only hides
        // the latest spinner and leaves the list's visibility as it is.
        if(isOpen){
            pb = (ProgressBar) addFreeView(new ProgressBar(getContext()), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    new int[]{CENTER_IN_PARENT});
            winnerList.setVisibility(INVISIBLE);
        }else {
            if(pb != null){
                pb.setVisibility(GONE);
            }
        }
    }

    private void setWinnerList(){
        winnerList = (RecyclerView) addFreeView(new RecyclerView(getContext()), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setMargin(winnerList,0,55,0,0);
        winnerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row taps read the callback field when they happen, so setCallback may come after
        // construction.
        adapter = new AwardWinnerListAdapter(items, new AwardWinnerListAdapter.OnAwardWinnerAdapterCallback() {
            @Override
            public void onClick(AwardWinner item) {
                callback.toGetWinnerDetail(item);
            }
        });
        winnerList.setAdapter(adapter);
    }

    public void setWinnerDetailView(ArrayList<AwardWinner> awardWinnerList, AwardWinner awardWinner){
        viewTitle.setText(getResources().getString(R.string.lottery_winner_info));
        backIcon.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the list's place in the layout while the detail view
        // covers it.
        winnerList.setVisibility(INVISIBLE);
        winnerDetailView = (LotteryWinnerDetailView) addFreeView(new LotteryWinnerDetailView(getContext(), awardWinnerList),
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Has to be called right after the view is added, because it creates the detail view's
        // counter, arrows and adapter.
        winnerDetailView.setBackNextIcon(awardWinner, callback);
        setMargin(winnerDetailView,0,55,0,0);
    }

    /**
     * Host hooks: toGetWinnerDetail is called on a row tap and onClose on the close icon; the same
     * callback object is handed to the detail view's adapter.
     */
    public interface OnLotteryWinnerListCallback{
        void toGetWinnerDetail(AwardWinner awardWinner);
        void onRedeem(AwardWinner awardWinner);
        void onClose();
    }

}
