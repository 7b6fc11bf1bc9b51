package Model.LikeUnlike;

/**
 * A user who viewed the user's profile; the same keys as LikeUserModel, PostedDate being when
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class ViewUserModel extends LikeUserModel {
}
