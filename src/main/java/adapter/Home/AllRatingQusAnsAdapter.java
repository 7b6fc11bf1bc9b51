/*
 * Lists rating questions, each with the user's answer drawn as stars in a read-only RatingBar.
 * onCreateViewHolder inflates a row and caches its TextView and RatingBar. onBindViewHolder sets
 * the question text and turns the answer string into a star count. The list is kept by reference,
 * as in AllQusAnsAdapter.
 */
package adapter.Home;

import Model.UserMatchDetails.RatingQueAnModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galbeto.coolmatch.R;

import java.util.ArrayList;

public class AllRatingQusAnsAdapter extends RecyclerView.Adapter<AllRatingQusAnsAdapter.ViewHolder> {
    View view;
    private int lastPosition = -1;
    Context ctx;
    ArrayList<RatingQueAnModel> newsItem;
    public AllRatingQusAnsAdapter(Context context, ArrayList<RatingQueAnModel> newsItem) {
        this.ctx = context;
        this.newsItem = newsItem;
    }


    @Override
    public int getItemCount() {
        return newsItem.size();
    }

    @Override
    public long getItemId(int position) {
        // Because the model keeps Object's equals, this returns the position itself, unless one
        // object appears at several positions, in which case it returns the first.
        return newsItem.indexOf(newsItem.get(position));
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(final AllRatingQusAnsAdapter.ViewHolder viewHolder, final int i) {
        RatingQueAnModel ratingQusAns=newsItem.get(i);
        viewHolder.txtQus.setText(ratingQusAns.getRQue().getRatingQuestions());
        // Marks the bar display-only, so a tap cannot change the shown rating.
        viewHolder.ratingAns.setIsIndicator(true);
        // This must not be null, because the equals calls below run on it.
        String rate=ratingQusAns.getRAns().getRatingAnswerText();
        Log.d("TTT","Rate : "+rate);
        // answer text is "1".."5", optionally zero-padded; anything else shows no stars
        float getRate=0;
        // Only exact strings match. For example, "03" gives 3 stars, while "3.0" or " 3" falls
        // through every branch and stays at 0.
        if(rate.equals("05") || rate.equals("5")){
            getRate=5;
        }else if(rate.equals("04") || rate.equals("4")){
            getRate=4;
        }
        else if(rate.equals("03") || rate.equals("3")){
            getRate=3;
        }
        else if(rate.equals("02") || rate.equals("2")){
            getRate=2;
        }
        else if(rate.equals("01") || rate.equals("1")){
            getRate=1;
        }
        // Set on every bind, including the 0 case, so a recycled holder never keeps the previous
        // row's stars.
        viewHolder.ratingAns.setRating(getRate);
    }

    @Override
    public AllRatingQusAnsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false; RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.allrating_qusans_layout,viewGroup, false);
        AllRatingQusAnsAdapter.ViewHolder viewHolder = new AllRatingQusAnsAdapter.ViewHolder(v);
        view=v;
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQus;
        RatingBar ratingAns;
        public ViewHolder(View itemView) {
            super(itemView);
            txtQus=(TextView)itemView.findViewById(R.id.txtRatingQus);
            ratingAns=(RatingBar)itemView.findViewById(R.id.rating);

        }
    }
}
