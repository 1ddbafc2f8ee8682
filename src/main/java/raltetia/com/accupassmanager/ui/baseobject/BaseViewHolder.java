/*
 * View holder base that keeps the item view's Context and a position set by the adapter, with
 * setData binding one item.
 */
package raltetia.com.accupassmanager.ui.baseobject;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    Context context;
    /**
     * Set only through setPosition; RecyclerView does not update it when items move.
     */
    public int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public abstract void setData(T data);

    public void setPosition(int position) {
        this.position = position;
    }

    public Context getContext() {
        return this.context;
    }

}
