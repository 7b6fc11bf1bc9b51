/*
 * Holds one rating question, with its text and the id of its category, as Gson binds them from
 * JSON. It is Serializable so it can be carried inside a serialized RatingQueAn. The category is
 * only an id here, while RatingDetail and RatingQueAn carry a CategoryName beside it.
 */
package Model.RatingQus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RQue implements Serializable{

    @SerializedName("RatingQuestionId")
    @Expose
    private Integer ratingQuestionId;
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
