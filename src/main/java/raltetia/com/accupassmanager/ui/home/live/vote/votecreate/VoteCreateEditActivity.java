/*
 * Builds the form for creating a vote question or editing an existing one, with a title, up to
 * twenty choice rows and two switches for showing results and activating. The view model's
 * VoteQuestion is edited in place: adding, deleting and typing in choice rows update its choice
 * list, and the switches toggle its flags. Submitting validates the form, then asks the view model
 * to create or update. When BUS_VOTE_QUESTION_EDIT_DONE arrives the screen closes, and the vote
 * list, which listens to the same tag, reloads.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.votecreate;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.vote.VoteChoice;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrebex.CustomToast;
import com.ixrebex.JKLog;
import com.ixrebex.IxrebexTools;

import org.simple.eventbus.Subscriber;

public class VoteCreateEditActivity extends BaseActivity {

   /**
    * Decides create or edit mode and owns the question being edited; it must exist before onCreate
    * reaches initActionBar.
    */
   VoteCreateEditViewModel viewModel;

   @BindView(R.id.vote_create_parent_layout)
   ScrollView parentLayout;

   @BindView(R.id.vote_create_content_layout)
   LinearLayout contentLayout;

   @BindView(R.id.vote_question_create_icon)
   TextView voteQuestionCreateIcon;

   @BindView(R.id.vote_question_edit)
   EditText voteQuestionEdit;

   @BindView(R.id.vote_option_create_icon)
   TextView voteOptionCreateIcon;

   @BindView(R.id.setting_icon)
   TextView voteSettingIcon;

   @BindView(R.id.vote_choice_add_item)
   TextView addChoiceItemIcon;

   @BindView(R.id.vote_choice_add_item_layout)
   View addChoiceItemLayout;

   @BindView(R.id.vote_choice_layout)
   LinearLayout choiceLayout;

   @BindView(R.id.vote_show_result_checkbox)
   Switch showResultBox;

   @BindView(R.id.vote_is_active_checkbox)
   Switch doActiveBox;

   boolean hasError = false;

   @Override
   public BaseViewModel getBaseViewModel() {
      return viewModel;
   }

   @Override
   public void initCustomViewModel() {
      viewModel = new VoteCreateEditViewModel(this);
      viewModel.registerEventBus();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The keyboard starts hidden, and the window pans rather than resizes when it opens.
      this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      setContentView(R.layout.act_create_edit);
      ButterKnife.bind(this);
      initActionBar();
      initView();
      forBetterUX();
   }

   private void initActionBar() {
      if (viewModel.isCreate()) {
         actionBar.setActionBarTitle(R.string.vote_create_title);
         // In create mode the left item is cleared and the right item closes the screen without
         // saving; edit mode only sets the title.
         actionBar.setActionBarLeftItem("", null);
         actionBar.setActionBarRightItem("\uA005", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               VoteCreateEditActivity.this.finish();
            }
         });
      } else {
         actionBar.setActionBarTitle(R.string.vote_edit_title);
      }
   }


   private void initView() {

      voteQuestionCreateIcon.setTypeface(RaltetiaApplication.getJonneyFont());
      voteQuestionCreateIcon.setText("\uA01c");

      voteOptionCreateIcon.setTypeface(RaltetiaApplication.getJonneyFont());
      voteOptionCreateIcon.setText("\uA01d");

      voteSettingIcon.setTypeface(RaltetiaApplication.getJonneyFont());
      voteSettingIcon.setText("\uA027");

      addChoiceItemIcon.setTypeface(RaltetiaApplication.getJonneyFont());
      addChoiceItemIcon.setText("\uA009");

      this.initAddChoiceButton();
      // Only an existing question has a title and choices to fill in; the switches are set in both
      // modes from the question's current flags.
      if (!viewModel.isCreate()) {
         this.initViewData();
      }
      this.setVoteSetting();
   }

   private void forBetterUX(){
      // Posted so it runs after layout, when the add-choice row has a measured height; read
      // earlier, that height would be zero. The spacer is twice that height and leaves room below
      // the last row; for example, a 60 px row gives a 120 px blank view.
      this.contentLayout.post(new Runnable() {
         @Override
         public void run() {
            View v = new View(mActivity);
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, addChoiceItemLayout.getHeight()*2));
            contentLayout.addView(v);
         }
      });
   }

   private void initAddChoiceButton(){
      addChoiceItemLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Caps the list at twenty: with twenty choices already present, the dialog shows and
            // nothing is added. The new choice goes into the model list and its row into the
            // layout together, so rows and choices stay in the same order.
            if (viewModel.getVoteQuestion().getChoices().size() >= 20) {
               IxrebexTools.showOneButtonDialog(mActivity, getString(R.string.oops), getString(R.string.vote_options_is_limit), null);
            } else {
               VoteChoice vc = new VoteChoice();
               viewModel.getVoteQuestion().getChoices().add(vc);
               choiceLayout.addView(createChoiceItem(vc));
            }
         }
      });
   }

   private View createChoiceItem(final VoteChoice vc) {

      // Each row is tied to its choice through tags: the delete icon's tag is the row, and the
      // row's tag is the choice, which the text watcher and the delete handler read back.
      final RelativeLayout swipeLayout = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.adapter_vote_edit_item, null);
      final EditText choiceEdit = swipeLayout.findViewById(R.id.vote_choice_edit);

      final TextView overIcon = swipeLayout.findViewById(R.id.over_icon);
      overIcon.setTypeface(RaltetiaApplication.getJonneyFont());

      TextView deleteIcon = swipeLayout.findViewById(R.id.vote_choice_delete);

      choiceEdit.setText(vc.getChoiceText());
      choiceEdit.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable editable) {
            JKLog.i("", " afterTextChanged " + editable.toString().getBytes().length);
            // Counts encoded bytes, not characters, in the default charset, which is UTF-8 on
            // Android. For example, 'Yes' is 3 bytes and clears the marker, while 12 Chinese
            // characters make 36 bytes and show the marker with a toast. The text is stored on the
            // choice either way.
            if (editable.toString().getBytes().length < 36) {
               overIcon.setText("");
            } else {
               overIcon.setText("\uA030");
               CustomToast.showToast(mActivity, getString(R.string.vote_option_content_length_over_18), Toast.LENGTH_SHORT);
            }
            ((VoteChoice)swipeLayout.getTag()).setChoiceText(editable.toString());
         }
      });

      deleteIcon.setTypeface(RaltetiaApplication.getJonneyFont());
      deleteIcon.setText("\uA01a");
      deleteIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            RelativeLayout viewGroup = (RelativeLayout) view.getTag();
            VoteChoice vc = (VoteChoice) viewGroup.getTag();
            // Removes the choice by object from the model list and the row by view from the
            // layout, so deleting a middle row keeps both in step.
            viewModel.getVoteQuestion().getChoices().remove(vc);
            choiceLayout.removeView(viewGroup);
         }
      });

      deleteIcon.setTag(swipeLayout);
      swipeLayout.setTag(vc);

      // Runs after the row is laid out, and for every row built, including those filled in for an
      // existing question.
      swipeLayout.post(new Runnable() {
         @Override
         public void run() {

            //scroll to edittext
            EditText choiceEdit = swipeLayout.findViewById(R.id.vote_choice_edit);
            choiceEdit.requestFocus();
            parentLayout.scrollTo(0, addChoiceItemLayout.getBottom());
         }
      });
      return swipeLayout;
   }

   private void initViewData() {
      this.setVoteChoice();
      voteQuestionEdit.setText(viewModel.getVoteQuestion().getTitle());
   }

   private void setVoteChoice() {
      for (VoteChoice vc : this.viewModel.getVoteQuestion().getChoices()) {
         choiceLayout.addView(createChoiceItem(vc));
      }
   }

   private void setVoteSetting() {
      showResultBox.setChecked(viewModel.getVoteQuestion().isShowResult());
      showResultBox.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The model flag is toggled and the switch is then set from it, so the question, not
            // the widget, holds the state shown.
            viewModel.getVoteQuestion().setShowResult(!viewModel.getVoteQuestion().isShowResult());
            showResultBox.setChecked(viewModel.getVoteQuestion().isShowResult());
         }
      });

      doActiveBox.setChecked(viewModel.getVoteQuestion().isActivate());
      doActiveBox.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            viewModel.getVoteQuestion().setActivate(!viewModel.getVoteQuestion().isActivate());
            doActiveBox.setChecked(viewModel.getVoteQuestion().isActivate());
         }
      });

   }

   @OnClick(R.id.vote_question_submit_button)
   public void submitQueation() {
      // The question is rejected when any of three holds: the view model reports an over-long
      // choice, the title is empty, or the question has no choices.
      if (viewModel.checkOptionContentLengthIsOver() ||
              TextUtils.isEmpty(voteQuestionEdit.getText().toString()) ||
              viewModel.getVoteQuestion().getChoices().size() == 0) {
         IxrebexTools.showOneButtonDialog(mActivity, getString(R.string.oops), getString(R.string.vote_create_fail), null);
      } else if (viewModel.isCreate()) {
         // Create passes the title and the switch states. Edit writes the title onto the existing
         // question, whose choices and flags the form has already changed, before
         // compilationQuestion.
         viewModel.createNewQuestionAndPost(voteQuestionEdit.getText().toString(), doActiveBox.isChecked(), showResultBox.isChecked());
      } else {
         viewModel.getVoteQuestion().setTitle(voteQuestionEdit.getText().toString());
         viewModel.compilationQuestion();
      }
   }

   @Subscriber(tag = "BUS_VOTE_QUESTION_EDIT_DONE")
   public void onPostVoteQuestionCallback(Boolean finish) {
      // Closes whether the posted value is true or false; the vote list reloads only on true.
      finish();
   }
}
