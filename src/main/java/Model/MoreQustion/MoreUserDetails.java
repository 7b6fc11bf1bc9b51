package Model.MoreQustion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * One answer given on a question page: the page position, the question and the answer. Lists of
 * these are kept as JSON by the *SharedPreference classes.
 */
public class MoreUserDetails {

    @SerializedName("Position")
    @Expose
    private Integer position;
    @SerializedName("Question")
    @Expose
    private String question;
    @SerializedName("Answer")
    @Expose
    private String answer;

    public MoreUserDetails(int position, String question, String answer) {
        this.position = position;
        this.question = question;
        this.answer = answer;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Puts the answer in the list, in place of an earlier answer to the same page or else at the
     * end, so a page tapped twice keeps one answer.
     */
    public static void put(List<MoreUserDetails> answers, MoreUserDetails answer) {
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).position.equals(answer.position)) {
                answers.set(i, answer);
                return;
            }
        }
        answers.add(answer);
    }

    /**
     * By value, so removeFavorite finds an entry in a list read back from JSON.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MoreUserDetails && fields().equals(((MoreUserDetails) o).fields());
    }

    @Override
    public int hashCode() {
        return fields().hashCode();
    }

    private List<Object> fields() {
        return Arrays.<Object>asList(position, question, answer);
    }
}
