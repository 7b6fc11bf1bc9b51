/*
 * Holds a user's answer to one rating question as Gson binds it from JSON, using the same four
 * keys and types as Answers. It implements Serializable so that RatingQueAn, which nests it, can
 * be serialized whole.
 */
package Model.RatingQus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RAns implements Serializable {

    @SerializedName("RatingAnswerId")
    @Expose
    private Integer ratingAnswerId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("RatingQuestionId")
    @Expose
    private Integer ratingQuestionId;
    /**
     * The answer is kept as free text, and nothing here checks it against the question it refers
     * to by RatingQuestionId.
     */
    @SerializedName("RatingAnswerText")
    @Expose
    private String ratingAnswerText;

    public Integer getRatingAnswerId() {
        return ratingAnswerId;
    }

    public void setRatingAnswerId(Integer ratingAnswerId) {
        this.ratingAnswerId = ratingAnswerId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getRatingQuestionId() {
        return ratingQuestionId;
    }

    public void setRatingQuestionId(Integer ratingQuestionId) {
        this.ratingQuestionId = ratingQuestionId;
    }

    public String getRatingAnswerText() {
        return ratingAnswerText;
    }

    public void setRatingAnswerText(String ratingAnswerText) {
        this.ratingAnswerText = ratingAnswerText;
    }

}
