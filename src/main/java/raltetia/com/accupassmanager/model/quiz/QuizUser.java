package raltetia.com.accupassmanager.model.quiz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A voter of a quiz. Placeholder rows have a name but no user id.
 */
public class QuizUser implements Serializable {

    @SerializedName("userIdNumber")
    String userId;

    @SerializedName("name")
    String name;

    @SerializedName("photoUrl")
    String photoUrl;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
