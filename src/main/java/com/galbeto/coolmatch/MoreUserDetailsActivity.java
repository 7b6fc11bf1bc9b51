/*
 * Collects thirteen profile answers on a paged screen, sends them to the server, then advances the
 * user's registration stage. setView fills a fixed question list and hands it to a pager adapter.
 * When the proceed button is tapped, the answers are read back from
 * UserMoreDetailsSharedPreference rather than from the pager. The tap handler checks the stored
 * user id and calls addMoreDetails, and that call's success callback calls updatestage. Only after
 * both requests succeed are the stored answers cleared, the returned registration saved and
 * MatchQusAnsActivity opened; onBackPressed moves the pager back a page and trims addUsers.
 */
package com.galbeto.coolmatch;

import Model.MoreQustion.MoreUserDetails;
import Model.MoreQustion.MoreUserDetailsResponse;
import Model.UserRegistration.Registration;
import Model.UserRegistration.UserRegistration;

import adapter.Qustion.MoreUserDetailsQuestionPagerAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.gson.Gson;

import interfaces.RestInterface;

import java.util.ArrayList;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserMoreDetailsSharedPreference;
import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.NonSwipeableViewPager;
import utils.Util;

public class MoreUserDetailsActivity extends AppCompatActivity {

    /**
     * The visibility of lvAddMoreDetails decides in onBackPressed whether back closes the screen;
     * lvAddMoreDetailsProceed carries the submit listener.
     */
    public LinearLayout lvAddMoreDetails,lvAddMoreDetailsPager, lvAddMoreDetailsProceed;
    private Toolbar toolBar;
    public NonSwipeableViewPager pagerMoreUserDetailsPager;
    private MoreUserDetailsQuestionPagerAdapter qusPagerAdapter;
    /**
     * Question texts in the order the server call reads answers: entry i here pairs with
     * getUsers.get(i) in addMoreDetails, so reordering or inserting entries shifts every submitted
     * field.
     */
    private ArrayList<String> userMoreQustion = new ArrayList<>();
    /**
     * flag starts at 1 and is set to 0 by onBackPressed after one step back, so the next back
     * press finishes the screen; nothing in this class sets it back to 1. prevPosition holds the
     * index of the answer removed on that step.
     */
    public int flag = 1,prevPosition;
    public UserMoreDetailsSharedPreference sharedPreference = new UserMoreDetailsSharedPreference();
    /**
     * Snapshot of the stored answers, reloaded on each proceed tap; addMoreDetails reads it by
     * fixed index.
     */
    private ArrayList<MoreUserDetails> getUsers;
    /**
     * Answers gathered so far, one per page passed; onBackPressed removes the last one when it
     * steps back a page.
     */
    public ArrayList<MoreUserDetails> addUsers= new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private GetUrl url = new GetUrl();
    /**
     * Id of the logged-in user, refreshed on each proceed tap; 0 is treated as no usable login and
     * blocks the submission.
     */
    public int getUserId;
    private UserSharedPrefrence userSharedPrefrence;
    private UserRegistration userRegistartion;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_user_details);

        setView();

    }

    private void setView() {

        gson = new Gson();
        userRegistartion = new UserRegistration();
        userSharedPrefrence = new UserSharedPrefrence(this);

        lvAddMoreDetails = (LinearLayout) findViewById(R.id.lvAddMoreDetails);
        lvAddMoreDetailsPager = (LinearLayout) findViewById(R.id.lvAddMoreDetailsPager);

        lvAddMoreDetailsProceed = (LinearLayout) findViewById(R.id.lvAddMoreDetailsProceed);
        lvAddMoreDetailsProceed.setOnClickListener(AddMoreAns);

        userMoreQustion.clear();
        userMoreQustion.add("What's your relationship status? i am...");
        userMoreQustion.add("How many children do you have?");
        userMoreQustion.add("What's your race?");
        userMoreQustion.add("What best describe your religious beliefs or spirituality? I am...");
        userMoreQustion.add("What's your mother tongue?");
        userMoreQustion.add("Which describe your highest level of education?");
        userMoreQustion.add("What do you do?");
        userMoreQustion.add("Which of the following best describe what you do?");
        userMoreQustion.add("What's you personal income?");
        userMoreQustion.add("How tall are you?");
        userMoreQustion.add("How often do you smoke?");
        userMoreQustion.add("How often do you drink?");
        userMoreQustion.add("How important is the distance of your match?");

        setUpToolBar();

        // The pager cannot be swiped, so pages change only through code, such as setCurrentItem in
        // onBackPressed.
        pagerMoreUserDetailsPager = (NonSwipeableViewPager) findViewById(R.id.pagerMoreUserDetails);
        qusPagerAdapter = new MoreUserDetailsQuestionPagerAdapter(getSupportFragmentManager(), userMoreQustion);
        pagerMoreUserDetailsPager.setAdapter(qusPagerAdapter);

    }

    private void setUpToolBar() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitle("CoolMatch");
        setSupportActionBar(toolBar);
    }

    /**
     * Reloads the answers from shared preferences on every tap, so the submission uses whatever is
     * stored at that moment. It submits only when the stored login has a non-zero user id;
     * otherwise it shows a toast.
     */
    private View.OnClickListener AddMoreAns = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            getUsers = sharedPreference.getFavorites(getApplicationContext());

            getUserId = UserSharedPrefrence.userLogin(MoreUserDetailsActivity.this).getUserId();
            if (getUserId == 0) {
                Toast.makeText(getApplicationContext(), "Something wrong, Please try again!!!!", Toast.LENGTH_SHORT).show();
            } else {
                addMoreDetails(getUserId);
            }
        }
    };


    /**
     * Shows a blocking spinner, builds a Retrofit client for the configured endpoint and posts all
     * thirteen answers with the user id. Retrofit 1 delivers the callback on the main thread, so
     * the callbacks can dismiss the dialog and touch views directly. Precondition: getUsers holds
     * at least thirteen answers in question order, answer 1 parses as an int and answer 9 as a
     * double; otherwise get or the parse throws before any request is made.
     */
    private void addMoreDetails(final int userID) {

        // The dialog is shown with an empty title and message. Its content view is then replaced
        // by R.layout.dialog, whose progress bar gets a white ThreeBounce animation over a
        // transparent window.
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        // LogLevel.FULL logs headers and bodies of request and response, including the submitted
        // answers.
        final RestAdapter retroFitAdapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        final RestInterface restInterface = retroFitAdapter.create(RestInterface.class);

            restInterface.addMoreDetails(userID,
                    getUsers.get(0).getAnswer(),
                    Integer.parseInt(getUsers.get(1).getAnswer()),
                    getUsers.get(2).getAnswer(),
                    getUsers.get(3).getAnswer(),
                    getUsers.get(4).getAnswer(),
                    getUsers.get(5).getAnswer(),
                    getUsers.get(6).getAnswer(),
                    getUsers.get(7).getAnswer(),
                    getUsers.get(8).getAnswer(),
                    Double.parseDouble(getUsers.get(9).getAnswer()),
                    getUsers.get(10).getAnswer(),
                    getUsers.get(11).getAnswer(),
                    getUsers.get(12).getAnswer(),
                    new retrofit.Callback<MoreUserDetailsResponse>() {
                        @Override
                        public void success(MoreUserDetailsResponse registration, Response response) {
                            // The dialog must be dismissed here first, because updatestage
                            // replaces mProgressDialog with a new dialog and this one would then
                            // be out of reach.
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            // An error code of 0 marks success. Any other value shows the server's
                            // msg, and the stored answers are kept.
                            if (registration.getErrorCode() == 0) {

                                Util.LOG("UserID= " + (UserSharedPrefrence.userLogin(MoreUserDetailsActivity.this).getUserId()) + " more user details_a");

                                // The second request follows, so the stage is advanced only after
                                // the answers were accepted.
                                updatestage(userID);

                            } else {
                                Util.showAlert(MoreUserDetailsActivity.this, "" + registration.getMsg());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            // Any exception from the connectivity check or the alert is caught and
                            // printed, so reporting an error cannot crash the screen.
                            try {
                                // Connectivity decides the message. Offline shows the shared
                                // no-internet text; online shows Retrofit's message, or "Server
                                // Problem." when it has none.
                                boolean IsInternetConnected = CheckInternetisAvailable.getInstance(MoreUserDetailsActivity.this).check_internet();
                                String err = error.getMessage();
                                if (IsInternetConnected) {
                                    if (err == null) {
                                        err = "Server Problem.";
                                    }
                                    // HTML error pages from the server are not shown to the user
                                    if (!err.contains("<!DOCTYPE html PUBLIC ")) {
                                        Util.showAlert(MoreUserDetailsActivity.this, "Error: " + err);
                                    }
                                } else {
                                    Util.showAlert(MoreUserDetailsActivity.this, Util.NO_INTERNET_MESSAGE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
    }

    /**
     * Sends the fixed stage value 2 for the user and, on success, finishes the flow. The stored
     * answers are cleared, the returned registration replaces the saved login, and
     * MatchQusAnsActivity starts with a slide animation before this screen finishes. Failures are
     * handled the same way as in addMoreDetails.
     */
    private void updatestage(final int userID){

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

        restInterface.updateStage(userID, 2,
                new retrofit.Callback<Registration>() {
                    @Override
                    public void success(Registration registration, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (registration.getErrorCode() == 0) {

                            Util.LOG("UserID= " + (UserSharedPrefrence.userLogin(MoreUserDetailsActivity.this).getUserId()) + " more user details_a");

                            // Answers are cleared only here, after both requests succeeded, so a
                            // failure in either request keeps them for another attempt.
                            sharedPreference.cleanData(getApplicationContext());

                            userRegistartion = registration.getUserRegistration();

                            // The returned registration is serialized with Gson and stored as the
                            // login string, so later userLogin reads in the app see the server's
                            // values.
                            String userRegistrationModelString = gson.toJson(userRegistartion);
                            userSharedPrefrence.createUserLoginSharedPrefrence(userRegistrationModelString);

                            Util.LOG("UserStage " + UserSharedPrefrence.userLogin(MoreUserDetailsActivity.this).getStage());

                            Intent i = new Intent(MoreUserDetailsActivity.this, MatchQusAnsActivity.class);
                            startActivity(i);
                            // This has to come right after startActivity to apply the slide
                            // animation to this transition.
                            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            finish();

                        } else {
                            Util.showAlert(MoreUserDetailsActivity.this, "" + registration.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try {
                            boolean IsInternetConnected = CheckInternetisAvailable.getInstance(MoreUserDetailsActivity.this).check_internet();
                            String err = error.getMessage();
                            if (IsInternetConnected) {
                                if (err == null) {
                                    err = "Server Problem.";
                                }
                                // HTML error pages from the server are not shown to the user
                                if (!err.contains("<!DOCTYPE html PUBLIC ")) {
                                    Util.showAlert(MoreUserDetailsActivity.this, "Error: " + err);
                                }
                            } else {
                                Util.showAlert(MoreUserDetailsActivity.this, Util.NO_INTERNET_MESSAGE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Back closes the screen on the first page or while lvAddMoreDetails is visible. Otherwise,
     * while flag is 1, the pager moves back one page, flag becomes 0 and the last entry of
     * addUsers is removed; once flag is 0, any back press closes the screen. Example: on page 3
     * with two answers in addUsers, back shows page 2 and removes index 1, leaving one answer; the
     * next back press finishes. addUsers must not be empty whenever the pager is past page 0.
     */
    @Override
    public void onBackPressed() {

        int getCurrentViewPagerPosition = pagerMoreUserDetailsPager.getCurrentItem();
        if (flag == 1) {
            if (getCurrentViewPagerPosition == 0) {
                finish();
            } else if(lvAddMoreDetails.getVisibility() == View.VISIBLE){
                finish();
            }else {
                // step back one question and drop its answer
                flag = 0;
                pagerMoreUserDetailsPager.setCurrentItem(getCurrentViewPagerPosition - 1);
                prevPosition = addUsers.size()-1;

                addUsers.remove(prevPosition);
            }
        }
        else {
            finish();
        }


    }

}
