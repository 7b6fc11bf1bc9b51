/*
 * Shows one stored rating question for editing inside a pager owned by EditUserRatingQusFragment.
 * setView reads the serialized answer list and this page's index from the fragment arguments and
 * fills the question and underlined category texts. It then builds five option rows, marking the
 * stored answer by its background. Tapping a row recolors all five rows and writes the static
 * getRate and qusId, which stay readable after the page is gone. The previous and next rows move
 * the shared static pager by one from its current item rather than from pos.
 */
package fragment.RatingQuestions;

import Model.RatingQus.RatingQueAn;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.coolmatch.R;

import fragment.Profile.EditUserRatingQusFragment;

import java.util.ArrayList;

import utils.GetUrl;

/**
 * One page of the edit pager: shows a stored rating question with five options, 01 to 05, and
 * highlights the stored answer. qusId and getRate are static and are set together only when an
 * option is tapped, so they hold the last tapped rate and the question it was tapped on.
 */
public class EditRatingQuestionPagerFragment extends Fragment {

    private View view;
    private TextView txtName, txtQustCat;
    private ArrayList<RatingQueAn> allQusDetails;
    private int pos;
    private ProgressDialog mProgressDialog;
    private LinearLayout lvNextRatingQus, lvPreviousRatingQus;
    private int getUserId = 0;
    /**
     * Static, so every page shares it: it holds the question of the most recent tap on any page,
     * and 0 until the first tap.
     */
    public static int qusId = 0;
    /**
     * Empty until an option is tapped; after that it holds the tapped option's text, one of "01"
     * to "05".
     */
    public static String getRate = "";
    private GetUrl url = new GetUrl();
    /**
     * Holds the five option rows in display order, option i at index i-1; the click handler
     * compares the tapped view against these to pick the row to highlight.
     */
    private ArrayList<View> lView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.edit_rating_qus_layout, container, false);

        setView();

        return view;
    }

    public void setView() {
        txtQustCat = (TextView) view.findViewById(R.id.txtQustCat);
        txtName = (TextView) view.findViewById(R.id.txtQust);

        // The caller must supply a serialized ArrayList under "ratingDetails" and an int
        // "position" that is a valid index into that list.
        allQusDetails = (ArrayList<RatingQueAn>) getArguments().getSerializable("ratingDetails");
        pos = getArguments().getInt("position");

        txtName.setText(allQusDetails.get(pos).getRQue().getRatingQuestions());
        txtQustCat.setPaintFlags(txtQustCat.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtQustCat.setText(allQusDetails.get(pos).getCategoryName());
        // displayDynamicView reads allQusDetails and pos, so it must run after both are loaded
        // above.
        displayDynamicView();

        lvPreviousRatingQus = (LinearLayout) view.findViewById(R.id.lvPrevRatingQus);
        lvNextRatingQus = (LinearLayout) view.findViewById(R.id.lvNextRatingQus);

        lvNextRatingQus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUserRatingQusFragment.pagerRatingDetailsQus.setCurrentItem(getPreItem(+1), true);
            }
        });

        // The first page has nothing before it, so its previous row is hidden.
        if (pos == 0) {
            lvPreviousRatingQus.setVisibility(View.GONE);
        } else {
            lvPreviousRatingQus.setVisibility(View.VISIBLE);
        }
        lvPreviousRatingQus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUserRatingQusFragment.pagerRatingDetailsQus.setCurrentItem(getPreItem(-1), true);
            }
        });
    }

    private int getItem(int i) {
        return EditUserRatingQusFragment.pagerRatingDetailsQus.getCurrentItem() + i;
    }

    /**
     * Offsets from the pager's current item, so +1 and -1 move relative to the page now showing,
     * e.g. from item 3 to 4 or to 2.
     */
    private int getPreItem(int i) {
        return EditUserRatingQusFragment.pagerRatingDetailsQus.getCurrentItem() + i;
    }

    private void displayDynamicView() {
        final LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.lvDynamic);

        lView = new ArrayList<>();
        // The start and end margins begin at 250 and shrink by 45 per row: 250, 205, 160, 115, 70
        // for options 1 to 5.
        int counter = 250;
        for (int i = 1; i <= 5; i++) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.dynamic_rate_layout, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.lvAddRateView);
            TextView txtRate = (TextView) view.findViewById(R.id.txtRate);
            TextView txtRateHint = (TextView) view.findViewById(R.id.txtRateHint);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only options 1, 3 and 5 get a caption; options 2 and 4 get 26-pixel padding on their
            // number instead.
            if (i == 1) {
                txtRateHint.setText("Not at all");
                txtRateHint.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                txtRateHint.setText("Somewhat");
                txtRateHint.setVisibility(View.VISIBLE);
            } else if (i == 5) {
                txtRateHint.setText("Very well");
                txtRateHint.setVisibility(View.VISIBLE);
            } else {
                txtRate.setPadding(26, 26, 26, 26);
            }
            // The option text is the zero-padded number, "01" to "05", which is also the value
            // later stored in getRate.
            txtRate.setText("0" + i);
            lp.setMarginStart(counter);
            lp.setMarginEnd(counter);
            lp.setMargins(10, 10, 10, 10);
            view.setLayoutParams(lp);
            lView.add(view);
            Log.d("TTT", getRate + " .");
            // The stored answer must match this text exactly, so "03" highlights the third row;
            // any other text leaves all five rows transparent.
            if (allQusDetails.get(pos).getRAns().getRatingAnswerText().equals(txtRate.getText().toString())) {
                (lView.get(i - 1)).setBackgroundResource(R.color.colorPrimary);
            } else {
                (lView.get(i - 1)).setBackgroundResource(R.color.transparentHintColor);
            }
            mainLayout.addView(view);
            counter = counter - 45;
            // The handler looks up the number inside the tapped row, so the whole row view is the
            // click target.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView rate = (TextView) v.findViewById(R.id.txtRate);
                    getRate = rate.getText().toString();
                    qusId = allQusDetails.get(pos).getRQue().getRatingQuestionId();
                    // Visits all five rows so that only the tapped one is primary-colored, and any
                    // earlier highlight, including the stored answer, is reset.
                    for (int i = 0; i <= 4; i++) {
                        if (lView.get(i).equals(v)) {
                            (lView.get(i)).setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                        } else {
                            (lView.get(i)).setBackgroundColor(getActivity().getResources().getColor(R.color.transparentHintColor));

                        }
                    }
                }
            });
        }


    }
}
