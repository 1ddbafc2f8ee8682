/*
 * Models one vote question with its choices, which Gson reads from JSON and writes back to JSON
 * through the SerializedName keys. getJsonString serializes the whole object, including voteTotal
 * and isOverTime. Fields missing from the JSON keep Java defaults: null for the strings and the
 * choice list, false for the flags, and zero for voteTotal.
 */
package raltetia.com.accupassmanager.model.vote;

import raltetia.com.accupassmanager.model.modelface.IGetJsonString;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteQuestion implements Serializable, IGetJsonString
{
    @SerializedName("question_id")
    String questionId;

    @SerializedName("title")
    String title;

    @SerializedName("event_id")
    String eventId;

    @SerializedName("multiple_choice")
    boolean multipleChoice;

    @SerializedName("is_activate")
    boolean isActivate;

    @SerializedName("is_show_result")
    boolean isShowResult;

    /**
     * Kept as the raw string from the JSON; nothing here parses it into a time.
     */
    @SerializedName("close_at")
    String closeAt;


    @SerializedName("choices")
    ArrayList<VoteChoice> choices;

    /**
     * With no SerializedName, Gson reads and writes this under the key voteTotal, and setVoteTotal
     * lets callers fill it in other ways.
     */
    int voteTotal;

    /**
     * Gson also maps this under its field name isOverTime, because it reads private fields too;
     * its setter is named setIsOverTime.
     */
    private boolean isOverTime;

    public String getQuestionId()
    {
        return questionId;
    }

    public void setQuestionId(String questionId)
    {
        this.questionId = questionId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getEventId()
    {
        return eventId;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    public boolean isMultipleChoice()
    {
        return multipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice)
    {
        this.multipleChoice = multipleChoice;
    }

    public boolean isActivate()
    {
        return isActivate;
    }

    public void setActivate(boolean activate)
    {
        isActivate = activate;
    }

    public boolean isShowResult()
    {
        return isShowResult;
    }

    public void setShowResult(boolean showResult)
    {
        isShowResult = showResult;
    }

    public String getCloseAt()
    {
        return closeAt;
    }

    public void setCloseAt(String closeAt)
    {
        this.closeAt = closeAt;
    }

    /**
     * Returns the stored list itself, so changes made through it change this question.
     */
    public ArrayList<VoteChoice> getChoices()
    {
        return choices;
    }

    public void setChoices(ArrayList<VoteChoice> choices)
    {
        this.choices = choices;
    }

    public int getVoteTotal()
    {
        return voteTotal;
    }

    public void setVoteTotal(int voteTotal)
    {
        this.voteTotal = voteTotal;
    }

    public boolean isOverTime()
    {
        return isOverTime;
    }

    public void setIsOverTime(boolean overTime)
    {
        isOverTime = overTime;
    }

    @Override
    public String getJsonString()
    {
        return new Gson().toJson(this);
    }
}
