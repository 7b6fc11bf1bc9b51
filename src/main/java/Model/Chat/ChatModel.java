/*
 * Maps one element of the Chats JSON array in a GetChatModel reply to typed fields, exposing each
 * through a getter and setter with no logic of its own.
 */
package Model.Chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message: UserId sent it to ChatUserId at PostedDate ("yyyy-MM-dd HH:mm:ss").
 */
public class ChatModel {

    /**
     * Boxed, so it is null when the key is absent; compare ids with equals rather than == to avoid
     * comparing Integer references.
     */
    @SerializedName("ChatId")
    @Expose
    private Integer chatId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("ChatUserId")
    @Expose
    private Integer chatUserId;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Kept as a string, not a date type, so sorting or display formatting must parse it first.
     * Because the pattern is fixed-width, plain string order of two such values matches their time
     * order.
     */
    @SerializedName("PostedDate")
    @Expose
    private String postedDate;

    public Integer getChatId() {
        return chatId;
    }

    public void setChatId(Integer chatId) {
        this.chatId = chatId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(Integer chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

}
