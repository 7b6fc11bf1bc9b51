/*
 * Fetches the question list from the server's getMultipleQustion call and shows one question per
 * page in a pager the user cannot swipe. onCreate sets the layout, and setView finds the toolbar
 * and pager and starts the request. The success callback builds MultipleQuestionPagerAdapter from
 * the returned list. An empty list or a non-zero error code only writes to the log and leaves the
 * pager without an adapter; failures show an alert that depends on connectivity, and the spinner
 * is dismissed on either outcome or in onDestroy.
 */
package com.galbeto.coolmatch;

import Model.SingleQustion.GetSingleQustion;
import Model.SingleQustion.QuestionDetail;

import adapter.Qustion.MultipleQuestionPagerAdapter;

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

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.NonSwipeableViewPager;
import utils.Util;

public class MultiTypeQusActivity extends AppCompatActivity {
    private Toolbar toolBar;
    public NonSwipeableViewPager pagerMultipleUserQusPager;
    private MultipleQuestionPagerAdapter qusPagerAdapter;
    /**
     * Built fresh from each successful response and null until the first one arrives.
     */
    private ArrayList<QuestionDetail> allMultipleQus;
    private ProgressDialog mProgressDialog;
    int getUserId;
    private GetUrl url = new GetUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_type_qus);

        setView();

    }

    private void setView() {
        setUpToolBar();

        pagerMultipleUserQusPager = (NonSwipeableViewPager) findViewById(R.id.pagerMultipleUserDetailsQus);

        Util.LOG("UserID= " + (UserSharedPrefrence.userLogin(MultiTypeQusActivity.this).getUserId()) + " multiple type");

        GetAllMutipleTypeQustions();
    }

    private void setUpToolBar() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitle("Multi-Type Questions");
        setSupportActionBar(toolBar);
    }

    /**
     * Shows the white ThreeBounce spinner dialog, builds a Retrofit client for GetUrl's endpoint
     * and requests the list. Retrofit 1 runs the callbacks on the main thread, so they can set the
     * adapter and show alerts directly.
     */
    public void GetAllMutipleTypeQustions() {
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

        restInterface.getMultipleQustion( new retrofit.Callback<GetSingleQustion>() {
                    @Override
                    public void success(GetSingleQustion getSingleQustion, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // The screen was closed while the request ran.
                        if (getSupportFragmentManager().isDestroyed()) {
                            return;
                        }
                        // A non-zero error code is only logged, not shown, so the user sees an
                        // empty pager.
                        if (getSingleQustion.getErrorCode() == 0) {

                            allMultipleQus = new ArrayList<>();
                            allMultipleQus.addAll(getSingleQustion.getQuestionDetails());
                            // An adapter is set only when at least one question came back; with
                            // zero questions the pager stays empty.
                            if (allMultipleQus.size() > 0) {
                                qusPagerAdapter = new MultipleQuestionPagerAdapter(getSupportFragmentManager(), allMultipleQus);
                                pagerMultipleUserQusPager.setAdapter(qusPagerAdapter);
                            } else {
                                Util.LOG("Multiple Questions list is empty!!");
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
                            // Offline gets the shared no-internet alert. Online shows Retrofit's
                            // message, or "Server Problem." when it has none; any exception while
                            // reporting is printed and swallowed.
                            boolean IsInternetConnected = CheckInternetisAvailable.getInstance(MultiTypeQusActivity.this).check_internet();
                            String err = error.getMessage();
                            if (IsInternetConnected) {
                                if (err == null) {
                                    err = "Server Problem.";
                                }
                                // HTML error pages from the server are not shown to the user
                                if (!err.contains("<!DOCTYPE html PUBLIC ")) {
                                    Util.showAlert(MultiTypeQusActivity.this, "Error: " + err);
                                }
                            } else {
                                Util.showAlert(MultiTypeQusActivity.this, Util.NO_INTERNET_MESSAGE);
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
