/*
 * Shows award winners as horizontal pages, with an "n/total" counter and back and next arrows
 * below them. The constructor lays out the bottom counter row and the list above it, and installs
 * a scroll listener. setBackNextIcon must come next: it creates the counter and arrow views, finds
 * the starting winner and, after two short delays, sets the adapter and scrolls to that winner.
 * Each time a scroll settles, the listener recomputes the counter, shows or hides the arrows and
 * rebinds their clicks to step one page.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.winnerlist;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.AwardWinner;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.AwardWinnerDetailAdapter;
import raltetia.com.accupassmanager.ui.widget.FreeLayout;
import raltetia.com.accupassmanager.ui.widget.HorizontalRecyclerView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrebex.JKLog;

import java.util.ArrayList;

public class LotteryWinnerDetailView extends FreeLayout {
    TextView backIcon;
    TextView nextIcon;
    HorizontalRecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<AwardWinner> items;
    AwardWinnerDetailAdapter adapter;
    FreeLayout indexLayout;
    TextView index;
    /**
     * Zero-based position of the winner passed to setBackNextIcon; it is set there and read by
     * that method's delayed scrolls.
     */
    int selectIndex;

    public LotteryWinnerDetailView(Context context, ArrayList<AwardWinner> items){
        super(context);

        this.items = items;

        // The counter row is pinned to the bottom centre, and the list is placed ABOVE it, so the
        // row has to exist before the list is added.
        indexLayout = (FreeLayout) addFreeView(new FreeLayout(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM });
        setMargin(indexLayout,0,0,0,7);

        recyclerView = (HorizontalRecyclerView) addFreeView(new HorizontalRecyclerView(getContext()), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                indexLayout, new int[]{RelativeLayout.ABOVE });

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The listener acts only once a scroll has come to rest, so the counter and arrows
                // reflect the page that settled, not every frame in between.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // Turns the zero-based position of the first fully visible page into a
                    // one-based page number: position 2 of 5 items gives 2 % 5 + 1 = 3, and the
                    // counter reads "3/5".
                    index = index % LotteryWinnerDetailView.this.items.size() + 1;
                    LotteryWinnerDetailView.this.index.setText(index +"/" + LotteryWinnerDetailView.this.items.size());

                    // The first page hides back and the last page hides next, so neither arrow can
                    // step past the ends; the other arrow is shown again.
                    if(index == 1){
                        backIcon.setVisibility(GONE);
                        // With a single item, page 1 is also the last page, so both arrows are
                        // hidden.
                        nextIcon.setVisibility(index == LotteryWinnerDetailView.this.items.size() ? GONE : VISIBLE);
                    }else if(index == LotteryWinnerDetailView.this.items.size()){
                        backIcon.setVisibility(VISIBLE);
                        nextIcon.setVisibility(GONE);
                    }else {
                        backIcon.setVisibility(VISIBLE);
                        nextIcon.setVisibility(VISIBLE);
                    }

                    // The arrow click listeners are (re)bound here on every settled scroll, so the
                    // arrows have no handler until the first scroll comes to rest.
                    backIcon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                            // Already on the first position, so there is nothing to go back to.
                            if(index == 0) return;

                            recyclerView.smoothScrollToPosition(index - 1);
                        }
                    });

                    nextIcon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                            // On the last position (size minus one), next does nothing; otherwise
                            // it smooth-scrolls one page forward, and that scroll settling runs
                            // this listener again to refresh the counter.
                            if(index == LotteryWinnerDetailView.this.items.size() - 1) return;

                            index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() + 1;

                            recyclerView.smoothScrollToPosition(index);
                        }
                    });
                }

            }
        });


    }

    public void notifyDataSetChanged(){
        // Works only after setBackNextIcon's delayed task has created the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the counter and arrows inside the bottom row with the arrows either side of the
     * counter, then defers adapter setup until the list has been measured.
     */
    public void setBackNextIcon(AwardWinner awardWinner, LotteryWinnerListView.OnLotteryWinnerListCallback callback){

        index = (TextView) indexLayout.addFreeView(new TextView(getContext()), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                new int[]{CENTER_IN_PARENT});
        index.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        index.setTextColor(getResources().getColor(R.color.jonney_b3));

        index.setGravity(Gravity.CENTER);

        // Counts the items ahead of the one whose ticket id matches: a match at the fourth item
        // gives 3, and with no match the count ends equal to items.size().
        selectIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).getTicketId().equals(awardWinner.getTicketId())){
                break;
            }else {
                selectIndex++;
            }
        }
        JKLog.d("SELECT",selectIndex +"");

        // The arrows are positioned relative to the counter, so the counter has to be added first.
        backIcon = (TextView) indexLayout.addFreeView(new TextView(getContext()), 80, 80, new int[]{CENTER_VERTICAL},
                index, new int[]{LEFT_OF});

        nextIcon = (TextView) indexLayout.addFreeView(new TextView(getContext()), 80, 80, new int[]{CENTER_VERTICAL},
                index, new int[]{RIGHT_OF});

        backIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        backIcon.setText("\ua001");
        backIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backIcon.setTextColor(getResources().getColor(R.color.jonney_blue_01));
        backIcon.setGravity(Gravity.CENTER);

        nextIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        nextIcon.setText("\ua002");
        nextIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nextIcon.setTextColor(getResources().getColor(R.color.jonney_blue_01));
        nextIcon.setGravity(Gravity.CENTER);

        setMargin(backIcon,0,0,10,0);
        setMargin(nextIcon,10,0,0,0);

        // Wait for layout so the adapter can size its pages to the list width
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list's measured width at this moment becomes the page width the adapter
                // works with.
                adapter = new AwardWinnerDetailAdapter(items, recyclerView.getWidth(), callback);
                recyclerView.setAdapter(adapter);

                // Jump next to the selected item first, then smooth-scroll onto it
                if(selectIndex == 0){
                    // The first item has no previous page, so the view jumps to the next page and
                    // slides back to 0; that slide still settles, which sets the arrows.
                    recyclerView.scrollToPosition(1);
                }else{
                    recyclerView.scrollToPosition(selectIndex - 1);
                }
                // The counter starts on the selected page: selectIndex 3 of 5 items shows "4/5".
                index.setText(selectIndex +  1 + "/" + items.size());

                // A second 100 ms delay lets the jump take effect before the smooth scroll starts.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(selectIndex == 0){
                            recyclerView.smoothScrollToPosition(0);
                        }else{
                            recyclerView.smoothScrollToPosition(selectIndex);
                        }
                    }
                }, 100);
            }
        }, 100);


    }
}
