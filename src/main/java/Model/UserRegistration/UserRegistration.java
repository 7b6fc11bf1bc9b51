/*
 * Holds the signed-in user's profile as Gson reads it from server JSON and writes it back. Each
 * field's @SerializedName gives its PascalCase key, so renaming a Java field leaves the wire
 * format unchanged, while editing an annotation changes it. Every field is also marked @Expose,
 * which matters only to a Gson built to skip unmarked fields. Setters accept boxed values,
 * including null, while the id, stage, membership and coordinate getters return primitives; getAge
 * alone keeps the boxed Integer, so an absent age reaches callers as null. The accessors do no
 * checking or conversion.
 */
package Model.UserRegistration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, as the server sends it; also kept as JSON in UserSharedPrefrence.
 * getUserId, getStage, getMembershipId, getLatitude and getLongitude unbox: a missing key throws
 * NullPointerException there.
 */
public class UserRegistration {

    /**
     * Read from the "UserId" key; for example {"UserId": 42} leaves 42 here, and getUserId returns
     * 42.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("Stage")
    @Expose
    private Integer stage;
    @SerializedName("MembershipId")
    @Expose
    private Integer membershipId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("LookingFor")
    @Expose
    private String lookingFor;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("ZipCode")
    @Expose
    private String zipCode;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Country")
    @Expose
    private String country;
    /**
     * Boxed, so an absent or null "Latitude" leaves null here rather than 0.0; the same holds for
     * longitude.
     */
    @SerializedName("Latitude")
    @Expose
    private Double latitude;
    @SerializedName("Longitude")
    @Expose
    private Double longitude;
    @SerializedName("ProfilePic")
    @Expose
    private String profilePic;
    /**
     * Stored as the server's text; nothing here parses it or checks it against age.
     */
    @SerializedName("BirthDate")
    @Expose
    private String birthDate;
    /**
     * Read from "Age" and kept apart from birthDate; it is not derived from it here.
     */
    @SerializedName("Age")
    @Expose
    private Integer age;
    @SerializedName("Status")
    @Expose
    private String status;

    /**
     * Unboxing here also throws after setUserId(null), not only when the key was missing from the
     * JSON.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    public int getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(Integer membershipId) {
        this.membershipId = membershipId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLookingFor() {
        return lookingFor;
    }

    public void setLookingFor(String lookingFor) {
        this.lookingFor = lookingFor;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * Returns the boxed value untouched, so callers that build text see null as null; for example,
     * null + " years" gives "null years".
     */
    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
