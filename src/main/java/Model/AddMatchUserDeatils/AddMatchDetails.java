package Model.AddMatchUserDeatils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of addMatchDetails and editMatchDetails.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class AddMatchDetails {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;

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

}
