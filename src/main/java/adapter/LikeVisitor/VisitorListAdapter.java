package adapter.LikeVisitor;

import Model.LikeUnlike.ViewUserModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.coolmatch.R;
import com.galbeto.coolmatch.UserMatchDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import utils.Util;

/**
 * Binds each ViewUserModel (a user who viewed my profile) to a list_like_users row, as
 * LikeListAdapter does for likes. Tapping a row opens UserMatchDetailsActivity for that user.
 */
public class VisitorListAdapter extends RecyclerView.Adapter<VisitorListAdapter.ViewHolder> {
    Context ctx;
    ArrayList<ViewUserModel> visitors;

    public VisitorListAdapter(Context ctx, ArrayList<ViewUserModel> visitors) {
        this.ctx = ctx;
        this.visitors = visitors;
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_like_users, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ViewUserModel visitor = visitors.get(position);
        viewHolder.txtName.setText(visitor.getUserName());
        viewHolder.txtAge.setText(visitor.getAge() + " years");
        viewHolder.txtTime.setText(Util.getLeftTime(visitor.getPostedDate()));
        viewHolder.txtID.setText("" + visitor.getUserId());
        try {
            Picasso.with(ctx).load(visitor.getProfilePic()).placeholder(R.mipmap.blank_matches)
                    .error(R.mipmap.blank_matches).into(viewHolder.imgUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.lvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UserMatchDetailsActivity.class);
                intent.putExtra("matchUserId", "" + visitor.getUserId());
                v.getContext().startActivity(intent);
                ((Activity) v.getContext()).overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgUser;
        TextView txtName, txtTime, txtAge, txtID;
        LinearLayout lvLike;

        public ViewHolder(View itemView) {
            super(itemView);
            txtAge = (TextView) itemView.findViewById(R.id.txtAge);
            txtName = (TextView) itemView.findViewById(R.id.txtUsername);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            imgUser = (ImageView) itemView.findViewById(R.id.ivUserPic);
            txtID = (TextView) itemView.findViewById(R.id.txtID);
            lvLike = (LinearLayout) itemView.findViewById(R.id.lvLike);
        }
    }
}
