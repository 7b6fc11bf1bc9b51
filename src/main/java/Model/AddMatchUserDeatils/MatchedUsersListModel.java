/*
 * Maps one entry of the MatchedUsersList JSON array to typed fields, one per key, each read and
 * written through a plain getter and setter pair. MatchUserModel extends it to add LikeOrNot, so
 * key changes here reach both replies.
 */
package Model.AddMatchUserDeatils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user in the matches list.
 */
public class MatchedUsersListModel {

    /**
     * Gson sets these private fields by reflection from the SerializedName values, so renaming a
     * Java field is harmless but changing a key string changes what is parsed.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * Boxed Integer, so a missing or JSON-null Age stays null, and unboxing it into an int then
     * throws NullPointerException.
     */
    @SerializedName("Age")
    @Expose
    private Integer age;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("ProfilePic")
    @Expose
    private String profilePic;
    /**
     * Kept as raw text from the "Status" key, with no parsing or validation here.
     */
    @SerializedName("Status")
    @Expose
    private String status;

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

}
