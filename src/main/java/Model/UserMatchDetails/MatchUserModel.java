package Model.UserMatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The other user on the match details screen. Status is "Online" or a last-seen time
 * "yyyy-MM-dd HH:mm:ss"; LikeOrNot says whether the asking user likes this one.
 */
public class MatchUserModel {

    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Age")
    @Expose
    private Integer age;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("ProfilePic")
    @Expose
    private String profilePic;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("LikeOrNot")
    @Expose
    private Boolean likeOrNot;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getLikeOrNot() {
        return likeOrNot;
    }

    public void setLikeOrNot(Boolean likeOrNot) {
        this.likeOrNot = likeOrNot;
    }

}
