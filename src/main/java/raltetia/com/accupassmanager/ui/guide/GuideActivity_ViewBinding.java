/*
 * Binds GuideActivity's skip label and five teach labels to their layout views, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * form takes any root view.
 */
package raltetia.com.accupassmanager.ui.guide;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is not a TextView, so layout changes surface here at bind time.
    target.skip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'skip'", TextView.class);
    target.teach1 = Utils.findRequiredViewAsType(source, R.id.teach1, "field 'teach1'", TextView.class);
    target.teach2 = Utils.findRequiredViewAsType(source, R.id.teach2, "field 'teach2'", TextView.class);
    target.teach3 = Utils.findRequiredViewAsType(source, R.id.teach3, "field 'teach3'", TextView.class);
    target.teach4 = Utils.findRequiredViewAsType(source, R.id.teach4, "field 'teach4'", TextView.class);
    target.teach5 = Utils.findRequiredViewAsType(source, R.id.teach5, "field 'teach5'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.teach1 = null;
    target.teach2 = null;
    target.teach3 = null;
    target.teach4 = null;
    target.teach5 = null;
  }
}
