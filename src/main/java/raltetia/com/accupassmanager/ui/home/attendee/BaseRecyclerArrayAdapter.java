/*
 * Keeps the items in a private list that subclasses read through getItem. add and addAll append to
 * that list and then refresh the whole adapter.
 */
package raltetia.com.accupassmanager.ui.home.attendee;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * RecyclerView adapter over a list of items of type M.
 */
public abstract class BaseRecyclerArrayAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final ArrayList<M> items = new ArrayList<>();

    public void add(M item) {
        items.add(item);
        // A full refresh, so rows get no item animations; existing positions stay the same because
        // items are only appended.
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends M> collection) {
        items.addAll(collection);
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
