/*
 * Shows a list of question-and-answer pairs in a RecyclerView, one inflated row per item, with the
 * question and answer text in two TextViews. onCreateViewHolder inflates a row and caches its
 * views in a ViewHolder. onBindViewHolder then fills that holder from the list entry at the bound
 * position.
 */
package adapter.Home;

import Model.UserMatchDetails.QuestionsAnswerModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.coolmatch.R;

import java.util.ArrayList;

public class AllQusAnsAdapter extends RecyclerView.Adapter<AllQusAnsAdapter.ViewHolder> {
    /**
     * Overwritten with each row inflated, so it only ever refers to the most recently created row.
     */
    View view;
    private int lastPosition = -1;
    Context ctx;
    /**
     * The caller's list is stored by reference, so the caller's later changes show up once it
     * calls a notify method.
     */
    ArrayList<QuestionsAnswerModel> newsItem;
    public AllQusAnsAdapter(Context context, ArrayList<QuestionsAnswerModel> newsItem) {
        this.ctx = context;
        this.newsItem = newsItem;
    }


    @Override
    public int getItemCount() {
        return newsItem.size();
    }

    @Override
    public long getItemId(int position) {
        // indexOf matches by equals, which this model does not override, so the id equals the
        // position. The exception is an object listed twice: if the same object sits at 0 and 3,
        // position 3 gets id 0.
        return newsItem.indexOf(newsItem.get(position));
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(final AllQusAnsAdapter.ViewHolder viewHolder, final int i) {
        QuestionsAnswerModel qusAns=newsItem.get(i);
        // A recycled holder gets both texts overwritten here, so no stale text from an earlier row
        // survives.
        viewHolder.txtQus.setText(qusAns.getQueModel().getQuestionText());
        viewHolder.txtAns.setText(qusAns.getAnsModel().getAnswerText());
    }

    @Override
    public AllQusAnsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here
        // would add it twice.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_qusans_layout,viewGroup, false);
        AllQusAnsAdapter.ViewHolder viewHolder = new AllQusAnsAdapter.ViewHolder(v);
        view=v;
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQus,txtAns;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looking the views up once per created row means binding avoids a findViewById search
            // on every scroll.
            txtQus=(TextView)itemView.findViewById(R.id.txtSingleQus);
            txtAns=(TextView)itemView.findViewById(R.id.txtUserSingleAns);

        }
    }
}
