/*
 * Shows one rating question in the first-time answering pager hosted by RatingTypeQusActivity and
 * submits the chosen rate to the server. setView loads the question list and index from the
 * fragment arguments and builds five tappable options through diplayOption; a tap only records the
 * rate locally. The next row sends that rate, the logged-in user id and the question id through
 * insertUserAns. Once the server accepts the answer, the pager advances one page. On the last
 * question it opens CompleteInfoActivity and finishes this activity instead.
 */
package fragment.RatingQuestions;

import Model.RatingQus.RatingAns;
import Model.RatingQus.RatingDetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.coolmatch.CompleteInfoActivity;
import com.galbeto.coolmatch.R;
import com.galbeto.coolmatch.RatingTypeQusActivity;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import interfaces.RestInterface;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

public class RatingQuestionPagerFragment extends Fragment {

    private View view;
    private TextView txtName, txtQustCat;
    private ArrayList<RatingDetail> allQusDetails;
    private int pos;
    private ArrayList<TextView> tvAns;
    private ProgressDialog mProgressDialog;
    private LinearLayout lvNextRatingQus;
    private int getUserId = 0;
    /**
     * Set on each next tap from the question at pos; a value of 0 blocks submission.
     */
    private int qusId = 0;
    private GetUrl url = new GetUrl();
    /**
     * Per page, unlike the edit pager, and empty until an option is tapped; it then holds the
     * option text "01" to "05" that is sent as the answer.
     */
    private String getRate = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.rating_qus_layout, container, false);

        setView();

        return view;
    }

    public void setView() {
        txtQustCat = (TextView) view.findViewById(R.id.txtQustCat);
        txtName = (TextView) view.findViewById(R.id.txtQust);

        // The caller must supply a serialized ArrayList<RatingDetail> under "getName" and the page
        // index under "position".
        allQusDetails = (ArrayList<RatingDetail>) getArguments().getSerializable("getName");
        pos = getArguments().getInt("position");

        txtName.setText(allQusDetails.get(pos).getRatingQuestions());
        txtQustCat.setPaintFlags(txtQustCat.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtQustCat.setText(allQusDetails.get(pos).getCategoryName());
        diplayOption();

        lvNextRatingQus = (LinearLayout) view.findViewById(R.id.lvNextRatingQus);
        lvNextRatingQus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read from shared preferences at tap time; if it is 0, the tap
                // does nothing.
                getUserId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
                qusId = allQusDetails.get(pos).getRatingQuestionId();
                if (getUserId != 0 && qusId != 0) {
                    // Without a tapped option the rate is still empty, so the user only sees a
                    // prompt and nothing is sent.
                    if (!getRate.equals("") && !getRate.isEmpty()) {
                        insertUserAns(getUserId, getRate, qusId);
                    } else {
                        Toast.makeText(getActivity(), "Select any rate", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private int getItem(int i) {
        // Casts the host to RatingTypeQusActivity; the current item plus i gives the target page.
        return ((RatingTypeQusActivity) getActivity()).pagerRatingDetailsQus.getCurrentItem() + i;
    }

    private void insertUserAns(int userId, String ans, int qusId) {
        // Shows an indeterminate dialog with an empty title and message. Its window background is
        // made transparent, so only the custom layout with the white three-bounce spinner shows.
        mProgressDialog = ProgressDialog.show(getActivity(), "", "",
                true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mProgressDialog.setContentView(R.layout.dialog);

        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(this.getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        // Builds a new adapter on each submission, using the endpoint from GetUrl and full request
        // and response logging.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        RestInterface api = adapter.create(RestInterface.class);

        api.addRatingAnswers(userId, qusId, ans, new Callback<RatingAns>() {
            @Override
            public void success(RatingAns ratingAns, Response response) {
                // The dialog is dismissed before the result is inspected, so it closes on every
                // server response.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (ratingAns.getErrorCode() == 0) {
                    // The last index means every question is answered. With 10 questions, pos 9
                    // opens CompleteInfoActivity with QusStatus "90" and finishes this activity
                    // instead of paging.
                    if (pos == allQusDetails.size() - 1) {
                        Intent i = new Intent(getActivity(), CompleteInfoActivity.class);
                        i.putExtra("QusStatus", "90");
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        getActivity().finish();
                    } else {
                        ((RatingTypeQusActivity) getActivity()).pagerRatingDetailsQus.setCurrentItem(getItem(+1), true);
                    }
                } else {
                    // A non-zero error code only logs the server message; the page stays, so the
                    // user can tap next again.
                    Util.LOG("" + ratingAns.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    boolean IsInternetConnected = false;
                    // Connectivity is checked after the failure to choose between showing the
                    // error message and the no-internet alert.
                    IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                    String msg = error.getMessage();
                    if (IsInternetConnected) {
                        // A failure without a message still gets alert text.
                        if (msg == null) {
                            msg = "Server Problem.";
                        }
                        // Messages containing an HTML document preamble are not shown at all.
                        if (!msg.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(getActivity(), "Error: " + msg);
                        }
                    } else {

                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                    }

                } catch (Exception e) {
                    // An exception while checking connectivity or showing the alert is printed
                    // rather than propagated.
                    e.printStackTrace();
                }

            }
        });

    }

    private void diplayOption() {
        tvAns = new ArrayList<>();
        // The start and end margins step down by 45 per option: 250, 205, 160, 115, 70.
        int counter = 250;
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.lvDynamic);
        for (int i = 1; i <= 5; i++) {
            // Final so that the click handler can read this option's own text when it is tapped.
            final TextView tvQus = new TextView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMarginStart(counter);
            lp.setMarginEnd(counter);
            lp.setMargins(10, 10, 10, 10);
            tvQus.setLayoutParams(lp);
            tvQus.setTextColor(getActivity().getResources().getColor(R.color.white));
            tvQus.setBackgroundResource(R.color.transparentHintColor);
            tvQus.setText("0" + String.valueOf(i));
            tvQus.setGravity(Gravity.CENTER);
            tvQus.setPadding(20, 20, 20, 20);
            tvAns.add(tvQus);
            tvQus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights only the tapped option and resets the other four, then records
                    // its text as the rate.
                    for (int i = 0; i <= 4; i++) {
                        if (tvAns.get(i).equals(v)) {
                            tvAns.get(i).setBackgroundResource(R.color.colorPrimary);
                        } else {
                            tvAns.get(i).setBackgroundResource(R.color.transparentHintColor);
                        }
                    }
                    getRate = tvQus.getText().toString();
                }
            });
            mainLayout.addView(tvQus);
            counter = counter - 45;
        }
    }
}
