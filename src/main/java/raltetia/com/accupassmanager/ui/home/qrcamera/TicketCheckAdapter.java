/*
 * Lists event tickets in a RecyclerView and narrows them with a text filter. mOriginalValues holds
 * the full list and items holds the rows shown; the filter searches the full list and swaps the
 * result into items on the main thread. The offline flag picks the sort order, the subheading and
 * the footer text. Row taps, status taps and empty searches are reported through
 * OnAdapterItemClick, and the start and end of each search through OnAdapterSearch.
 */
package raltetia.com.accupassmanager.ui.home.qrcamera;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.comparator.EventTicketComparator;
import raltetia.com.accupassmanager.model.comparator.EventTicketOffLineComparator;
import raltetia.com.accupassmanager.model.ticketlist.IEventTicket;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.JKLog;
import com.ixrebex.TimeTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TicketCheckAdapter extends RecyclerView.Adapter<TicketCheckAdapter.ViewHolder> implements Filterable {

    /**
     * The rows on screen: a copy of the full list, replaced by each filter result.
     */
    private List<IEventTicket> items = new ArrayList<>();
    /**
     * The list passed to the constructor itself, not a copy, so addAll also changes the caller's
     * list.
     */
    private List<IEventTicket> mOriginalValues;
    private OnAdapterItemClick onAdapterItemClick;
    boolean isOffline;

    /**
     * Replaces both lists with the new tickets, sorted by the offline or online comparator. It
     * calls no notify method itself.
     */
    public void addAll(Collection<? extends IEventTicket> lst) {
        items.clear();
        items.addAll(lst);
        if (isOffline) {
            Collections.sort(items, new EventTicketOffLineComparator());
        } else {
            Collections.sort(items, new EventTicketComparator());
        }
        mOriginalValues.clear();
        mOriginalValues.addAll(items);
    }

    public void setOnAdapterItemClick(OnAdapterItemClick onAdapterItemClick) {
        this.onAdapterItemClick = onAdapterItemClick;
    }

    public void setOnAdapterSearch(OnAdapterSearch onAdapterSearch) {
        this.onAdapterSearch = onAdapterSearch;
    }

    private OnAdapterSearch onAdapterSearch;

    /**
     * items gets a copy while mOriginalValues keeps the given list. Nothing is sorted here;
     * sorting happens only in addAll.
     */
    public TicketCheckAdapter(List<IEventTicket> list, boolean isOffline) {
        mOriginalValues = list;
        items.addAll(list);
        this.isOffline = isOffline;
    }

    public interface OnAdapterItemClick {
        void onItemClick(IEventTicket iEventTicket);

        void onNoResult();

        void onStatusClick(IEventTicket iEventTicket);
    }

    public interface OnAdapterSearch {
        void onSearchDone();

        void onSearchStart();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater tLayoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(tLayoutInflater.inflate(R.layout.ada_attend_list_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.myticket_row)
        public View vRow;

        @BindView(R.id.heading)
        public TextView vHeading;

        @BindView(R.id.subheading)
        public TextView vSubheading;

        @BindView(R.id.ticket_status)
        public ImageView vStatus;

        @BindView(R.id.tcreatedate)
        public TextView vCreatDate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final IEventTicket attendee = items.get(position);

        if (attendee != null) {
            holder.vRow.setTag(attendee);
            // The click reads the ticket from the row's tag, which is set again on each bind, so a
            // recycled row reports its current ticket.
            holder.vRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdapterItemClick != null) {
                        onAdapterItemClick.onItemClick((IEventTicket) v.getTag());
                    }
                }
            });

            if (holder.vHeading != null) {
                holder.vHeading.setText(attendee.getName());
            }
            if (holder.vSubheading != null) {
                // Offline rows show when the ticket was verified, converted from UTC to local
                // time; online rows show the ticket title.
                if (isOffline) {
                    holder.vSubheading.setText(TimeTool.getLocalDateFromUtcFormat(attendee.getVerifiedTime(), 3));
                } else {
                    holder.vSubheading.setText(attendee.getTitle());
                }
            }
            if (holder.vStatus != null) {
                // Only statuses 0, 1 and 4 change the icon. Any other value leaves the image and
                // listener from the row this holder showed before.
                int status = attendee.getStatus();
                // An unchecked ticket's icon can be tapped to check it through onStatusClick;
                // checked and status-4 tickets lose that listener.
                if (status == 0) {
                    holder.vStatus.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.ticketstatus_uncheck));
                    holder.vStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAdapterItemClick != null) {
                                onAdapterItemClick.onStatusClick(attendee);
                            }
                        }
                    });
                } else if (status == 1) {
                    holder.vStatus.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.ticketstatus_checked));
                    holder.vStatus.setOnClickListener(null);
                } else if (status == 4) {
                    holder.vStatus.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.ticketstatus_check_x));
                    holder.vStatus.setOnClickListener(null);
                }
            }

            // Footer text: "is offline" for tickets still waiting to sync. In offline mode it is
            // then overwritten with the upload-success text or left empty.
            if (attendee.isNeedSync()) {
                holder.vCreatDate.setText("is offline");
            } else {
                holder.vCreatDate.setText("");
            }
            if (holder.vCreatDate != null && isOffline) {
                if (attendee.isSuccess()) {
                    holder.vCreatDate.setText(holder.itemView.getContext().getResources().getString(R.string.upload_successful));
                } else {
                    holder.vCreatDate.setText("");
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    private MyFilter myFilter = null;

    @Override
    public Filter getFilter() {
        // Made once and reused, so every search goes through the same filter.
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    public class MyFilter extends Filter {

        @Override
        protected synchronized FilterResults performFiltering(CharSequence charSequence) {
            if (charSequence == null) {
                return new FilterResults();
            }
            if (onAdapterSearch != null) {
                onAdapterSearch.onSearchStart();
            }
            FilterResults filterResults = new FilterResults();
            List<IEventTicket> filteredAttendees;
            if (!TextUtils.isEmpty(charSequence.toString())) {
                filteredAttendees = new ArrayList<>();
                // One leading "0" and then a leading "886" are stripped: "0912345" becomes
                // "912345", "886912345" becomes "912345", and "0886912" becomes "912".
                if (charSequence.toString().startsWith("0")) {
                    charSequence = charSequence.toString().replaceFirst("0", "");
                }
                if (charSequence.toString().startsWith("886")) {
                    charSequence = charSequence.toString().replaceFirst("886", "");
                }
                for (IEventTicket aTicket : mOriginalValues) {
                    // Each ticket decides for itself whether the query matches, with mode 0.
                    if (aTicket.toCheck_Mail_Name_Phone_Id(charSequence.toString(), 0)) {
                        filteredAttendees.add(aTicket);
                    }
                }
                filterResults.count = filteredAttendees.size();
                filterResults.values = filteredAttendees;
                JKLog.d("", "Words:" + charSequence.toString() + " filter:" + filteredAttendees.size());
            } else {
                // A copy, so that clearing the shown items never clears the originals
                filterResults.values = new ArrayList<>(mOriginalValues);
                filterResults.count = mOriginalValues.size();
                JKLog.d("", "Words:" + charSequence.toString() + " filter:" + mOriginalValues.size());
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // With zero matches the shown rows are emptied and onNoResult fires; the full list is
            // untouched because items is a separate list.
            if (filterResults.count == 0) {
                if (onAdapterItemClick != null) {
                    onAdapterItemClick.onNoResult();
                }
                items.clear();
            } else {
                // Otherwise the result list becomes the shown list, then the view is refreshed and
                // the search listener is told the search is done.
                items = (ArrayList<IEventTicket>) filterResults.values;
            }
            notifyDataSetChanged();
            if (onAdapterSearch != null) {
                onAdapterSearch.onSearchDone();
            }
        }
    }
}
