/*
 * Holds the parsed reply of getQuesAnsByUserId: a status code, a message, and a list of
 * QuestionsAnsModel entries in JSON array order, all read through plain accessors.
 */
package Model.QustionnAries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getQuesAnsByUserId: the user's questions with their answers.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetQustAriseModel {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * Filled from the "QuestionsAnswers" array. It is null if the key is missing and empty if the
     * array is empty, so guard both cases before iterating.
     */
    @SerializedName("QuestionsAnswers")
    @Expose
    private List<QuestionsAnsModel> questionsAnswers;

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

    public List<QuestionsAnsModel> getQuestionsAnswers() {
        return questionsAnswers;
    }

    public void setQuestionsAnswers(List<QuestionsAnsModel> questionsAnswers) {
        this.questionsAnswers = questionsAnswers;
    }

}
