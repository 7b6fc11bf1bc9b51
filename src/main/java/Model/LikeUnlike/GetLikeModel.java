/*
 * Holds the parsed reply of getLikeUsersList: a status code, a message, and the users who liked as
 * LikeUserModel rows in JSON array order.
 */
package Model.LikeUnlike;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getLikeUsersList. ErrorCode 1 means nobody liked the user yet.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetLikeModel {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * Null whenever the reply omits the "LikeUsers" key, so read errorCode and guard against null
     * before iterating.
     */
    @SerializedName("LikeUsers")
    @Expose
    private List<LikeUserModel> likeUsers;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<LikeUserModel> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<LikeUserModel> likeUsers) {
        this.likeUsers = likeUsers;
    }

}
