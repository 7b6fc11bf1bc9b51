/*
 * Holds one question record read from JSON by Gson, with each field tied to a capitalised JSON key
 * through @SerializedName. Callers read and write it only through plain getters and setters. It
 * implements Serializable, so it can be passed between Android components.
 */
package Model.SingleQustion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionDetail implements Serializable {
    @SerializedName("QuestionId")
    @Expose
    private Integer questionId;
    @SerializedName("QuestionText")
    @Expose
    private String questionText;
    @SerializedName("QuestionFlag")
    @Expose
    private String questionFlag;
    /**
     * This is typed as Object, so Gson keeps whatever JSON shape arrives. A JSON object becomes a
     * map, an array becomes a list, and a string stays a String, so callers must check the runtime
     * type before casting.
     */
    @SerializedName("QuestionOptions")
    @Expose
    private Object questionOptions;
    @SerializedName("PostedDate")
    @Expose
    private String postedDate;
    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }
    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionFlag() {
        return questionFlag;
    }

    public void setQuestionFlag(String questionFlag) {
        this.questionFlag = questionFlag;
    }

    public Object getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(Object questionOptions) {
        this.questionOptions = questionOptions;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }
}
