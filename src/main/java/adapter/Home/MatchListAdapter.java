/*
 * Binds each MatchedUsersListModel to a list_match_users cell and wires a click that starts the
 * details screen with the user's id as a string extra, then plays a left slide. The adapter reads
 * the list it was given directly, so that list's size and order are the grid's.
 */
package adapter.Home;

import Model.AddMatchUserDeatils.MatchedUsersListModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.coolmatch.R;
import com.galbeto.coolmatch.UserMatchDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells of the user's matches: picture, name and age. Tapping a cell opens
 * UserMatchDetailsActivity for that user ("matchUserId", as in LikeListAdapter).
 */
public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.ViewHolder> {
    Context ctx;
    ArrayList<MatchedUsersListModel> matches;

    public MatchListAdapter(Context ctx, ArrayList<MatchedUsersListModel> matches) {
        this.ctx = ctx;
        this.matches = matches;
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the cell itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_match_users, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final MatchedUsersListModel match = matches.get(position);
        viewHolder.txtName.setText(match.getUserName());
        // Concatenation turns the age into text; for example, 27 becomes "27 years".
        viewHolder.txtAge.setText(match.getAge() + " years");
        // Any exception from starting the image load is printed, and the cell keeps its name and
        // age. The placeholder shows while loading and again on error.
        try {
            Picasso.with(ctx).load(match.getProfilePic()).placeholder(R.mipmap.blank_matches)
                    .error(R.mipmap.blank_matches).into(viewHolder.imgUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UserMatchDetailsActivity.class);
                // Prefixing "" turns the id into a String, so the receiving screen must read it
                // with getStringExtra.
                intent.putExtra("matchUserId", "" + match.getUserId());
                // The cell's context must be an Activity; otherwise the cast below throws
                // ClassCastException, after the activity has already been started.
                v.getContext().startActivity(intent);
                ((Activity) v.getContext()).overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            }
        });
    }

    /**
     * Looks each child view up once per inflated cell, so rebinding skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgUser;
        TextView txtName, txtAge;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUser = (ImageView) itemView.findViewById(R.id.ivMatchPic);
            txtName = (TextView) itemView.findViewById(R.id.txtMatchName);
            txtAge = (TextView) itemView.findViewById(R.id.txtMatchAge);
        }
    }
}
