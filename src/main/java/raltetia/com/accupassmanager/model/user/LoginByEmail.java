/*
 * Holds the email login reply, filled by Gson from the oauth_token, granted and msg keys.
 */
package raltetia.com.accupassmanager.model.user;

import com.google.gson.annotations.SerializedName;

public class LoginByEmail
{

    @SerializedName("oauth_token")
    public String oauth_token;

    @SerializedName("granted")
    public boolean granted;

    @SerializedName("msg")
    public String msg;

}
