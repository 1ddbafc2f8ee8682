package raltetia.com.accupassmanager.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user. name and user_id come from GetUserByToken; the other fields are set by the
 * app and are kept because the whole object is stored as JSON.
 */
public class User {

    @SerializedName("name")
    String name;

    @SerializedName("user_id")
    String userId;

    /**
     * 1 = account login, 2 = QR login (support staff).
     */
    int userType;

    String username;

    String password;

    /**
     * The only event a QR-login user may open.
     */
    String eventId;

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
