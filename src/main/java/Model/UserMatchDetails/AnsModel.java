package Model.UserMatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's answer to a question; a Multiple question's options come comma-joined. Serializable,
 * as it travels inside QuestionsAnswerModel in Intents.
 */
public class AnsModel implements Serializable {

    @SerializedName("AnswerId")
    @Expose
    private Integer answerId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("QuestionId")
    @Expose
    private Integer questionId;
    @SerializedName("AnswerText")
    @Expose
    private String answerText;

    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

}
