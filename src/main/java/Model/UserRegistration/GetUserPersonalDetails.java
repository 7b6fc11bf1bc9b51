/*
 * Holds the parsed reply of getUserDetailsByUserId: a status code, a message and one UserDetails
 * object, read through plain accessors.
 */
package Model.UserRegistration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getUserDetailsByUserId.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetUserPersonalDetails {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * A single object, the same UserDetails type nested in GetSelectedMatchDetailsModel; it is
     * null when the reply omits "UserDetails".
     */
    @SerializedName("UserDetails")
    @Expose
    private UserDetails userDetails;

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

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

}
