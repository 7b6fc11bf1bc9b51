/*
 * Walks the user through eight match-preference questions on a pager that cannot be swiped, then
 * uploads the answers and moves the account to the next sign-up stage. Tapping the proceed layout
 * loads the answers kept in MatchUserDetailsSharedPreference and, when the login preferences give
 * a non-zero user id, calls addMoreDetails. Only a reply with error code 0 leads on to
 * updateStage. When that call also returns error code 0, the stored answers are cleared, the
 * returned registration replaces the login preferences, and SingleTypeQusActivity opens. A back
 * press steps the pager back once before later presses close the screen.
 */
package com.galbeto.coolmatch;

import Model.AddMatchUserDeatils.AddMatchDetails;
import Model.MoreQustion.MoreUserDetails;
import Model.UserRegistration.Registration;
import Model.UserRegistration.UserRegistration;

import adapter.MatchUserQuestions.MatchUserDetailsQuestionPagerAdapter;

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

import sharedprefrence.MatchUserDetailsSharedPreference;
import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.NonSwipeableViewPager;
import utils.Util;

public class MatchQusAnsActivity extends AppCompatActivity {


    private Toolbar toolBar;
    /**
     * onBackPressed reads the visibility of lvMatchingDetails to decide whether back closes the
     * screen at once.
     */
    public LinearLayout lvMatchingDetails,lvMatchingDetailsProceed,lvAddMatchDetailsPager;
    public NonSwipeableViewPager pagerMatchUserDetails;
    private ProgressDialog mProgressDialog;
    private Gson gson;
    private  UserRegistration userRegistartion;
    private UserSharedPrefrence userSharedPrefrence;

    /**
     * Question texts handed to the pager adapter in setView, in the order they are added.
     */
    private ArrayList<String> userMoreQustion=new ArrayList<>();
    private MatchUserDetailsQuestionPagerAdapter qusPagerAdapter;
    /**
     * onBackPressed removes the last entry each time it steps the pager back, so the list is kept
     * at one entry per page already passed.
     */
    public ArrayList<MoreUserDetails> addUsers=new ArrayList<>();

    /**
     * A value of 1 allows one back step through the pager. onBackPressed sets it to 0, and this
     * class never sets it back to 1, so the next back press finishes the activity.
     */
    public int flag=1;

    public int prevPosition;
    private MatchUserDetailsSharedPreference sharedPreference = new MatchUserDetailsSharedPreference();
    /**
     * Reloaded from shared preferences on every proceed tap. addMoreDetails reads indexes 0 to 7
     * of this list.
     */
    private ArrayList<MoreUserDetails> getUsers;
    /**
     * A value of 0 is treated as no usable login, and no request is sent.
     */
    public int getUserId;
    private GetUrl url = new GetUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);
        setView();

    }


    private void setView() {

        gson = new Gson();
        userRegistartion = new UserRegistration();
        userSharedPrefrence =new UserSharedPrefrence(this);
        setUpToolBar();
        lvMatchingDetails=(LinearLayout)findViewById(R.id.lvMatchingDetails);
        lvMatchingDetailsProceed=(LinearLayout)findViewById(R.id.lvMatchingDetailsProceed);
        lvMatchingDetailsProceed.setOnClickListener(AddMoreAns);

        lvAddMatchDetailsPager=(LinearLayout)findViewById(R.id.lvAddMatchDetailsPager);

        // Clearing first keeps the list at exactly these eight questions, even if it already held
        // entries.
        userMoreQustion.clear();
        userMoreQustion.add("Match me with members who are...");
        userMoreQustion.add("The most my matches can drink is...");
        userMoreQustion.add("The most my matches can smoke is...");

        userMoreQustion.add("It's ok to match me with men/women who are...");
        userMoreQustion.add("I want my match educated to atleast...");
        userMoreQustion.add("I want my match to have job type like...");

        userMoreQustion.add("I'm looking for men/women between the ages of..");
        userMoreQustion.add("Are you open to meeting someone whe already has children?");




        pagerMatchUserDetails =(NonSwipeableViewPager)findViewById(R.id.pagerMatchUserDetails);
        qusPagerAdapter=new MatchUserDetailsQuestionPagerAdapter(getSupportFragmentManager(), userMoreQustion);
        pagerMatchUserDetails.setAdapter(qusPagerAdapter);

    }





    private void setUpToolBar() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitle("Matching User Details");
        setSupportActionBar(toolBar);

    }


    private View.OnClickListener AddMoreAns = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The answers are read at tap time, so the request carries whatever the pages have
            // saved to preferences by then.
            getUsers = sharedPreference.getFavorites(getApplicationContext());
            getUserId = UserSharedPrefrence.userLogin(MatchQusAnsActivity.this).getUserId();
            if (getUserId == 0) {
                Toast.makeText(getApplicationContext(), "Something wrong, Please try again!!!!", Toast.LENGTH_SHORT).show();
            } else {
                addMoreDetails(getUserId);
            }
        }
    };


    private void addMoreDetails(final int userId) {
        // A modal dialog with a transparent background and a custom spinner layout. Both callbacks
        // dismiss it before doing anything else.
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);


        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);

        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        // FULL logging writes request and response headers and bodies to the log, including the
        // answers sent.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        RestInterface api = adapter.create(RestInterface.class);
        // Answers are passed by position: stored entry 0 fills the first answer parameter, and so
        // on up to entry 7. The stored list must hold at least eight entries, and their order
        // decides which server field each answer fills.
        api.addMatchDetails(userId,  getUsers.get(0).getAnswer(), getUsers.get(1).getAnswer(), getUsers.get(2).getAnswer(), getUsers.get(3).getAnswer(), getUsers.get(4).getAnswer(),
                getUsers.get(5).getAnswer(), getUsers.get(6).getAnswer(), getUsers.get(7).getAnswer(),

                new retrofit.Callback<AddMatchDetails>() {
                    @Override
                    public void success(AddMatchDetails registration, Response response) {
                        if(mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // An error code of 0 means the answers were saved; the local copy is
                        // cleared once the stage is updated, so a failed update can be retried.
                        if(registration.getErrorCode()==0){
                                updateStage(userId);




                        }else{
                            Util.showAlert(MatchQusAnsActivity.this,  registration.getMsg() + "");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // On failure, connectivity is checked first. When online, a null message
                        // becomes "Server Problem.", and a message containing an HTML doctype
                        // header is dropped without an alert, so a raw error page is never shown.
                        // When offline, the fixed no-internet text is shown. Any exception raised
                        // here is only printed.
                        try {
                            boolean IsInternetConnected=CheckInternetisAvailable.getInstance(MatchQusAnsActivity.this).check_internet();
                            String message = error.getMessage();

                            if(IsInternetConnected){
                                if(message==null){
                                    message="Server Problem.";
                                }
                                if(!message.contains("<!DOCTYPE html PUBLIC ")){
                                    Util.showAlert(MatchQusAnsActivity.this, "Error: " + message);
                                }
                            }else{

                                Util.showAlert(MatchQusAnsActivity.this, Util.NO_INTERNET_MESSAGE);
                            }}catch(Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }



    private void updateStage(final int userId) {

        // A new dialog is needed because the one from addMoreDetails was dismissed in its success
        // callback before this method was called.
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);


        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);

        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        RestInterface api = adapter.create(RestInterface.class);

        // This call runs only after the answer upload returned error code 0, so the stage is never
        // advanced for answers the server rejected.
        api.updateStage(userId,3,
                new retrofit.Callback<Registration>() {
                    @Override
                    public void success(Registration registration, Response response) {
                        if(mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if(registration.getErrorCode()==0){
                            // The order matters here. The answers are cleared only after the stage
                            // update succeeds. Then the returned registration is serialized with
                            // Gson and saved as the login record, so later userLogin reads,
                            // including the stage logged below, reflect the server's updated copy.
                            sharedPreference.cleanData(getApplicationContext());
                            Util.LOG("UserID= " + UserSharedPrefrence.userLogin(MatchQusAnsActivity.this).getUserId());
                            userRegistartion=registration.getUserRegistration();
                            String userRegistrationModelString=gson.toJson(userRegistartion);
                            userSharedPrefrence.createUserLoginSharedPrefrence(userRegistrationModelString);
                            Util.LOG("UserStage "+UserSharedPrefrence.userLogin(MatchQusAnsActivity.this).getStage());
                            Intent i =new Intent(MatchQusAnsActivity.this,SingleTypeQusActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            // Finishing removes this screen from the back stack, so pressing back
                            // on the next screen cannot return to already-submitted questions.
                            finish();

                        }else{
                            Util.showAlert(MatchQusAnsActivity.this,  registration.getMsg() + "");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try {
                            // Handles errors the same way as the failure path in addMoreDetails: a
                            // connectivity check, a null-message fallback, and filtering of HTML
                            // error pages.
                            boolean IsInternetConnected=CheckInternetisAvailable.getInstance(MatchQusAnsActivity.this).check_internet();
                            String message = error.getMessage();

                            if(IsInternetConnected){
                                if(message==null){
                                    message="Server Problem.";
                                }
                                if(!message.contains("<!DOCTYPE html PUBLIC ")){
                                    Util.showAlert(MatchQusAnsActivity.this, "Error: " + message);
                                }
                            }else{

                                Util.showAlert(MatchQusAnsActivity.this, Util.NO_INTERNET_MESSAGE);
                            }}catch(Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }



    @Override
    public void onBackPressed() {

        // Example: on page 3 with three entries in addUsers while flag is 1, back shows page 2,
        // removes index 2 and sets flag to 0. Pressing back again then finishes the activity. On
        // page 0, or while lvMatchingDetails is visible, back finishes at once and the list is
        // left unchanged.
        int getCurrentViewPagerPosition=pagerMatchUserDetails.getCurrentItem();
        if(flag==1) {
            if (getCurrentViewPagerPosition==0) {
                finish();
            }else if (lvMatchingDetails.getVisibility()==View.VISIBLE) {
                finish();
            } else {
                flag = 0;
                pagerMatchUserDetails.setCurrentItem(getCurrentViewPagerPosition-1);
                prevPosition=addUsers.size()-1;
                addUsers.remove(prevPosition);

            }
        }else {
            finish();
        }


    }


}
