package raltetia.com.accupassmanager.model.validation;

import com.google.gson.annotations.SerializedName;

/**
 * Result for one ticket of an uploaded check-in batch. The keys match the request's ticket_id and
 * the single check-in's result_code.
 */
public class ValidationListResult {

    @SerializedName("ticket_id")
    String id;

    @SerializedName("result_code")
    int code;

    public String getId() {
        return id;
    }

    public int getCode() {
        return code;
    }
}
