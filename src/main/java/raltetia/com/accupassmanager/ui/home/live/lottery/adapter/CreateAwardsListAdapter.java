/*
 * Edits a list of awards. Each award appears either as a read-only card or as an editable card,
 * depending on its isEditNow flag, and one trailing row adds a new award. The adapter works on its
 * own list, so adding or deleting rows leaves the caller's list object unchanged; getEditItems
 * returns that working list. Add, delete and setting actions change the list or an award's flags,
 * redraw everything with notifyDataSetChanged, and report add, delete and setting to
 * OnAdapterCallback.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewHolder;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder.AddNewItemViewHolder;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder.AwardCardViewHolder;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder.EditAwardCardViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrebex.JKLog;

import java.util.ArrayList;

public class CreateAwardsListAdapter extends RecyclerView.Adapter<CreateAwardsListAdapter.AawardsViewHolder> {
    /**
     * The working list is always one shorter than the row count, because position editItems.size()
     * is the add row.
     */
    ArrayList<Award> editItems = new ArrayList<>();

    public ArrayList<Award> getEditItems() {
        return editItems;
    }

    Context context;

    OnAdapterCallback onAdapterCallback;

    public void setOnAdapterCallback(OnAdapterCallback onAdapterCallback) {
        this.onAdapterCallback = onAdapterCallback;
    }

    /**
     * A null list starts the editor empty. Otherwise the awards are copied in by reference, so
     * flag changes on an Award reach the caller's objects too.
     */
    public CreateAwardsListAdapter(Context context, ArrayList<Award> editItems) {
        if (editItems != null) {
            this.editItems.addAll(editItems);
        }
        this.context = context;
    }

    @Override
    public AawardsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewtype) {
        // The view type is the layout resource id.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewtype, viewGroup, false);
        AawardsViewHolder awardsViewHolder = null;
        switch (viewtype) {
            case R.layout.adapter_add_new_award_item:
                awardsViewHolder = new AddNewItemViewHolder(view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new award starts in edit mode, so the next layout pass gives its row
                        // the edit card type. It is appended just before the add row, which moves
                        // down one position.
                        Award award = new Award();
                        award.setIsEditNow(true);
                        editItems.add(award);
                        notifyDataSetChanged();
                        onAdapterCallback.onAddNew();
                    }
                });
                break;
            case R.layout.adapter_edit_award_card:
                awardsViewHolder = new EditAwardCardViewHolder(view, new EditAwardCardViewHolder.OnEditAwardCardListener() {
                    @Override
                    public void onDelete(int position) {
                        // The award is reported before removal so the callback still sees it.
                        // Removing first would make get(position) return the next award, or throw
                        // for the last one.
                        if (onAdapterCallback != null)
                            onAdapterCallback.onDelete(editItems.get(position));
                        JKLog.d("", position + "");
                        // Removing by index shifts every later award up one. The full redraw then
                        // rebinds all rows so each holder gets its new position.
                        editItems.remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onSetting(Award award) {
                        if (onAdapterCallback != null)
                            onAdapterCallback.onSetting(award);
                        // The setting action may have changed the award's isEditNow flag, which
                        // changes the row's view type, so a full redraw is needed.
                        notifyDataSetChanged();
                    }

                });
                break;
            case R.layout.adapter_award_card:
                awardsViewHolder = new AwardCardViewHolder(view, new AwardCardViewHolder.OnAwardCardListener() {
                    @Override
                    public void onSettingClick(Award award) {
                        // AwardCardViewHolder has already set isEditNow on this award, so this
                        // redraw turns the row into an edit card.
                        notifyDataSetChanged();
                    }
                });
                break;


        }
        // Stays null for any view type other than the three layouts; getItemViewType only ever
        // returns these three.
        return awardsViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AawardsViewHolder awardsViewHolder, int position) {
        // The add row has no award behind it, so it gets neither data nor a position.
        if (position != editItems.size()) {
            awardsViewHolder.setData(editItems.get(position));
            awardsViewHolder.setPosition(position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == editItems.size()) {
            return R.layout.adapter_add_new_award_item;
        } else if (!editItems.get(position).isEditNow()) {
            return R.layout.adapter_award_card;
        } else {
            return R.layout.adapter_edit_award_card;
        }

    }

    /**
     * Common base for all three row types so one adapter can hold them; HomeAwordsListAdapter also
     * uses it as its holder type.
     */
    public abstract static class AawardsViewHolder extends BaseViewHolder<Award> {
        public AawardsViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the "add new" item.
        return editItems.size() + 1;
    }

    public interface OnAdapterCallback{
        void onDelete(Award award);
        void onSetting(Award award);
        void onAddNew();
    }
}
