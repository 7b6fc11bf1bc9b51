/*
 * Maps a user's personal details object to typed fields, one per JSON key, with plain getter and
 * setter pairs; the same type is nested in the GetUserPersonalDetails and
 * GetSelectedMatchDetailsModel replies. Most values stay as raw strings, and only the id, the
 * children count and the height are typed as numbers.
 */
package Model.UserRegistration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's personal details (the answers of MoreUserDetailsActivity). Height is in cm.
 */
public class UserDetails {

    @SerializedName("UserId")
    @Expose
    private Integer userId;
    /**
     * Free text from the server; no set of allowed values is enforced here.
     */
    @SerializedName("RelationshipStatus")
    @Expose
    private String relationshipStatus;
    /**
     * Boxed Integer, so it is null when the key is absent or JSON null, which differs from a count
     * of 0.
     */
    @SerializedName("NoOfChildren")
    @Expose
    private Integer noOfChildren;
    @SerializedName("Race")
    @Expose
    private String race;
    @SerializedName("Religion")
    @Expose
    private String religion;
    @SerializedName("Language")
    @Expose
    private String language;
    @SerializedName("EducationLevel")
    @Expose
    private String educationLevel;
    @SerializedName("WorkType")
    @Expose
    private String workType;
    @SerializedName("JobType")
    @Expose
    private String jobType;
    /**
     * Kept as text, so any numeric comparison or range filter must parse it first.
     */
    @SerializedName("Income")
    @Expose
    private String income;
    /**
     * Double, so a JSON number like 170.5 parses directly into centimeters; a value Gson cannot
     * read as a number makes parsing of the whole reply fail.
     */
    @SerializedName("Height")
    @Expose
    private Double height;
    /**
     * IsSmoke and IsDrink are strings, not booleans, despite the Is prefix, so compare them
     * against the exact text the server sends.
     */
    @SerializedName("IsSmoke")
    @Expose
    private String isSmoke;
    @SerializedName("IsDrink")
    @Expose
    private String isDrink;
    /**
     * Stored as text, so any distance arithmetic must parse it first.
     */
    @SerializedName("LocationDistance")
    @Expose
    private String locationDistance;

    /**
     * Getters return the boxed field as-is, so a null passes straight through to the caller.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public Integer getNoOfChildren() {
        return noOfChildren;
    }

    public void setNoOfChildren(Integer noOfChildren) {
        this.noOfChildren = noOfChildren;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEducationLevel() {
        return educationLevel;
    }

    public void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public String getIsSmoke() {
        return isSmoke;
    }

    public void setIsSmoke(String isSmoke) {
        this.isSmoke = isSmoke;
    }

    public String getIsDrink() {
        return isDrink;
    }

    public void setIsDrink(String isDrink) {
        this.isDrink = isDrink;
    }

    public String getLocationDistance() {
        return locationDistance;
    }

    public void setLocationDistance(String locationDistance) {
        this.locationDistance = locationDistance;
    }

}
