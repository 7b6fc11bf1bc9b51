/*
 * On create, shows a progress dialog, fetches the questions through a newly built Retrofit client,
 * and dismisses the dialog in both callbacks. A successful answer with error code 0 and at least
 * one question becomes the pager's adapter; otherwise the pager stays without one. Failures raise
 * an alert: the no-internet message when offline, the error text otherwise, and nothing when that
 * text holds an HTML page.
 */
package com.galbeto.coolmatch;

import Model.SingleQustion.GetSingleQustion;
import Model.SingleQustion.QuestionDetail;

import adapter.Qustion.SingleQuestionPagerAdapter;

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

/**
 * Loads the single-type questions from the server and shows them one per page in the pager
 * (SingleQuestionPagerFragment moves it on after each answer).
 */
public class SingleTypeQusActivity extends AppCompatActivity {
    /**
     * Public so that code outside this activity can reach the pager and move between pages.
     */
    public NonSwipeableViewPager pagerSingleUserQusPager;
    private ProgressDialog mProgressDialog;
    private GetUrl url = new GetUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_type_qus);

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitle("Single-Type Questions");
        setSupportActionBar(toolBar);

        pagerSingleUserQusPager = (NonSwipeableViewPager) findViewById(R.id.pagerSingleUserDetailsQus);

        // Questions load only here, so they are fetched again only when the activity is recreated.
        GetAllSingleTypeQustions();
    }

    public void GetAllSingleTypeQustions() {
        // The dialog must be showing before the call; both callbacks dismiss it only if it still
        // is.
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        // A fresh client per call, built from the endpoint GetUrl returns.
        RestAdapter retroFitAdapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        RestInterface restInterface = retroFitAdapter.create(RestInterface.class);

        restInterface.getSingleQustion(new retrofit.Callback<GetSingleQustion>() {
            @Override
            public void success(GetSingleQustion getSingleQustion, Response response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // As on the multi-type screen, an error or an empty list is only logged.
                if (getSingleQustion.getErrorCode() == 0) {
                    // Copying needs a non-null question list whenever the error code is 0; a null
                    // list here throws NullPointerException.
                    ArrayList<QuestionDetail> allSingleQus = new ArrayList<>(getSingleQustion.getQuestionDetails());
                    if (allSingleQus.size() > 0) {
                        // The adapter gets the activity's fragment manager and the copied list.
                        pagerSingleUserQusPager.setAdapter(new SingleQuestionPagerAdapter(getSupportFragmentManager(), allSingleQus));
                    } else {
                        Util.LOG("Single Questions list is empty!!");
                    }
                } else {
                    Util.LOG("" + getSingleQustion.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(SingleTypeQusActivity.this).check_internet();
                    String err = error.getMessage();
                    if (IsInternetConnected) {
                        // A null failure message becomes "Server Problem." before the HTML check.
                        if (err == null) {
                            err = "Server Problem.";
                        }
                        // Errors whose text contains an HTML page are not shown.
                        if (!err.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(SingleTypeQusActivity.this, "Error: " + err);
                        }
                    } else {
                        // When offline, the generic no-internet alert replaces the server error.
                        Util.showAlert(SingleTypeQusActivity.this, Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception e) {
                    // Exceptions from the connection check or the alert are only printed.
                    e.printStackTrace();
                }
            }
        });
    }
}
