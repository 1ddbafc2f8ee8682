/*
 * Gson model of the reply to postLoginByFB. Gson fills the fields from the JSON keys named in the
 * annotations and callers read them through plain getters. The setters allow an instance to be
 * built or changed by hand.
 */
package raltetia.com.accupassmanager.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookAccountResponse {

    /**
     * All flags are boxed Booleans, so a key absent from the reply leaves the field null rather
     * than false, and callers must check for null before unboxing.
     */
    @SerializedName("email_exist")
    @Expose
    private Boolean emailExist;
    @SerializedName("phone_exist")
    @Expose
    private Boolean phoneExist;
    @SerializedName("inexpires")
    @Expose
    private Boolean inexpires;
    @SerializedName("granted")
    @Expose
    private Boolean granted;
    @SerializedName("oauth_token")
    @Expose
    private String oauthToken;
    /**
     * msg is stored as sent and is null when the key is missing.
     */
    @SerializedName("msg")
    @Expose
    private String msg;

    /**
     * 
     * @return
     *     The emailExist
     */
    public Boolean getEmailExist() {
        return emailExist;
    }

    /**
     * 
     * @param emailExist
     *     The email_exist
     */
    public void setEmailExist(Boolean emailExist) {
        this.emailExist = emailExist;
    }

    /**
     * 
     * @return
     *     The phoneExist
     */
    public Boolean getPhoneExist() {
        return phoneExist;
    }

    /**
     * 
     * @param phoneExist
     *     The phone_exist
     */
    public void setPhoneExist(Boolean phoneExist) {
        this.phoneExist = phoneExist;
    }

    /**
     * 
     * @return
     *     The inexpires
     */
    public Boolean getInexpires() {
        return inexpires;
    }

    /**
     * 
     * @param inexpires
     *     The inexpires
     */
    public void setInexpires(Boolean inexpires) {
        this.inexpires = inexpires;
    }

    /**
     * 
     * @return
     *     The granted
     */
    public Boolean getGranted() {
        return granted;
    }

    /**
     * 
     * @param granted
     *     The granted
     */
    public void setGranted(Boolean granted) {
        this.granted = granted;
    }

    /**
     * 
     * @return
     *     The oauthToken
     */
    public String getOauthToken() {
        return oauthToken;
    }

    /**
     * 
     * @param oauthToken
     *     The oauth_token
     */
    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    /**
     * 
     * @return
     *     The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 
     * @param msg
     *     The msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

}
