/*
 * Shows event summaries as rows in a RecyclerView. Each row shows the title, the address line and
 * the start time, all greyed out when TimeTool.thisTimeIsBefore on the event's end returns true,
 * plus an upload marker for items that need it. Tapping a row with a non-empty id opens
 * HomeActivity for that event through GoAction. The static sortFromNewToOld orders a list by end
 * time, latest first.
 */
package raltetia.com.accupassmanager.ui.eventlist;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.ui.home.HomeActivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.IxrebexTools;
import com.ixrebex.TimeTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {
    private static final String TAG = "EventListAdapter";
    private Context mContext;
    int mScreenWidth;

    private ArrayList<EventSummary_V2> items;

    public EventListAdapter(Context context, int layoutId, ArrayList<EventSummary_V2> items) {
        // The caller's list is held directly, not copied; getItemCount and onBindViewHolder read
        // it on every call.
        this.items = items;
        this.mContext = context;
        this.mScreenWidth = IxrebexTools.getScreenSize(context).getWidth();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ada_event_list_item, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        // An exception before the row is bound, for example from the typeface or items.get, is
        // dropped without logging, and the row keeps whatever the recycled holder showed.
        try {
            //define Typeface
            Typeface jonneyFont = RaltetiaApplication.getJonneyFont();
            //set Typeface
            holder.vSubheading_icon.setTypeface(jonneyFont);
            holder.vHeading_icon.setTypeface(jonneyFont);
            EventSummary_V2 item = items.get(position);
            // A null entry leaves the holder's views as they were last bound.
            if (item != null) {
                // The item is stored as the view's tag and read back in onClick, so a recycled
                // holder always opens the item it currently shows.
                holder.itemView.setTag(item);
                try {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventSummary_V2 event = (EventSummary_V2) v.getTag();
                            // Rows with an empty or null id do nothing on tap.
                            if (!TextUtils.isEmpty(event.getId())) {
                                new GoAction(v.getContext(),HomeActivity.class,event).execute();
                            }
                        }
                    });
                    //event title
                    boolean isBeforeEvent = TimeTool.thisTimeIsBefore(item.getEnd());
                    if (holder.vEventTitle != null) {
                        holder.vEventTitle.setText(item.getTitle());
                        if (isBeforeEvent) {
                            holder.vEventTitle.setTextColor(Color.LTGRAY);
                        } else {
                            holder.vEventTitle.setTextColor(Color.DKGRAY);
                        }
                    }
                    // 20dp in pixels for the current density (for example, 40 px at density 2.0),
                    // used as the fixed width of both icon views.
                    int icon = IxrebexTools.convertDipToPixels(mContext, 20f);
                    //vHeading_icon
                    if (holder.vHeading_icon != null) {
                        holder.vHeading_icon.setText("\ua019");
                        holder.vHeading_icon.getLayoutParams().width = icon;
                        if (isBeforeEvent) {
                            holder.vHeading_icon.setTextColor(Color.LTGRAY);
                        } else {
                            holder.vHeading_icon.setTextColor(mContext.getResources().getColor(R.color.jonney_b2));
                        }
                    }
                    //vHeading
                    if (holder.vHeading != null) {
                        // Example: address "Hall A" with remark "2F" shows "Hall A(2F)", while an
                        // empty remark shows the address alone.
                        if (!TextUtils.isEmpty(item.getAddressRemark())) {
                            holder.vHeading.setText(item.getAddress() + "(" + item.getAddressRemark() + ")");
                        } else {
                            holder.vHeading.setText(item.getAddress());
                        }
                        if (isBeforeEvent) {
                            holder.vHeading.setTextColor(Color.LTGRAY);
                        } else {
                            holder.vHeading.setTextColor(mContext.getResources().getColor(R.color.jonney_b2));
                        }
                    }
                    //vSubheading_icon
                    if (holder.vSubheading_icon != null) {
                        holder.vSubheading_icon.setText("\ua014");
                        holder.vSubheading_icon.getLayoutParams().width = icon;
                        if (isBeforeEvent) {
                            holder.vSubheading_icon.setTextColor(Color.LTGRAY);
                        } else {
                            holder.vSubheading_icon.setTextColor(mContext.getResources().getColor(R.color.jonney_b2));
                        }
                    }
                    //vSubheading
                    if (holder.vSubheading != null) {
                        holder.vSubheading.setText(TimeTool.getLocalDateFromUtcFormat(item.getStart(), 3));
                        if (isBeforeEvent) {
                            holder.vSubheading.setTextColor(Color.LTGRAY);
                        } else {
                            holder.vSubheading.setTextColor(mContext.getResources().getColor(R.color.jonney_b2));
                        }
                    }

                    // Both branches set visibility, so a recycled holder never keeps the marker
                    // from an earlier item.
                    if (item.isNeedUpload()) {
                        holder.vNeedUpload.setVisibility(View.VISIBLE);
                    } else {
                        holder.vNeedUpload.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // An error while binding is logged under TAG and skips the remaining steps for
                    // that row.
                    Log.e(TAG, "BoxStyleEventAdapter error, Exception : ", e);
                }
            }
        } catch (Exception exception) {

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one row; the constructor fills the fields through
     * EventListAdapter$EventViewHolder_ViewBinding.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_title) public TextView vEventTitle;
        @BindView(R.id.heading_icon) public TextView vHeading_icon;
        @BindView(R.id.heading) public TextView vHeading;
        @BindView(R.id.subheading_icon) public TextView vSubheading_icon;
        @BindView(R.id.subheading) public TextView vSubheading;
        @BindView(R.id.vNeedUpload) public View vNeedUpload;

        public EventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sorts the given list in place. Comparing obj2 with obj1 reverses the natural order of the
     * end values; for example, ends on day 1, day 3 and day 2 come out as day 3, day 2, day 1.
     */
    public static void sortFromNewToOld(ArrayList<EventSummary_V2> mEvents) {
        Collections.sort(mEvents, new Comparator<EventSummary_V2>() {
            public int compare(EventSummary_V2 obj1, EventSummary_V2 obj2) {
                return obj2.getEnd().compareTo(obj1.getEnd()); //sort by end time, newest first
            }
        });
    }

}
