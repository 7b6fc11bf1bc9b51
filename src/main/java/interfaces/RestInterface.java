/*
 * Declares the app's backend calls for Retrofit 1, each one asynchronous with its Callback as the
 * last parameter. Methods marked FormUrlEncoded send their Field values as form fields. Methods
 * marked Multipart send Part values, because they carry a TypedFile image. The three question
 * fetches take no parameters, so they carry no encoding annotation. The strings in Field and Part
 * are the server's parameter names, and the Java parameter names do not change what is sent.
 */
package interfaces;

import Model.AddMatchUserDeatils.AddMatchDetails;
import Model.AddMatchUserDeatils.GetMatchDetails;
import Model.AddMatchUserDeatils.GetMatchesModel;
import Model.Answer.GetAnswer;
import Model.Chat.GetChatModel;
import Model.Feedback.SendFeedback;
import Model.LikeUnlike.GetLikeModel;
import Model.LikeUnlike.GetLikeUnlikeModel;
import Model.LikeUnlike.GetVisitorModel;
import Model.MoreQustion.EditUserDetails;
import Model.MoreQustion.MoreUserDetailsResponse;
import Model.QustionnAries.GetQustAriseModel;
import Model.RatingQus.GetRatingQueAns;
import Model.RatingQus.GetRatingQus;
import Model.RatingQus.RatingAns;
import Model.SingleQustion.GetSingleQustion;
import Model.UserMatchDetails.GetPhotosModel;
import Model.UserMatchDetails.GetSelectedMatchDetailsModel;
import Model.UserRegistration.EditRegistration;
import Model.UserRegistration.GetUserPersonalDetails;
import Model.UserRegistration.Registration;
import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * The app's REST backend (Retrofit 1.9). Every call is a POST to the path named after the method;
 * parameters come in the order the call sites pass their values.
 */
public interface RestInterface {

    // ---- users ----
    @FormUrlEncoded
    @POST("/updateStage")
    void updateStage(@Field("UserId") int userId, @Field("Stage") int stage, Callback<Registration> callback);

    /**
     * The device token and device type go with the credentials, so the server can link this
     * sign-in to a device.
     */
    @FormUrlEncoded
    @POST("/signin")
    void signin(@Field("Email") String email, @Field("Password") String password, @Field("DeviceToken") String deviceToken,
                @Field("DeviceType") String deviceType, Callback<Registration> callback);

    /**
     * Has no password: SocialId and SocialType identify the account, and the other fields fill in
     * the profile when the server creates one.
     */
    @FormUrlEncoded
    @POST("/socialSignin")
    void socialSignin(@Field("Email") String email, @Field("DeviceToken") String deviceToken, @Field("DeviceType") String deviceType,
                      @Field("SocialId") String socialId, @Field("SocialType") String socialType, @Field("ProfilePic") String profilePic,
                      @Field("UserName") String userName, @Field("Gender") String gender, @Field("LookingFor") String lookingFor,
                      @Field("BirthDate") String birthDate, @Field("Age") int age, @Field("Location") String location,
                      @Field("Latitude") double latitude, @Field("Longitude") double longitude, @Field("ZipCode") String zipCode,
                      @Field("City") String city, @Field("State") String state, @Field("Country") String country,
                      Callback<Registration> callback);

    /**
     * Multipart, because ProfilePic is uploaded as a file part in the same request as the text and
     * number fields.
     */
    @Multipart
    @POST("/insertUser")
    void insertUser(@Part("UserName") String userName, @Part("Gender") String gender, @Part("LookingFor") String lookingFor,
                    @Part("Email") String email, @Part("Password") String password, @Part("Location") String location,
                    @Part("Latitude") double latitude, @Part("Longitude") double longitude, @Part("City") String city,
                    @Part("State") String state, @Part("Country") String country, @Part("ZipCode") String zipCode,
                    @Part("BirthDate") String birthDate, @Part("Age") int age, @Part("ContactNo") String contactNo,
                    @Part("ProfilePic") TypedFile profilePic, @Part("DeviceType") String deviceType,
                    @Part("DeviceToken") String deviceToken, @Part("SocialId") String socialId,
                    @Part("SocialType") String socialType, Callback<Registration> callback);

    /**
     * Multipart because of the profile picture; it sends no Gender, Email, BirthDate or Password,
     * so those fields cannot be changed through this call.
     */
    @Multipart
    @POST("/editProfile")
    void editProfile(@Part("UserId") int userId, @Part("UserName") String userName, @Part("LookingFor") String lookingFor,
                     @Part("Location") String location, @Part("Latitude") double latitude, @Part("Longitude") double longitude,
                     @Part("City") String city, @Part("State") String state, @Part("Country") String country,
                     @Part("ZipCode") String zipCode, @Part("ContactNo") String contactNo, @Part("ProfilePic") TypedFile profilePic,
                     Callback<EditRegistration> callback);

    /** status is "Online" or a last-seen time "yyyy-MM-dd HH:mm:ss". */
    @FormUrlEncoded
    @POST("/updateStatus")
    void updateStatus(@Field("UserId") int userId, @Field("Status") String status, Callback<Registration> callback);

    // ---- more details ----
    @FormUrlEncoded
    @POST("/addMoreDetails")
    void addMoreDetails(@Field("UserId") int userId, @Field("RelationshipStatus") String relationshipStatus,
                        @Field("NoOfChildren") int noOfChildren, @Field("Race") String race, @Field("Religion") String religion,
                        @Field("Language") String language, @Field("EducationLevel") String educationLevel,
                        @Field("WorkType") String workType, @Field("JobType") String jobType, @Field("Income") String income,
                        @Field("Height") double height, @Field("IsSmoke") String isSmoke, @Field("IsDrink") String isDrink,
                        @Field("LocationDistance") String locationDistance, Callback<MoreUserDetailsResponse> callback);

    /**
     * Takes the same fields in the same order as addMoreDetails, but answers with an
     * EditUserDetails instead.
     */
    @FormUrlEncoded
    @POST("/editUserdetail")
    void editUserdetail(@Field("UserId") int userId, @Field("RelationshipStatus") String relationshipStatus,
                        @Field("NoOfChildren") int noOfChildren, @Field("Race") String race, @Field("Religion") String religion,
                        @Field("Language") String language, @Field("EducationLevel") String educationLevel,
                        @Field("WorkType") String workType, @Field("JobType") String jobType, @Field("Income") String income,
                        @Field("Height") double height, @Field("IsSmoke") String isSmoke, @Field("IsDrink") String isDrink,
                        @Field("LocationDistance") String locationDistance, Callback<EditUserDetails> callback);

    /**
     * Returns the user's stored personal details for the id given.
     */
    @FormUrlEncoded
    @POST("/getUserDetailsByUserId")
    void getUserDetailsByUserId(@Field("UserId") int userId, Callback<GetUserPersonalDetails> callback);

    // ---- match preferences (key order of Matchdetail) ----
    @FormUrlEncoded
    @POST("/addMatchDetails")
    void addMatchDetails(@Field("UserId") int userId, @Field("MatchReligion") String religion, @Field("MatchDrink") String drink,
                         @Field("MatchSmoke") String smoke, @Field("MatchRace") String race,
                         @Field("MatchEducationImp") String education, @Field("MatchJobType") String jobType,
                         @Field("MatchAgeRange") String ageRange, @Field("MatchChildren") String children,
                         Callback<AddMatchDetails> callback);

    /**
     * The parameter order differs from addMatchDetails: race comes second here, before drink and
     * smoke, so callers must pass the values in this order.
     */
    @FormUrlEncoded
    @POST("/editMatchDetails")
    void editMatchDetails(@Field("UserId") int userId, @Field("MatchReligion") String religion, @Field("MatchRace") String race,
                          @Field("MatchDrink") String drink, @Field("MatchSmoke") String smoke,
                          @Field("MatchEducationImp") String education, @Field("MatchJobType") String jobType,
                          @Field("MatchAgeRange") String ageRange, @Field("MatchChildren") String children,
                          Callback<AddMatchDetails> callback);

    /**
     * Returns the stored match preferences for the user.
     */
    @FormUrlEncoded
    @POST("/getMatchDetails")
    void getMatchDetails(@Field("UserId") int userId, Callback<GetMatchDetails> callback);

    // ---- matches ----
    @FormUrlEncoded
    @POST("/getMatchesById")
    void getMatchesById(@Field("UserId") int userId, Callback<GetMatchesModel> callback);

    /**
     * Age, height and location are sent as strings and Online as a boolean; the reply has the same
     * type as getMatchesById, so both can fill the same list.
     */
    @FormUrlEncoded
    @POST("/FilterMatches")
    void FilterMatches(@Field("UserId") int userId, @Field("Age") String age, @Field("Height") String height,
                       @Field("Location") String location, @Field("RelationshipStatus") String relationshipStatus,
                       @Field("Online") boolean online, Callback<GetMatchesModel> callback);

    /**
     * Id is the user being viewed and MyId is the current user, in that order.
     */
    @FormUrlEncoded
    @POST("/getMatchesUserDetailsById")
    void getMatchesUserDetailsById(@Field("Id") int id, @Field("MyId") int myId, Callback<GetSelectedMatchDetailsModel> callback);

    /**
     * Here MyId comes first and Id second, the reverse of getMatchesUserDetailsById.
     */
    @FormUrlEncoded
    @POST("/likeUnlike")
    void likeUnlike(@Field("MyId") int myId, @Field("Id") int id, Callback<GetLikeUnlikeModel> callback);

    /**
     * Lists the users in the likes list for the given user.
     */
    @FormUrlEncoded
    @POST("/getLikeUsersList")
    void getLikeUsersList(@Field("UserId") int userId, Callback<GetLikeModel> callback);

    /**
     * Lists the users in the views list for the given user.
     */
    @FormUrlEncoded
    @POST("/getViewUsersList")
    void getViewUsersList(@Field("UserId") int userId, Callback<GetVisitorModel> callback);

    // ---- questions ----
    @FormUrlEncoded
    @POST("/getQuesAnsByUserId")
    void getQuesAnsByUserId(@Field("UserId") int userId, Callback<GetQustAriseModel> callback);

    /**
     * Records a first answer; editAnswers sends the same three fields to change an answer that
     * already exists.
     */
    @FormUrlEncoded
    @POST("/addAnswers")
    void addAnswers(@Field("UserId") int userId, @Field("QuestionId") int questionId, @Field("AnswerText") String answerText,
                    Callback<GetAnswer> callback);

    /**
     * Same fields and the same response type as addAnswers.
     */
    @FormUrlEncoded
    @POST("/editAnswers")
    void editAnswers(@Field("UserId") int userId, @Field("QuestionId") int questionId, @Field("AnswerText") String answerText,
                     Callback<GetAnswer> callback);

    /**
     * The rating answer is sent as text, even though it holds a rate.
     */
    @FormUrlEncoded
    @POST("/addRatingAnswers")
    void addRatingAnswers(@Field("UserId") int userId, @Field("RatingQuestionId") int ratingQuestionId,
                          @Field("RatingAnswerText") String ratingAnswerText, Callback<RatingAns> callback);

    /**
     * EditUserRatingQusFragment sends the rate last tapped on a rating page through this call.
     */
    @FormUrlEncoded
    @POST("/editRatingAnswers")
    void editRatingAnswers(@Field("UserId") int userId, @Field("RatingQuestionId") int ratingQuestionId,
                           @Field("RatingAnswerText") String ratingAnswerText, Callback<RatingAns> callback);

    /**
     * Each entry in the reply pairs a rating question with the user's answer to it.
     */
    @FormUrlEncoded
    @POST("/getRatingAnsByUserId")
    void getRatingAnsByUserId(@Field("UserId") int userId, Callback<GetRatingQueAns> callback);

    /**
     * Has no fields, so it is not form-encoded; Retrofit 1 rejects a FormUrlEncoded method that
     * has no Field.
     */
    @POST("/getSingleQustion")
    void getSingleQustion(Callback<GetSingleQustion> callback);

    /**
     * Uses the same response type as getSingleQustion.
     */
    @POST("/getMultipleQustion")
    void getMultipleQustion(Callback<GetSingleQustion> callback);

    /**
     * Returns the rating questions themselves, without any user's answers.
     */
    @POST("/getRatingQuestion")
    void getRatingQuestion(Callback<GetRatingQus> callback);

    // ---- photos, chat, feedback ----
    @FormUrlEncoded
    @POST("/getUserPhotos")
    void getUserPhotos(@Field("UserId") int userId, Callback<GetPhotosModel> callback);

    /**
     * Multipart, because the photo is a file; the reply is the full photo list, as it is for
     * getUserPhotos.
     */
    @Multipart
    @POST("/addPhoto")
    void addPhoto(@Part("UserId") int userId, @Part("Photo") TypedFile photo, Callback<GetPhotosModel> callback);

    /**
     * Fetches the messages between the user and ChatUserId.
     */
    @FormUrlEncoded
    @POST("/getChatMessages")
    void getChatMessages(@Field("UserId") int userId, @Field("ChatUserId") int chatUserId, Callback<GetChatModel> callback);

    /**
     * The reply uses the same model as getChatMessages.
     */
    @FormUrlEncoded
    @POST("/sendMessage")
    void sendMessage(@Field("UserId") int userId, @Field("ChatUserId") int chatUserId, @Field("Message") String message,
                     Callback<GetChatModel> callback);

    /**
     * Here UserId is the last field, after the rate and the feedback text.
     */
    @FormUrlEncoded
    @POST("/giveFeedback")
    void giveFeedback(@Field("Rate") int rate, @Field("FeedbackData") String feedbackData, @Field("UserId") int userId,
                      Callback<SendFeedback> callback);
}
