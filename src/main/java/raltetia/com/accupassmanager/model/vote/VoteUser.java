/*
 * Gson fills name; the class is Serializable, so a VoteChoice holding these can go into a Bundle.
 */
package raltetia.com.accupassmanager.model.vote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoteUser implements Serializable
{
    @SerializedName("name")
    String name;

    public String getName()
    {
        return name;
    }
}
