/*
 * Binds the vote editor's views into the activity's fields by id, wires the submit button, and
 * clears both again on unbind. The two-argument constructor searches under a given root view, and
 * the one-argument form uses the window's decor view. Every lookup is required, so a missing id or
 * a wrong view type fails at bind time, and the error message names the field. unbind reverses
 * each assignment so the activity holds no views afterwards.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.votecreate;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoteCreateEditActivity_ViewBinding implements Unbinder {
  private VoteCreateEditActivity target;

  private View voteSubmitView;

  /**
   * The search runs under the decor view, so the activity's content view must already be set when
   * this runs.
   */
  public VoteCreateEditActivity_ViewBinding(VoteCreateEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoteCreateEditActivity_ViewBinding(final VoteCreateEditActivity target, View source) {
    this.target = target;

    View view;
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.vote_create_parent_layout, "field 'parentLayout'", ScrollView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.vote_create_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.voteQuestionCreateIcon = Utils.findRequiredViewAsType(source, R.id.vote_question_create_icon, "field 'voteQuestionCreateIcon'", TextView.class);
    target.voteQuestionEdit = Utils.findRequiredViewAsType(source, R.id.vote_question_edit, "field 'voteQuestionEdit'", EditText.class);
    target.voteOptionCreateIcon = Utils.findRequiredViewAsType(source, R.id.vote_option_create_icon, "field 'voteOptionCreateIcon'", TextView.class);
    target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.vote_choice_layout, "field 'choiceLayout'", LinearLayout.class);
    target.addChoiceItemLayout = Utils.findRequiredView(source, R.id.vote_choice_add_item_layout, "field 'addChoiceItemLayout'");
    target.addChoiceItemIcon = Utils.findRequiredViewAsType(source, R.id.vote_choice_add_item, "field 'addChoiceItemIcon'", TextView.class);
    target.voteSettingIcon = Utils.findRequiredViewAsType(source, R.id.setting_icon, "field 'voteSettingIcon'", TextView.class);
    target.showResultBox = Utils.findRequiredViewAsType(source, R.id.vote_show_result_checkbox, "field 'showResultBox'", Switch.class);
    target.doActiveBox = Utils.findRequiredViewAsType(source, R.id.vote_is_active_checkbox, "field 'doActiveBox'", Switch.class);
    // The button is kept in a field only so unbind can detach its listener; the "method" text
    // names the handler in the failure message.
    view = Utils.findRequiredView(source, R.id.vote_question_submit_button, "method 'submitQueation'");
    voteSubmitView = view;
    // The debouncing listener ignores clicks that come before it re-enables itself on the main
    // thread, so a fast double tap reaches submitQueation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitQueation();
      }
    });
  }

  @Override
  public void unbind() {
    VoteCreateEditActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.contentLayout = null;
    target.voteQuestionCreateIcon = null;
    target.voteQuestionEdit = null;
    target.voteOptionCreateIcon = null;
    target.choiceLayout = null;
    target.addChoiceItemLayout = null;
    target.addChoiceItemIcon = null;
    target.voteSettingIcon = null;
    target.showResultBox = null;
    target.doActiveBox = null;

    // Removing the listener drops the anonymous class's hold on the activity through target.
    voteSubmitView.setOnClickListener(null);
    voteSubmitView = null;
  }
}
