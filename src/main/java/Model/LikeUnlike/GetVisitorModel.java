/*
 * Holds the parsed reply of getViewUsersList: a status code, a message, and the profile viewers as
 * ViewUserModel rows, which carry LikeUserModel's fields by inheritance.
 */
package Model.LikeUnlike;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getViewUsersList. ErrorCode 1 means no visitors yet.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetVisitorModel {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * Null whenever the reply omits the "ViewUsers" key, so check errorCode and guard against null
     * before iterating.
     */
    @SerializedName("ViewUsers")
    @Expose
    private List<ViewUserModel> viewUsers;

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

    public List<ViewUserModel> getViewUsers() {
        return viewUsers;
    }

    public void setViewUsers(List<ViewUserModel> viewUsers) {
        this.viewUsers = viewUsers;
    }

}
