/*
 * Copies six views of the splash screen from a view tree into SplashActivity's fields when
 * constructed, and nulls them again when unbind runs. The lookups happen at once in the
 * constructor, so the views must already be in the tree at that moment.
 */
package raltetia.com.accupassmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the splash image and the out-of-service overlay views. Every view is required, so a
 * missing id or wrong type throws inside ButterKnife.bind.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window; the
   * layout must already be set on the activity, or the lookups fail.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order, and the first missing view throws, which leaves the fields after
   * it unset.
   */
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // The fields are assigned directly, so they must be visible outside SplashActivity itself, not
    // private.
    target.splash = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splash'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.rlOutOfService = Utils.findRequiredViewAsType(source, R.id.rlOutOfService, "field 'rlOutOfService'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views once the binding is
    // released.
    target.splash = null;
    target.rlContent = null;
    target.rlOutOfService = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvAction = null;
  }
}
