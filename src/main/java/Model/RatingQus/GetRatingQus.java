/*
 * Holds the parsed reply of getRatingQuestion: a status code, a message, and the RatingDetail
 * entries in JSON array order.
 */
package Model.RatingQus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getRatingQuestion.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetRatingQus {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * Filled from the "RatingDetails" array. It is null if the key is missing and empty for an
     * empty array, so guard before iterating.
     */
    @SerializedName("RatingDetails")
    @Expose
    private List<RatingDetail> ratingDetails;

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

    public List<RatingDetail> getRatingDetails() {
        return ratingDetails;
    }

    public void setRatingDetails(List<RatingDetail> ratingDetails) {
        this.ratingDetails = ratingDetails;
    }

}
