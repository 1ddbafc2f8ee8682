/*
 * Fills the ButterKnife-annotated fields of an AwardWinnerDetailViewHolder from its item view and
 * clears them again on unbind. Each lookup is required, so a layout lacking one of the ids fails
 * at bind time with the field name in the message, instead of leaving the field null.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AwardWinnerDetailViewHolder_ViewBinding implements Unbinder {
    private AwardWinnerDetailViewHolder target;

    @UiThread
    public AwardWinnerDetailViewHolder_ViewBinding(AwardWinnerDetailViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts, so an id that points at a view of another class fails
        // here too.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.btnShowAllInfo = Utils.findRequiredViewAsType(source, R.id.btnShowAllInfo, "field 'btnShowAllInfo'", Button.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.vPhone = Utils.findRequiredView(source, R.id.vPhone, "field 'vPhone'");
        target.vEmail = Utils.findRequiredView(source, R.id.vEmail, "field 'vEmail'");
        target.vName = Utils.findRequiredView(source, R.id.vName, "field 'vName'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AwardWinnerDetailViewHolder target = this.target;
        // A second unbind throws instead of doing nothing, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.btnShowAllInfo = null;
        target.tvName = null;
        target.vPhone = null;
        target.vEmail = null;
        target.vName = null;
    }
}
