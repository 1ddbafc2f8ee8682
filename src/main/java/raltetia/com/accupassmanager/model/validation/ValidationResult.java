/*
 * Carries the reply to one ticket verification. Gson fills the result code and the verified time
 * from the JSON, and the checked ticket is attached afterwards, so toString can print all three as
 * JSON.
 */
package raltetia.com.accupassmanager.model.validation;

import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidationResult implements Serializable
{
    @SerializedName("result_code")
    private int Result;

    @SerializedName("verified_time")
    private String VerifiedTime;

    /**
     * Gson maps this under its own name, ticket_v2, since it has no SerializedName.
     */
    public EventTicket_V2 ticket_v2;

    public int getResult()
    {
        return Result;
    }

    public void setResult(int result)
    {
        Result = result;
    }

    /**
     * Throws NumberFormatException when the text is null or is not a whole number.
     */
    public void setResult(String result) {
        Result = Integer.parseInt(result);
    }

    public String getVerifiedTime()
    {
        return VerifiedTime;
    }

    public void setVerifiedTime(String verifiedTime)
    {
        VerifiedTime = verifiedTime;
    }

    public EventTicket_V2 getTicket_v2()
    {
        return ticket_v2;
    }

    public void setTicket_v2(EventTicket_V2 ticket_v2)
    {
        this.ticket_v2 = ticket_v2;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
