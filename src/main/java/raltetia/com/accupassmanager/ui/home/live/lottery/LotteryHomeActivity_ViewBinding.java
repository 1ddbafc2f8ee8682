/*
 * Resolves the ten @BindView fields of LotteryHomeActivity from a root view and clears them again
 * on unbind. ButterKnife.bind in the activity's onCreate uses the one-argument constructor, with
 * the window's decor view as root. Each lookup is required, so a layout missing any of these ids
 * fails at bind time with an exception naming the field.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LotteryHomeActivity_ViewBinding implements Unbinder {
  private LotteryHomeActivity target;

  @UiThread
  public LotteryHomeActivity_ViewBinding(LotteryHomeActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotteryHomeActivity_ViewBinding(LotteryHomeActivity target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredView(source, R.id.pb, "field 'pb'");
    target.llContent = Utils.findRequiredView(source, R.id.llContent, "field 'llContent'");
    // The AsType lookups also cast, and fail with the field name in the message when the view has
    // a different class.
    target.totalAwards = Utils.findRequiredViewAsType(source, R.id.lottery_total_awards, "field 'totalAwards'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lottery_home_list, "field 'recyclerView'", RecyclerView.class);
    target.homeIndex = Utils.findRequiredViewAsType(source, R.id.lottery_home_index, "field 'homeIndex'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.list_empty, "field 'emptyLayout'", LinearLayout.class);
    target.emptyBtn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'emptyBtn'", Button.class);
    target.emptyWord = Utils.findRequiredViewAsType(source, R.id.empty_word, "field 'emptyWord'", TextView.class);
    target.emptyIcon = Utils.findRequiredView(source, R.id.empty_icon, "field 'emptyIcon'");
    target.excuteView = Utils.findRequiredView(source, R.id.lottery_excute_view, "field 'excuteView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call hits the null check and throws
    // instead of running twice.
    LotteryHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.llContent = null;
    target.totalAwards = null;
    target.recyclerView = null;
    target.homeIndex = null;
    target.emptyLayout = null;
    target.emptyBtn = null;
    target.emptyWord = null;
    target.emptyIcon = null;
    target.excuteView = null;
  }
}
