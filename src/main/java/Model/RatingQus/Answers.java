/*
 * Holds one answer to a rating question as Gson binds it from JSON, with the same four keys and
 * types as RAns. Unlike RAns, it does not implement Serializable, so it cannot go through Java
 * serialization.
 */
package Model.RatingQus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answers {

    @SerializedName("RatingAnswerId")
    @Expose
    private Integer ratingAnswerId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    /**
     * RatingQuestionId matches the id field in RQue and RatingDetail. This class only stores the
     * number and does not look the question up.
     */
    @SerializedName("RatingQuestionId")
    @Expose
    private Integer ratingQuestionId;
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
