package Model.UserMatchDetails;

/**
 * A user's answer to a question, the same keys as the questionnaire's AnsModel; a Multiple
 * question's options come comma-joined. Serializable, as it travels inside QuestionsAnswerModel in
 * Intents.
 */
public class AnsModel extends Model.QustionnAries.AnsModel {
}
