package adapter.LikeVisitor;

import Model.LikeUnlike.LikeUserModel;
import Model.LikeUnlike.ViewUserModel;

import android.content.Context;

import java.util.ArrayList;

/**
 * The users who viewed my profile, in LikeListAdapter's list_like_users rows. Tapping a row opens
 * UserMatchDetailsActivity for that user.
 */
public class VisitorListAdapter extends LikeListAdapter {

    public VisitorListAdapter(Context ctx, ArrayList<ViewUserModel> visitors) {
        super(ctx, new ArrayList<LikeUserModel>(visitors));
    }
}
