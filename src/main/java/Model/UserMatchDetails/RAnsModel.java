/*
 * Holds one user's answer to a rating question as Gson parses it, keyed by capitalised JSON names.
 * RatingQueAnModel carries it under "RAns", next to the matching question, for
 * AllRatingQusAnsAdapter to display.
 */
package Model.UserMatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RAnsModel implements Serializable {

    @SerializedName("RatingAnswerId")
    @Expose
    private Integer ratingAnswerId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    /**
     * Uses the same JSON key as the id in RQueModel, which is how an answer lines up with its
     * question.
     */
    @SerializedName("RatingQuestionId")
    @Expose
    private Integer ratingQuestionId;
    /**
     * Kept as text rather than a number. AllRatingQusAnsAdapter turns it into stars, so "4" and
     * "04" both give 4 stars and any other value gives none; a null here fails there.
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
