/*
 * Holds one rating question and a category name in a single flat object, as Gson binds them from
 * JSON. It uses the same three keys as RQue plus CategoryName. It is Serializable, so it can be
 * passed through Java serialization as one piece.
 */
package Model.RatingQus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingDetail implements Serializable{

    @SerializedName("RatingQuestionId")
    @Expose
    private Integer ratingQuestionId;
    @SerializedName("RatingQuestions")
    @Expose
    private String ratingQuestions;
    @SerializedName("RatingQuestionCategoryId")
    @Expose
    private Integer ratingQuestionCategoryId;
    /**
     * CategoryName and RatingQuestionCategoryId are two separate keys, and this class does not
     * check that the name belongs to that id.
     */
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;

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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
