/*
 * Groups a rating question, an answer and a category name, with Gson building the nested RQue and
 * RAns from the JSON objects under the keys RQue and RAns. Both nested types are Serializable, so
 * the whole group can be serialized at once.
 */
package Model.RatingQus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingQueAn implements Serializable {

    @SerializedName("RQue")
    @Expose
    private RQue rQue;
    @SerializedName("RAns")
    @Expose
    private RAns rAns;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;

    public RQue getRQue() {
        return rQue;
    }

    public void setRQue(RQue rQue) {
        this.rQue = rQue;
    }

    public RAns getRAns() {
        return rAns;
    }

    public void setRAns(RAns rAns) {
        this.rAns = rAns;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
