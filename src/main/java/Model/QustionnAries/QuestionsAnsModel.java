/*
 * Pairs a question with its answer under the JSON keys Que and Ans, so Gson builds both nested
 * objects from one payload. Either one stays null if its key is missing.
 */
package Model.QustionnAries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionsAnsModel implements Serializable {

    @SerializedName("Que")
    @Expose
    private QueModel que;
    @SerializedName("Ans")
    @Expose
    private AnsModel ans;

    public QueModel getQue() {
        return que;
    }

    public void setQue(QueModel que) {
        this.que = que;
    }

    public AnsModel getAns() {
        return ans;
    }

    public void setAns(AnsModel ans) {
        this.ans = ans;
    }



}
