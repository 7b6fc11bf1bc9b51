package Model.UserMatchDetails;

import Model.AddMatchUserDeatils.MatchedUsersListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The other user on the match details screen: the keys of a matches-list user, Status being
 * "Online" or a last-seen time "yyyy-MM-dd HH:mm:ss"; LikeOrNot says whether the asking user likes
 * this one.
 */
public class MatchUserModel extends MatchedUsersListModel {

    @SerializedName("LikeOrNot")
    @Expose
    private Boolean likeOrNot;

    public boolean getLikeOrNot() {
        return likeOrNot;
    }

    public void setLikeOrNot(Boolean likeOrNot) {
        this.likeOrNot = likeOrNot;
    }

}
