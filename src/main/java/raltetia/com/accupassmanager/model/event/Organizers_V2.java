/*
 * Holds one organizer's id, title, two image URLs and follow state as mapped by Gson from the
 * response keys. toString renders it as JSON.
 */
package raltetia.com.accupassmanager.model.event;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*主辦單位資訊*/
public class Organizers_V2 implements Serializable {

    @SerializedName("organizer_id")
    private String OrganizerId;

    @SerializedName("title")
    private String Title;

    @SerializedName("image200")
    private String Image200;

    @SerializedName("image1024")
    private String Image1024;

    /**
     * Starts as true, so an organizer whose response leaves out "is_following" is treated as
     * followed rather than unfollowed.
     */
    @SerializedName("is_following")
    private boolean isFollowing = true;

    public String getOrganizerId() {
        return OrganizerId;
    }

    public void setOrganizerId(String organizerId) {
        OrganizerId = organizerId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImage200() {
        return Image200;
    }

    public void setImage200(String image200) {
        Image200 = image200;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public String getImage1024() {
        return Image1024;
    }

    public void setImage1024(String image1024) {
        Image1024 = image1024;
    }

    @Override
    public String toString() {
        // Serializes with the annotated key names, such as "organizer_id" and "image200".
        return new Gson().toJson(this);
    }
}
