/*
 * Binds a list of liked-user records to RecyclerView rows. onCreateViewHolder inflates a row, and
 * ViewHolder caches its photo, name, age, time, id and clickable container views. onBindViewHolder
 * then fills those views from the record at that position and loads the profile picture through
 * Universal Image Loader. Tapping a row opens UserMatchDetailsActivity for the id shown in that
 * row, with a slide animation.
 */
package adapter.LikeVisitor;

import Model.LikeUnlike.LikeUserModel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.coolmatch.R;
import com.galbeto.coolmatch.UserMatchDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import utils.Util;

public class LikeListAdapter extends RecyclerView.Adapter<LikeListAdapter.ViewHolder> {

    /**
     * Used only to build the image loader's default configuration during binding.
     */
    Context ctx;

    /**
     * Holds the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    View view;
    private int lastPosition = -1;
    /**
     * The caller's list is stored by reference, so the caller's later changes appear on the next
     * bind, and its size is the row count.
     */
    ArrayList<LikeUserModel> newsItem;

    public LikeListAdapter(Context ctx, ArrayList<LikeUserModel> newsItem) {

        this.ctx = ctx;
        this.newsItem = newsItem;

    }


    @Override
    public int getItemCount() {
        return newsItem.size();
    }


    @Override
    public long getItemId(int position) {
        // indexOf returns the first element equal to the one at position. The id therefore equals
        // position unless an earlier element is equal, in which case both rows share the earlier
        // index.
        return newsItem.indexOf(newsItem.get(position));
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        LikeUserModel user = newsItem.get(position);
        viewHolder.txtName.setText(user.getUserName());
        // Age is shown with a unit suffix, e.g. 25 becomes "25 years".
        viewHolder.txtAge.setText(user.getAge() + " years");
        viewHolder.txtTime.setText(Util.getLeftTime(user.getPostedDate()));
        // Concatenating with "" turns the numeric id into text; the click handler reads the id
        // back from this view.
        viewHolder.txtID.setText("" + user.getUserId());

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is initialised on every bind, before displayImage, using a default
        // configuration built from ctx.
        imageLoader.init(ImageLoaderConfiguration.createDefault(ctx));
        // The stub, empty-URI, loading and failure cases all show the same blank image. RGB_565
        // stores two bytes per pixel instead of ARGB_8888's four.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.blank_matches)
                .showImageForEmptyUri(R.mipmap.blank_matches).showImageOnLoading(R.mipmap.blank_matches).showImageOnFail(R.mipmap.blank_matches)
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.displayImage(user.getProfilePic(), viewHolder.imgUser, options);


        // A new listener replaces the previous one on every bind. Because it reads txtID at click
        // time, it opens whichever user the recycled row currently shows.
        viewHolder.lvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UserMatchDetailsActivity.class);
                intent.putExtra("matchUserId", viewHolder.txtID.getText().toString());
                // The transition override follows startActivity so that it applies to this launch,
                // and the cast needs the row's context to be an Activity.
                v.getContext().startActivity(intent);

                ((Activity) v.getContext()).overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_like_users, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        view = itemView;
        return viewHolder;
    }

    /**
     * Looks up each row's child views once, so binding only sets values.
     */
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

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a short label by comparing its date part with
     * the current date part.
     */
    private String displayLastSeen(String datetime) {
        Log.d("TTT", datetime);

        Date cDate = new Date();
        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cDate);
        String[] splitDateCurrent = currentDateTime.split(" ");
        // Splitting on a single space gives the date at index 0 and the time at index 1, and both
        // indexes are read below.
        String[] splitDateUser = datetime.split(" ");

        Log.d("TTT", "Current " + splitDateCurrent[0] + " " + splitDateCurrent[1]);
        Log.d("TTT", "User " + splitDateUser[0] + " " + splitDateUser[1]);

        String finalAns = "";
        // On the same day, for example, user 10:15:20 and now 10:15:50 differ by 30000 ms, which
        // gives 0 h, 0 min, 30 s and "30 second ago". A gap of a minute or more matches neither
        // branch and leaves the label empty.
        if (splitDateCurrent[0].equals(splitDateUser[0])) {

            Date dateCurrent = null;
            Date dateOfUser = null;

            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            try {
                dateCurrent = formatter.parse(currentDateTime);
                dateOfUser = formatter.parse(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long different = dateCurrent.getTime() - dateOfUser.getTime();

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;

            // Each division keeps whole units, and the modulo passes the remainder on to the next
            // smaller unit.
            long hours = different / hoursInMilli;
            different = different % hoursInMilli;

            long minutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long seconds = different / secondsInMilli;

            if (hours == 0 && minutes == 0 && seconds == 0) {
                finalAns = "Now";
            } else if (hours == 0 && minutes == 0) {

                finalAns = seconds + " second ago";
            }
            Log.d("TTT", "if");

        } else {
            // When the dates differ, the label is just the user's date part.
            finalAns = splitDateUser[0];
            Log.d("TTT", "else");
        }
        return finalAns;
    }
}
