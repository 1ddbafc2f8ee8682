/*
 * Gson model of the batch verification reply, in which the array under ticketVerifyCodeList
 * becomes validationResults, left null if that key is absent.
 */
package raltetia.com.accupassmanager.network.response;

import raltetia.com.accupassmanager.model.validation.ValidationListResult;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PutVerifyTicketListResponse {

    @SerializedName("ticketVerifyCodeList")
    ArrayList<ValidationListResult> validationResults;

    public ArrayList<ValidationListResult> getValidationResults() {
        return validationResults;
    }
}
