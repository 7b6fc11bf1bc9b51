/*
 * Holds the parsed reply shared by the single- and multiple-question calls, which use one JSON
 * shape: a status code, a message, and QuestionDetail entries in array order.
 */
package Model.SingleQustion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getSingleQustion and getMultipleQustion.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetSingleQustion {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * Filled from the "QuestionDetails" array. It is null if the key is missing and empty for an
     * empty array, so guard before iterating.
     */
    @SerializedName("QuestionDetails")
    @Expose
    private List<QuestionDetail> questionDetails;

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

    public List<QuestionDetail> getQuestionDetails() {
        return questionDetails;
    }

    public void setQuestionDetails(List<QuestionDetail> questionDetails) {
        this.questionDetails = questionDetails;
    }

}
