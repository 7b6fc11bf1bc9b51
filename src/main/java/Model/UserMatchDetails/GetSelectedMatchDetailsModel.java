/*
 * Gathers, in one parsed getMatchesUserDetailsById reply, several views of another user: a profile
 * summary, personal details, photos, questionnaire answers and rating answers, alongside the
 * status code and message. Each part is an independent field, and any of them is null when the
 * reply omits its key.
 */
package Model.UserMatchDetails;

import Model.UserRegistration.UserDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getMatchesUserDetailsById. UserRegistrationList and UserDetailsList are single objects
 * despite their names.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetSelectedMatchDetailsModel {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * Typed as one MatchUserModel, so this key must hold a JSON object; an array there makes Gson
     * fail with a JsonSyntaxException.
     */
    @SerializedName("UserRegistrationList")
    @Expose
    private MatchUserModel userRegistrationList;
    /**
     * Reuses the UserDetails type from the registration package, so a change to its keys affects
     * this reply and getUserDetailsByUserId alike.
     */
    @SerializedName("UserDetailsList")
    @Expose
    private UserDetails userDetailsList;
    /**
     * The same PhotoModel type as in GetPhotosModel, so photo parsing stays consistent between the
     * two replies.
     */
    @SerializedName("Photos")
    @Expose
    private List<PhotoModel> photos;
    /**
     * The Java name differs from the JSON key; the SerializedName value, not the field name,
     * decides what Gson reads.
     */
    @SerializedName("QuestionsAnswers")
    @Expose
    private List<QuestionsAnswerModel> questionsAnswerModels;
    /**
     * Likewise parsed from "RatingQueAns" regardless of the field name, and null when that key is
     * absent.
     */
    @SerializedName("RatingQueAns")
    @Expose
    private List<RatingQueAnModel> ratingQueAnModels;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MatchUserModel getUserRegistrationList() {
        return userRegistrationList;
    }

    public void setUserRegistrationList(MatchUserModel userRegistrationList) {
        this.userRegistrationList = userRegistrationList;
    }

    public UserDetails getUserDetailsList() {
        return userDetailsList;
    }

    public void setUserDetailsList(UserDetails userDetailsList) {
        this.userDetailsList = userDetailsList;
    }

    public List<PhotoModel> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoModel> photos) {
        this.photos = photos;
    }

    public List<QuestionsAnswerModel> getQuestionsAnswerModels() {
        return questionsAnswerModels;
    }

    public void setQuestionsAnswerModels(List<QuestionsAnswerModel> questionsAnswerModels) {
        this.questionsAnswerModels = questionsAnswerModels;
    }

    public List<RatingQueAnModel> getRatingQueAnModels() {
        return ratingQueAnModels;
    }

    public void setRatingQueAnModels(List<RatingQueAnModel> ratingQueAnModels) {
        this.ratingQueAnModels = ratingQueAnModels;
    }

}
