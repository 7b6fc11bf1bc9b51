/*
 * Pairs one question with the user's answer, mapped by Gson from the "Que" and "Ans" JSON keys.
 * AllQusAnsAdapter reads both halves for each row it shows.
 */
package Model.UserMatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionsAnswerModel implements Serializable {
    @SerializedName("Que")
    @Expose
    private QueModel queModel;
    /**
     * AllQusAnsAdapter dereferences this and the question with no null check, so both keys must be
     * present in each item.
     */
    @SerializedName("Ans")
    @Expose
    private AnsModel ansModel;

    public QueModel getQueModel() {
        return queModel;
    }

    public void setQueModel(QueModel queModel) {
        this.queModel = queModel;
    }

    public AnsModel getAnsModel() {
        return ansModel;
    }

    public void setAnsModel(AnsModel ansModel) {
        this.ansModel = ansModel;
    }
}
