/*
 * RecyclerView adapter over its own copy of a list, able to change in place to match a new list
 * with per-item animations. animateTo runs three passes in a fixed order: removals, then
 * additions, then moves. Items are matched with equals, through contains and indexOf. Example:
 * [A,B,C] to [C,A] removes B, giving [A,C], then moves A from 0 to 1, giving [C,A].
 */
package raltetia.com.accupassmanager.ui.baseobject;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ArrayList<T> list;

    @Override
    public int getItemCount() {
        return list.size();
    }

    public BaseSearchAdapter(ArrayList<T> _list) {
        // Copies the caller's items, so later changes to _list do not affect the adapter.
        list = new ArrayList<>();
        list.addAll(_list);
    }

    public void animateTo(List<T> newList) {
        applyAndAnimateRemovals(newList);
        applyAndAnimateAdditions(newList);
        applyAndAnimateMovedItems(newList);
    }

    private void applyAndAnimateRemovals(List<T> newModels) {
        // Iterates backwards so removing index i leaves the lower indices still to visit
        // unchanged.
        for (int i = list.size() - 1; i >= 0; i--) {
            final T model = list.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<T> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final T model = newModels.get(i);
            if (!list.contains(model)) {
                // Inserting at the item's index in the new list works because removals already ran
                // and additions go in ascending order.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<T> newModels) {
        // Moves run from the end so positions already placed at the tail are not shifted again.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final T model = newModels.get(toPosition);
            final int fromPosition = list.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public T removeItem(int position) {
        final T model = list.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, T model) {
        list.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final T model = list.remove(fromPosition);
        list.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Replaces everything with a full refresh and no per-item animations.
     */
    public void addAll(List<T> newlist) {
        list.clear();
        list.addAll(newlist);
        notifyDataSetChanged();
    }
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

}
