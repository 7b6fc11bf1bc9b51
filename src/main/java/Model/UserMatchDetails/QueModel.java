/*
 * Holds the question half of a question-and-answer pair, parsed by Gson from the "Que" key of
 * QuestionsAnswerModel. Its JSON keys match QuestionDetail's, but every field other than the id is
 * a plain String. It implements Serializable, so the parsed data can travel inside Android bundles
 * and intents.
 */
package Model.UserMatchDetails;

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
     * Unlike QuestionDetail, options are typed as String here. A JSON string or number fits, but
     * an options array or object in the response makes Gson fail to parse the whole record.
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
