/*
 * Holds the common reply shape of several account calls, also inherited by EditRegistration. It
 * carries a status code, a message and a UserRegistration record, read through plain accessors.
 */
package Model.UserRegistration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of signin, socialSignin, insertUser, updateStage and updateStatus.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class Registration {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * Null whenever the reply omits "UserRegistration", so read errorCode and check for null
     * before using it.
     */
    @SerializedName("UserRegistration")
    @Expose
    private UserRegistration userRegistration;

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

    public UserRegistration getUserRegistration() {
        return userRegistration;
    }

    public void setUserRegistration(UserRegistration userRegistration) {
        this.userRegistration = userRegistration;
    }

}
