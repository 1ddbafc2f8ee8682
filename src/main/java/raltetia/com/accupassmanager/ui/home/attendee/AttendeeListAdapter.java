/*
 * Binds EventTicket_V2 items from the searchable base list into RecyclerView rows and reports taps
 * through OnAdapterItemClick. onCreateViewHolder inflates the supplied layout and wraps it in a
 * ViewHolder whose fields ButterKnife fills. onBindViewHolder writes the ticket's name, verified
 * time, status icon and offline note, and get finds a loaded ticket by id.
 */
package raltetia.com.accupassmanager.ui.home.attendee;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.ui.baseobject.BaseSearchAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.TimeTool;

import java.util.ArrayList;

public class AttendeeListAdapter extends BaseSearchAdapter<EventTicket_V2> {

    private static final String TAG = "AttendeeListAdapter";
    /**
     * Layout resource inflated for each row in onCreateViewHolder.
     */
    private int textViewResourceId;
    private Context context;
    private OnAdapterItemClick onAdapterItemClick;

    public interface OnAdapterItemClick {
        void onItemClick(EventTicket_V2 ticket);

        void onStatusClick(EventTicket_V2 ticket);

        void onNoResult();
    }

    public AttendeeListAdapter(Context context, int textViewResourceId, ArrayList<EventTicket_V2> objects, OnAdapterItemClick onAdapterItemClick) {
        super(objects);
        init(context, textViewResourceId, onAdapterItemClick);
    }

    private void init(Context context, int textViewResourceId, OnAdapterItemClick onAdapterItemClick) {
        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.onAdapterItemClick = onAdapterItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(textViewResourceId, parent, false);
        vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Any exception during binding is swallowed, so a failed bind leaves the row with whatever
        // values were set before the failure, including values left from a recycled ticket.
        try {
            final EventTicket_V2 ticket = list.get(position);
            if (ticket != null) {
                // The ticket is stored as the row's tag and the click listener reads it back from
                // the view at click time, so a recycled row reports whichever ticket it was last
                // bound to.
                viewHolder.vRow.setTag(ticket);
                viewHolder.vRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onAdapterItemClick != null) {
                            onAdapterItemClick.onItemClick((EventTicket_V2) view.getTag());
                        }
                    }
                });
                if (viewHolder.vHeading != null) {
                    viewHolder.vHeading.setText(ticket.getName());
                }

                if (viewHolder.vSubheading != null) {
                    viewHolder.vSubheading.setText(TimeTool.getLocalDateFromUtcFormat(ticket.getVerifiedTime(), 3));
                }

                if (viewHolder.vStatus != null) {
                    int status = ticket.getStatus();
                    viewHolder.vStatus.setImageResource(android.R.color.transparent);
                    // Status 1 shows the checked icon, 0 and 4 show the unchecked icon and are the
                    // only states whose icon is clickable, and every other value shows the X icon;
                    // for example, status 4 lets a tap call onStatusClick.
                    switch (status) {
                        case 1:

                            viewHolder.vStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ticketstatus_checked));
                            // The listener is cleared because the holder may be recycled from an
                            // unchecked row, whose click listener would otherwise stay active.
                            viewHolder.vStatus.setOnClickListener(null);
                            break;

                        case 0:
                        case 4:

                            viewHolder.vStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ticketstatus_uncheck));
                            viewHolder.vStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onAdapterItemClick != null) {
                                        onAdapterItemClick.onStatusClick(ticket);
                                    }
                                }
                            });
                            break;

                        default:

                            viewHolder.vStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ticketstatus_check_x));
                            viewHolder.vStatus.setOnClickListener(null);
                            break;
                    }
                }
                // Tickets still marked needSync, whose local change has not been written back,
                // show "is offline"; others clear the text so a recycled row does not keep the
                // note.
                if (ticket.isNeedSync()) {
                    viewHolder.vCreatDate.setText("is offline");
                } else {
                    viewHolder.vCreatDate.setText("");
                }
            }
        } catch (Exception ex) {
            // binding errors are ignored
        }
    }

    /**
     * Linear scan that returns the first loaded ticket whose id equals the given id, skipping null
     * entries; returns null when none matches.
     */
    public EventTicket_V2 get(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getId().equals(id)) {
                return list.get(i);
            }
        }
        return null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.heading)
        public TextView vHeading;

        @BindView(R.id.subheading)
        public TextView vSubheading;

        @BindView(R.id.ticket_status)
        public ImageView vStatus;

        @BindView(R.id.tcreatedate)
        public TextView vCreatDate;

        @BindView(R.id.myticket_row)
        public View vRow;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


}
