/*
 * Pairs a rating question with the user's rating answer, mapped by Gson from the "RQue" and "RAns"
 * keys. Each instance backs one row in AllRatingQusAnsAdapter.
 */
package Model.UserMatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingQueAnModel implements Serializable {
    @SerializedName("RQue")
    @Expose
    private RQueModel rQueModel;
    @SerializedName("RAns")
    @Expose
    private RAnsModel rAnsModel;

    /**
     * Gson maps the fields directly, so renaming these accessors does not change which JSON keys
     * are read.
     */
    public RQueModel getRQue() {
        return rQueModel;
    }

    public void setRQue(RQueModel rQueModel) {
        this.rQueModel = rQueModel;
    }

    public RAnsModel getRAns() {
        return rAnsModel;
    }

    public void setRAns(RAnsModel rAnsModel) {
        this.rAnsModel = rAnsModel;
    }
}
