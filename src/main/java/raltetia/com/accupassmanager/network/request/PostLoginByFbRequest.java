/*
 * Gson request body for Facebook login, carrying access token, expiry, signed request and user ID
 * under the JSON keys named in the annotations. Each setter returns this so calls chain, and
 * oauth_token is preset by its initializer with no setter.
 */
package raltetia.com.accupassmanager.network.request;

import com.google.gson.annotations.SerializedName;

public class PostLoginByFbRequest {

    @SerializedName("accesstoken")
    public String accesstoken;
    @SerializedName("expiresin")
    public String expiresin;
    @SerializedName("signedrequest")
    public String signedrequest;
    @SerializedName("userid")
    public String userid;
    @SerializedName("oauth_token")
    public String oauth_token = "YOUR_APP_KEY";

    public PostLoginByFbRequest setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
        return this;
    }

    public PostLoginByFbRequest setExpiresin(String expiresin) {
        this.expiresin = expiresin;
        return this;
    }

    public PostLoginByFbRequest setSignedrequest(String signedrequest) {
        this.signedrequest = signedrequest;
        return this;
    }

    public PostLoginByFbRequest setUserid(String userid) {
        this.userid = userid;
        return this;
    }
}
