/*
 * Renders each vote question as a row with its title, an open or closed badge and an arrow glyph,
 * and opens the result screen for the tapped question. The row view's tag carries the bound
 * VoteQuestion. The single click listener set when a holder is created therefore always reads the
 * question now shown in that row, even after recycling.
 */
package raltetia.com.accupassmanager.ui.home.live.vote;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.model.vote.VoteQuestion;
import raltetia.com.accupassmanager.ui.home.live.vote.voteresult.VoteQuestionResultActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class VoteHomeAdapter extends RecyclerView.Adapter<VoteHomeAdapter.ViewHolder> {

   Context mContext;

   /**
    * The list reference is held as given; when the data changes, the screen builds a new adapter
    * rather than updating this one.
    */
   ArrayList<VoteQuestion> voteQuestions;

   public VoteHomeAdapter(Context context, ArrayList<VoteQuestion> data) {
      this.mContext = context;
      this.voteQuestions = data;
   }

   @Override
   public int getItemCount() {
      return this.voteQuestions.size();
   }

   @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.adapter_vote_home_item, parent, false);
      return new ViewHolder(itemView);
   }

   @Override public void onBindViewHolder(ViewHolder holder, int position) {

      VoteQuestion vq = this.voteQuestions.get(position);
      holder.itemView.setTag(vq);
      holder.question.setText(vq.getTitle());
      // A question shows as open only when it is activated and its event is not over time; the
      // view model copies the over-time flag onto each question after loading. Example: a question
      // that is activated but over time shows the closed badge.
      if(vq.isActivate() && !vq.isOverTime()){
         holder.isVotedText.setText(mContext.getString(R.string.vote_open));
         holder.isVotedText.setBackgroundResource(R.drawable.btn_bg_green);
      }else{
         holder.isVotedText.setText(mContext.getString(R.string.vote_close));
         holder.isVotedText.setBackgroundResource(R.drawable.btn_bg_jonney_b3);
      }
      holder.arrow.setTypeface(RaltetiaApplication.getJonneyFont());
      holder.arrow.setText("\uA002");
   }

   static class ViewHolder extends RecyclerView.ViewHolder{

      @BindView(R.id.vote_question)
      public TextView question;

      @BindView(R.id.is_voted)
      public TextView isVotedText;

      @BindView(R.id.arrow)
      public TextView arrow;

      public ViewHolder(View convertView){
         super(convertView);
         ButterKnife.bind(this, convertView);

         convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               VoteQuestion vq = (VoteQuestion) view.getTag();
               // The tag is null until the first bind, so a tap before then does nothing.
               if(null != vq){
                  Bundle bundle = new Bundle();
                  bundle.putSerializable("VOTE_OBJECT", vq);
                  new GoAction(view.getContext(), VoteQuestionResultActivity.class, bundle).execute();
               }
            }
         });
      }
   }
}
