/*
 * Maps one photo entry to typed fields, read through plain accessors. It is Serializable, so
 * instances can be put in a Bundle or Intent.
 */
package Model.UserMatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One photo of a user.
 */
public class PhotoModel implements Serializable {

    /**
     * No serialVersionUID is declared, so adding, removing or renaming fields changes the computed
     * one, and older serialized copies then fail to read back.
     */
    @SerializedName("PhotoId")
    @Expose
    private Integer photoId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("PhotoUrl")
    @Expose
    private String photoUrl;

    public Integer getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Integer photoId) {
        this.photoId = photoId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

}
