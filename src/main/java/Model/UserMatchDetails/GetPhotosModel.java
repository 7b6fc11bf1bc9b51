/*
 * Holds the parsed reply of getUserPhotos and addPhoto: a status code, a message, and the user's
 * photos as PhotoModel rows in JSON array order.
 */
package Model.UserMatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getUserPhotos and addPhoto: the user's photos.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetPhotosModel {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * Filled from the "Photos" array. It is null if the key is missing and empty for an empty
     * array, so check before iterating or indexing.
     */
    @SerializedName("Photos")
    @Expose
    private List<PhotoModel> photos;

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

    public List<PhotoModel> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoModel> photos) {
        this.photos = photos;
    }

}
