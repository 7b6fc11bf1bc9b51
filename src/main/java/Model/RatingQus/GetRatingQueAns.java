/*
 * Holds the parsed reply of getRatingAnsByUserId: a status code, a message, and RatingQueAn
 * entries in JSON array order, read through plain accessors.
 */
package Model.RatingQus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getRatingAnsByUserId: the user's rating answers, for editing.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetRatingQueAns {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * Filled from the "RatingQueAns" array. It is null if the key is missing and empty if the
     * array is empty, so check both before iterating.
     */
    @SerializedName("RatingQueAns")
    @Expose
    private List<RatingQueAn> ratingQueAns;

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

    public List<RatingQueAn> getRatingQueAns() {
        return ratingQueAns;
    }

    public void setRatingQueAns(List<RatingQueAn> ratingQueAns) {
        this.ratingQueAns = ratingQueAns;
    }

}
