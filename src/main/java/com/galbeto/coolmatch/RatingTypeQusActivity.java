/*
 * Fetches the rating question list from the server and shows one question per page in a pager the
 * user cannot swipe. onCreate sets the layout, setView finds the toolbar and pager and starts the
 * request, and the success callback builds RatingQuestionPagerAdapter from the returned details.
 * An empty list or a non-zero error code is only logged. Failures show an alert chosen by
 * connectivity, and the spinner is dismissed on either outcome or in onDestroy.
 */
package com.galbeto.coolmatch;

import Model.RatingQus.GetRatingQus;
import Model.RatingQus.RatingDetail;

import adapter.RatingQus.RatingQuestionPagerAdapter;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.ThreeBounce;

import interfaces.RestInterface;

import java.util.ArrayList;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.NonSwipeableViewPager;
import utils.Util;

public class RatingTypeQusActivity extends AppCompatActivity {

    private Toolbar toolBar;
    public NonSwipeableViewPager pagerRatingDetailsQus;
    private RatingQuestionPagerAdapter qusPagerAdapter;
    /**
     * Built fresh from each successful response and null until the first one arrives.
     */
    private ArrayList<RatingDetail> allRatingQus;
    private ProgressDialog mProgressDialog;
    private GetUrl url = new GetUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_type_qus);

        setView();
    }

    private void setView() {
        setUpToolBar();

        pagerRatingDetailsQus = (NonSwipeableViewPager) findViewById(R.id.pagerRatingDetailsQus);

        GetAllRatingTypeQustions();
    }

    private void setUpToolBar() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitle("Rating-Type Questions");
        setSupportActionBar(toolBar);
    }


    /**
     * Shows the white ThreeBounce spinner dialog, builds a Retrofit client for GetUrl's endpoint
     * and calls getRatingQuestion. The callbacks run on the main thread under Retrofit 1, so they
     * can set the adapter and show alerts directly.
     */
    public void GetAllRatingTypeQustions() {
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        final RestAdapter retroFitAdapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        final RestInterface restInterface = retroFitAdapter.create(RestInterface.class);

        restInterface.getRatingQuestion( new retrofit.Callback<GetRatingQus>() {
            @Override
            public void success(GetRatingQus getRatingQus, Response response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The screen was closed while the request ran.
                if (getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                // A non-zero error code is only logged, so the user is left with an empty pager.
                if (getRatingQus.getErrorCode() == 0) {

                    allRatingQus = new ArrayList<>();
                    allRatingQus.addAll(getRatingQus.getRatingDetails());
                    // The adapter is set only when at least one rating question came back.
                    if (allRatingQus.size() > 0) {
                        qusPagerAdapter = new RatingQuestionPagerAdapter(getSupportFragmentManager(), allRatingQus);
                        pagerRatingDetailsQus.setAdapter(qusPagerAdapter);
                    } else {
                        Util.LOG("Rating Questions list is empty!!");
                    }
                } else {
                    Util.LOG("" + getRatingQus.getMsg());

                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    // Offline gets the shared no-internet alert. Online shows Retrofit's message,
                    // or "Server Problem." when it has none; exceptions while reporting are
                    // printed and swallowed.
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(RatingTypeQusActivity.this).check_internet();
                    String err = error.getMessage();
                    if (IsInternetConnected) {
                        if (err == null) {
                            err = "Server Problem.";
                        }
                        // HTML error pages from the server are not shown to the user
                        if (!err.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(RatingTypeQusActivity.this, "Error: " + err);
                        }
                    } else {
                        Util.showAlert(RatingTypeQusActivity.this, Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Back ends the whole app process with System.exit(0) rather than returning to an earlier
     * screen.
     */
    @Override
    public void onBackPressed() {
        System.exit(0);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A request still running leaves no spinner behind on a closed screen.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
