/*
 * Carries one feedback entry, made up of a rating, free text and the posting user's id, as Gson
 * maps it to and from JSON through the @SerializedName keys on the private fields.
 */
package Model.Feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedBackModel {

    @SerializedName("FeedbackId")
    @Expose
    private Integer feedbackId;
    /**
     * Rate is a boxed Integer with no range check here, so any number the server sends is stored
     * as is, and the field is null when the key is absent.
     */
    @SerializedName("Rate")
    @Expose
    private Integer rate;
    @SerializedName("FeedbackData")
    @Expose
    private String feedbackData;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("PostedDate")
    @Expose
    private String postedDate;

    public Integer getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(Integer feedbackId) {
        this.feedbackId = feedbackId;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public String getFeedbackData() {
        return feedbackData;
    }

    public void setFeedbackData(String feedbackData) {
        this.feedbackData = feedbackData;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

}
