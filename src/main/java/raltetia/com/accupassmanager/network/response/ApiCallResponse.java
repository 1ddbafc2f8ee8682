/*
 * Holds the outcome of an API call, which Gson fills from the JSON keys "successful" and
 * "error_code".
 */
package raltetia.com.accupassmanager.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiCallResponse implements Serializable {

    @SerializedName("successful")
    private boolean Successful;

    /**
     * If a key is missing from the JSON, Gson leaves its field at the Java default: false here, 0
     * for the error code.
     */
    @SerializedName("error_code")
    private int ErrorCode;

    public boolean isSuccessful() {
        return Successful;
    }

    public void setSuccessful(boolean successful) {
        Successful = successful;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }
}
