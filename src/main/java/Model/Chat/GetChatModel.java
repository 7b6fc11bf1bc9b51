package Model.Chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getChatMessages and sendMessage: the messages between two users, oldest first.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class GetChatModel {

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("Msg")
    @Expose
    private String msg;
    @SerializedName("Chats")
    @Expose
    private List<ChatModel> chats;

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

    public List<ChatModel> getChats() {
        return chats;
    }

    public void setChats(List<ChatModel> chats) {
        this.chats = chats;
    }

}
