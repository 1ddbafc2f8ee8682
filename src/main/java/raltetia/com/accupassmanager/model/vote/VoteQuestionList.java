/*
 * Gson fills total and the question list from the keys total and questions. The total is kept as
 * sent and is never compared with the list's size.
 */
package raltetia.com.accupassmanager.model.vote;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The vote questions of one event.
 */
public class VoteQuestionList
{
    @SerializedName("total")
    int total;

    @SerializedName("questions")
    ArrayList<VoteQuestion> voteQuestions;

    public int getTotal()
    {
        return total;
    }

    public ArrayList<VoteQuestion> getVoteQuestions()
    {
        return voteQuestions;
    }
}
