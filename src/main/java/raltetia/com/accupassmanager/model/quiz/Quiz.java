/*
 * Holds one quiz question with its creator, the calling user's vote status, a vote count and the
 * lists of users who voted each way. Gson fills every field from the server key named in its
 * annotation.
 */
package raltetia.com.accupassmanager.model.quiz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Quiz implements Serializable {
    /**
     * VOTE_POSITIVE, VOTE_NEGATIVE and VOTE_NONE are the values defined for voteStatus.
     * setVoteStatus does not check them, so any int is stored.
     */
    public static final int VOTE_POSITIVE = 1, VOTE_NEGATIVE = -1, VOTE_NONE = 0;

    @SerializedName("questionIdNumber")
    String quizId;

    @SerializedName("title")
    String title;

    @SerializedName("userIdNumber")
    String userId;

    @SerializedName("voteStatus")
    int voteStatus;

    @SerializedName("creator")
    String creator;


    @SerializedName("positiveUsers")
    ArrayList<QuizUser> positiveUsers;


    @SerializedName("negativeUsers")
    ArrayList<QuizUser> negativeUsers;


    @SerializedName("voteCount")
    int voteCount;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public ArrayList<QuizUser> getNegativeUsers() {
        return negativeUsers;
    }

    public void setNegativeUsers(ArrayList<QuizUser> negativeUsers) {
        this.negativeUsers = negativeUsers;
    }

    public ArrayList<QuizUser> getPositiveUsers() {
        return positiveUsers;
    }

    public void setPositiveUsers(ArrayList<QuizUser> positiveUsers) {
        this.positiveUsers = positiveUsers;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }


}
