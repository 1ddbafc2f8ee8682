package raltetia.com.accupassmanager.model.vote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One option of a vote question.
 */
public class VoteChoice implements Serializable, Cloneable
{
    @SerializedName("choice_id")
    String choiceId;

    @SerializedName("choice_text")
    String choiceText;

    @SerializedName("votes")
    int votes;

    @SerializedName("users")
    ArrayList<VoteUser> voteUsers;

    /**
     * Row position and vote percentage, set by the result list. Not transient: they must survive
     * when the choice is passed to the voter list screen in a Bundle.
     */
    int index;

    int rate;

    public String getChoiceId()
    {
        return choiceId;
    }

    public String getChoiceText()
    {
        return choiceText;
    }

    public void setChoiceText(String choiceText)
    {
        this.choiceText = choiceText;
    }

    public int getVotes()
    {
        return votes;
    }

    public ArrayList<VoteUser> getVoteUsers()
    {
        return voteUsers;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getRate()
    {
        return rate;
    }

    public void setRate(int rate)
    {
        this.rate = rate;
    }

    /**
     * Shallow copy, kept as the state before editing; the voter list is shared.
     */
    @Override
    public VoteChoice clone() throws CloneNotSupportedException
    {
        return (VoteChoice) super.clone();
    }
}
