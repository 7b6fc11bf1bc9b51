/*
 * Holds two user ids side by side, UserIdWhoLiked and UserId, plus the like's own id, as Gson
 * binds them from JSON. Both ids are plain Integers, so nothing here stops them from being equal
 * or null.
 */
package Model.LikeUnlike;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikesModel {

    @SerializedName("LikeId")
    @Expose
    private Integer likeId;
    @SerializedName("UserIdWhoLiked")
    @Expose
    private Integer userIdWhoLiked;
    @SerializedName("UserId")
    @Expose
    private Integer userId;

    public Integer getLikeId() {
        return likeId;
    }

    public void setLikeId(Integer likeId) {
        this.likeId = likeId;
    }

    public Integer getUserIdWhoLiked() {
        return userIdWhoLiked;
    }

    public void setUserIdWhoLiked(Integer userIdWhoLiked) {
        this.userIdWhoLiked = userIdWhoLiked;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
