/*
 * Holds one set of match preferences for a user as Gson maps it to and from JSON, with each field
 * bound to the capitalised key in its @SerializedName. Gson reads and writes the private fields
 * directly, so the getters and setters serve only the app's own code, and renaming a Java field
 * leaves the JSON key unchanged. All values are boxed numbers or strings, so any key missing from
 * the payload leaves its field null rather than zero.
 */
package Model.AddMatchUserDeatils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Matchdetail {

    @SerializedName("MatchDetailId")
    @Expose
    private Integer matchDetailId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("MatchReligion")
    @Expose
    private String matchReligion;
    @SerializedName("MatchRace")
    @Expose
    private String matchRace;
    @SerializedName("MatchDrink")
    @Expose
    private String matchDrink;
    @SerializedName("MatchSmoke")
    @Expose
    private String matchSmoke;
    @SerializedName("MatchEducationImp")
    @Expose
    private String matchEducationImp;
    @SerializedName("MatchJobType")
    @Expose
    private String matchJobType;
    /**
     * The age range arrives as a single string, not as two numbers, so any bounds inside it have
     * to be parsed by the caller.
     */
    @SerializedName("MatchAgeRange")
    @Expose
    private String matchAgeRange;
    @SerializedName("MatchChildren")
    @Expose
    private String matchChildren;
    /**
     * The posted date is kept as the raw JSON string, and Gson does no date parsing on it, so any
     * format checks belong to whoever reads it.
     */
    @SerializedName("PostedDate")
    @Expose
    private String postedDate;

    /**
     * Returns null, not 0, when the payload had no MatchDetailId, so unboxing the result into an
     * int would throw a NullPointerException.
     */
    public Integer getMatchDetailId() {
        return matchDetailId;
    }

    public void setMatchDetailId(Integer matchDetailId) {
        this.matchDetailId = matchDetailId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getMatchReligion() {
        return matchReligion;
    }

    public void setMatchReligion(String matchReligion) {
        this.matchReligion = matchReligion;
    }

    public String getMatchRace() {
        return matchRace;
    }

    public void setMatchRace(String matchRace) {
        this.matchRace = matchRace;
    }

    public String getMatchDrink() {
        return matchDrink;
    }

    public void setMatchDrink(String matchDrink) {
        this.matchDrink = matchDrink;
    }

    public String getMatchSmoke() {
        return matchSmoke;
    }

    public void setMatchSmoke(String matchSmoke) {
        this.matchSmoke = matchSmoke;
    }

    public String getMatchEducationImp() {
        return matchEducationImp;
    }

    public void setMatchEducationImp(String matchEducationImp) {
        this.matchEducationImp = matchEducationImp;
    }

    public String getMatchJobType() {
        return matchJobType;
    }

    public void setMatchJobType(String matchJobType) {
        this.matchJobType = matchJobType;
    }

    public String getMatchAgeRange() {
        return matchAgeRange;
    }

    public void setMatchAgeRange(String matchAgeRange) {
        this.matchAgeRange = matchAgeRange;
    }

    public String getMatchChildren() {
        return matchChildren;
    }

    public void setMatchChildren(String matchChildren) {
        this.matchChildren = matchChildren;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

}
