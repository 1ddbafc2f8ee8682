/*
 * Gson body for password recovery, where only email is settable and token keeps its preset value.
 */
package raltetia.com.accupassmanager.network.request;

import com.google.gson.annotations.SerializedName;

public class PostRestPasswordRequest{
    @SerializedName("email")
    private String email;
    @SerializedName("token")
    private String token = "YOUR_RECOVERY_TOKEN";

    public void setEmail(String email) {
        this.email = email;
    }
}
