/*
 * Gson request body for email login, holding account, password and an oauth_token preset by its
 * initializer, filled through chainable setters.
 */
package raltetia.com.accupassmanager.network.request;

import com.google.gson.annotations.SerializedName;

public class PostLoginByEmailRequest {
    @SerializedName("account")
    public String account;
    @SerializedName("password")
    public String password;
    @SerializedName("oauth_token")
    public String oauth_token = "YOUR_APP_KEY";

    public PostLoginByEmailRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    public PostLoginByEmailRequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
