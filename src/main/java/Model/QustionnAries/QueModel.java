/*
 * Holds one questionnaire question as Gson binds it from JSON. It implements Serializable so that
 * a QuestionsAnsModel nesting it can go through Java serialization.
 */
package Model.QustionnAries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueModel implements Serializable {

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
     * QuestionOptions is one string rather than a list, and this class does not split it, so
     * whatever separates the options is left to the reader to handle.
     */
    @SerializedName("QuestionOptions")
    @Expose
    private String questionOptions;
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

    public String getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(String questionOptions) {
        this.questionOptions = questionOptions;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

}
