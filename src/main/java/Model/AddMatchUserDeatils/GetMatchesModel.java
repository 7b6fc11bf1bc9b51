/*
 * Carries the parsed reply of getMatchesById and FilterMatches: a status code, a message, and the
 * matched users as MatchedUsersListModel rows in the order the JSON array lists them.
 */
package Model.AddMatchUserDeatils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getMatchesById and FilterMatches. MatchedUsersList may be absent (null).
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetMatchesModel {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * Gson fills this from the "MatchedUsersList" array. An empty array gives an empty list, while
     * a missing key leaves null, so callers must tell the two apart before iterating.
     */
    @SerializedName("MatchedUsersList")
    @Expose
    private List<MatchedUsersListModel> matchedUsersList;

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

    public List<MatchedUsersListModel> getMatchedUsersList() {
        return matchedUsersList;
    }

    public void setMatchedUsersList(List<MatchedUsersListModel> matchedUsersList) {
        this.matchedUsersList = matchedUsersList;
    }

}
