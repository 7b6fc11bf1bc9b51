/*
 * Holds one rating question as Gson parses it: its id, its text and a category id.
 * RatingQueAnModel carries it under the "RQue" key so each row can show the question.
 */
package Model.UserMatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RQueModel implements Serializable {

    @SerializedName("RatingQuestionId")
    @Expose
    private Integer ratingQuestionId;
    /**
     * Despite the plural name, AllRatingQusAnsAdapter shows this single string as one row's
     * question text.
     */
    @SerializedName("RatingQuestions")
    @Expose
    private String ratingQuestions;
    @SerializedName("RatingQuestionCategoryId")
    @Expose
    private Integer ratingQuestionCategoryId;

    public Integer getRatingQuestionId() {
        return ratingQuestionId;
    }

    public void setRatingQuestionId(Integer ratingQuestionId) {
        this.ratingQuestionId = ratingQuestionId;
    }

    public String getRatingQuestions() {
        return ratingQuestions;
    }

    public void setRatingQuestions(String ratingQuestions) {
        this.ratingQuestions = ratingQuestions;
    }

    public Integer getRatingQuestionCategoryId() {
        return ratingQuestionCategoryId;
    }

    public void setRatingQuestionCategoryId(Integer ratingQuestionCategoryId) {
        this.ratingQuestionCategoryId = ratingQuestionCategoryId;
    }

}
