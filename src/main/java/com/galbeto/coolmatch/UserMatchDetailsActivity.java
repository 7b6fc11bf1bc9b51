/*
 * Loads one matched user's profile from the server and fills a details screen with it, then lets
 * the viewer like or unlike that user and open the chat or the full question lists. onCreate calls
 * setView, which binds the views, reads the viewer id from shared preferences and the target id
 * from the intent, and starts an asynchronous Retrofit request in getUserMatchesDetails. Its
 * success callback fills the text views, the photo pager or single picture, the first question and
 * rating answer, and sets the fields status, profile, selectUserId and the three lists. onClick
 * later reads those fields to build intents. Two like controls, the imgLike image and the
 * LikeButton, each call likeUnlike, which sends the same request in either direction.
 */
package com.galbeto.coolmatch;

import Model.LikeUnlike.GetLikeUnlikeModel;
import Model.UserMatchDetails.GetSelectedMatchDetailsModel;
import Model.UserMatchDetails.PhotoModel;
import Model.UserMatchDetails.QuestionsAnswerModel;
import Model.UserMatchDetails.RatingQueAnModel;

import adapter.Home.CustomImageAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import interfaces.RestInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

public class UserMatchDetailsActivity extends ActionBarActivity implements View.OnClickListener{
    private TextView txtUserName, txtAge, txtUserDetails, txtUserLanguage, txtUserLastOnline, txtUserPersonalDetails;
    private TextView txtSingleQus, txtUserSingleAns, txtRatingQus;
    private LinearLayout lvMoreQus,lvRatingQus;
    private ViewPager viewPager;
    private GetUrl url = new GetUrl();
    /**
     * Filled only in the success callback and handed to CustomImageAdapter; cleared before each
     * fill so a repeated load does not append duplicates.
     */
    private ArrayList<PhotoModel> getUserImages = new ArrayList<>();
    /**
     * The full question list for AllQuestionsActivity; only its first entry is shown on this
     * screen. Until the response arrives it is empty, and onClick passes it as is.
     */
    private ArrayList<QuestionsAnswerModel> getallQusAns = new ArrayList<>();
    private ArrayList<RatingQueAnModel> getallRatingQusAns = new ArrayList<>();
    private ImageView imgChat, imgLike, imgNoPhotos;
    private ProgressDialog mProgressDialog;
    /**
     * myId comes from the stored login; selectUserId starts from the intent extra and is
     * overwritten by the id in the server response.
     */
    private int myId, selectUserId;
    /**
     * profile stays null until a response with registration data arrives; currentDateTime is
     * rewritten on every displayLastSeen call.
     */
    private String profile, status, currentDateTime = "";
    private RatingBar ratingAns;
    private LikeButton like;
    private Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar flag is set only on API 21 and above, before the content view
        // is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermatch_details);
        setView();
    }

    private void setView() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.MyToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.setWhiteToolBar(toolbar, getApplicationContext(), getResources().getColor(R.color.white));

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        collapsingToolbar.setTitle("Details");
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));

        txtUserName = (TextView) findViewById(R.id.txtUsername);
        txtAge = (TextView) findViewById(R.id.txtAge);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        txtUserDetails = (TextView) findViewById(R.id.txtUserDetails);
        txtUserLanguage = (TextView) findViewById(R.id.txtUserLanguage);
        txtUserLastOnline = (TextView) findViewById(R.id.txtUserLastOnline);
        txtUserPersonalDetails = (TextView) findViewById(R.id.txtUserPersonalDetails);

        txtSingleQus = (TextView) findViewById(R.id.txtSingleQus);
        txtUserSingleAns = (TextView) findViewById(R.id.txtUserSingleAns);
        txtRatingQus = (TextView) findViewById(R.id.txtRatingQus);

        ratingAns = (RatingBar) findViewById(R.id.rating);
        ratingAns.setIsIndicator(true);

        lvMoreQus = (LinearLayout) findViewById(R.id.lvMoreQus);
        lvMoreQus.setOnClickListener(this);
        lvRatingQus = (LinearLayout) findViewById(R.id.lvRatingQus);
        lvRatingQus.setOnClickListener(this);

        imgChat = (ImageView) findViewById(R.id.imgChat);
        imgChat.setOnClickListener(this);

        imgLike = (ImageView) findViewById(R.id.imgLike);
        imgLike.setOnClickListener(this);

        imgNoPhotos = (ImageView) findViewById(R.id.imgNoPhotos);

        like = (LikeButton) findViewById(R.id.imgLike1);

        myId = UserSharedPrefrence.userLogin(UserMatchDetailsActivity.this.getApplicationContext()).getUserId();
        // The "matchUserId" extra must be a string of digits; otherwise parseInt throws
        // NumberFormatException and the activity fails during creation.
        selectUserId = Integer.parseInt(getIntent().getExtras().getString("matchUserId"));
        Log.d("TTT", selectUserId + " " + UserSharedPrefrence.userLogin(getApplicationContext()).getUserId());
        // The request is asynchronous, so the views keep their layout defaults until the callback
        // runs; the like listener below is attached before any response arrives.
        getUserMatchesDetails(selectUserId, myId);

        // Both callbacks send the identical request, so the server decides whether it counts as a
        // like or an unlike; only the drawable used for the unliked state changes locally.
        like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                likeUnlike(myId, selectUserId);
                like.setUnlikeDrawableRes(R.mipmap.like);
            }
            @Override
            public void unLiked(LikeButton likeButton) {
                likeUnlike(myId, selectUserId);
                like.setUnlikeDrawableRes(R.mipmap.favourite);
            }
        });

    }

    private void getUserMatchesDetails(int id, int myid) {
        // The dialog uses a custom layout with a three-dot spinner on a transparent background;
        // both Retrofit callbacks dismiss it before doing anything else.
        mProgressDialog = ProgressDialog.show(UserMatchDetailsActivity.this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar)mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        // A new RestAdapter is built for each request, with full request and response logging,
        // against the endpoint returned by GetUrl.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        RestInterface restInterface = adapter.create(RestInterface.class);
        restInterface.getMatchesUserDetailsById(id, myid, new Callback<GetSelectedMatchDetailsModel>() {
            @Override
            public void success(GetSelectedMatchDetailsModel getMatchesModel, Response response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // An error code of 0 means success; any other code shows the server's message in
                // an alert, and the screen keeps its defaults.
                if (getMatchesModel.getErrorCode() == 0) {

                    // The text block needs both the registration and the details objects; the
                    // profile picture below needs only the registration object.
                    if (getMatchesModel.getUserRegistrationList() != null && getMatchesModel.getUserDetailsList() != null) {

                        status = getMatchesModel.getUserRegistrationList().getStatus();
                        // status is either the literal "Online" or a timestamp in yyyy-MM-dd
                        // HH:mm:ss form, which displayLastSeen parses. A null status throws here.
                        if (status.equals("Online")) {
                            txtUserLastOnline.setText("Online");
                        } else {
                            displayLastSeen(status);
                        }
                        // The id from the response replaces the intent value, so later chat and
                        // like requests use the server's id.
                        selectUserId = getMatchesModel.getUserRegistrationList().getUserId();
                        Log.d("TTT", getMatchesModel.getUserRegistrationList().getLikeOrNot() + " / LikeUnlike");
                        if (getMatchesModel.getUserRegistrationList().getLikeOrNot()) {
                            // already liked: show the filled image
                            imgLike.setImageResource(R.mipmap.like);
                            // The tag records which drawable is showing. onClick reads it to
                            // decide which way to flip, and the LikeButton is set to the same
                            // state.
                            imgLike.setTag(R.mipmap.like);
                            like.setUnlikeDrawableRes(R.mipmap.like);
                            like.setLiked(true);
                        } else {
                            // not liked: show the unfilled image
                            imgLike.setImageResource(R.mipmap.favourite);
                            imgLike.setTag(R.mipmap.favourite);
                            like.setUnlikeDrawableRes(R.mipmap.favourite);
                            like.setLiked(false);
                        }
                        txtUserName.setText(getMatchesModel.getUserRegistrationList().getUserName());
                        txtAge.setText(getMatchesModel.getUserRegistrationList().getAge() + " years");
                        txtUserDetails.setText(getMatchesModel.getUserRegistrationList().getGender() + ", "
                                + getMatchesModel.getUserDetailsList().getRelationshipStatus()
                                + ", " + getMatchesModel.getUserDetailsList().getHeight() + " cm");
                        txtUserLanguage.setText(getMatchesModel.getUserDetailsList().getRace() + ",Speaks "
                                + getMatchesModel.getUserDetailsList().getLanguage() + ", " + getMatchesModel.getUserDetailsList().getEducationLevel() + ", "
                                + getMatchesModel.getUserDetailsList().getReligion());
                        txtUserPersonalDetails.setText("Smoke:" + getMatchesModel.getUserDetailsList().getIsSmoke() + ", Drink:" + getMatchesModel.getUserDetailsList().getIsDrink());
                    }

                    // The chat screen gets this picture, with or without a photo list.
                    if (getMatchesModel.getUserRegistrationList() != null) {
                        profile = getMatchesModel.getUserRegistrationList().getProfilePic();
                    }
                    // A non-empty photo list goes into the ViewPager with a circle indicator;
                    // otherwise the pager is hidden and the single image shows the profile
                    // picture.
                    if (getMatchesModel.getPhotos() != null && getMatchesModel.getPhotos().size() > 0) {
                        getUserImages.clear();
                        imgNoPhotos.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        getUserImages.addAll(getMatchesModel.getPhotos());
                        Log.d("TTT", "" + getUserImages.size());
                        PagerAdapter pagerAdapter = new CustomImageAdapter(UserMatchDetailsActivity.this, getUserImages);

                        viewPager.setAdapter(pagerAdapter);

                        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
                        indicator.setViewPager(viewPager);
                    } else {
                        // Without a photo list, the profile picture is shown as a single image.
                        imgNoPhotos.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        Picasso.with(getApplicationContext()).load(profile).into(imgNoPhotos);
                    }

                    // Only the first question and answer are shown inline. With no questions, the
                    // row is hidden so its tap to open the full list cannot happen.
                    if (getMatchesModel.getQuestionsAnswerModels() != null && getMatchesModel.getQuestionsAnswerModels().size() > 0) {
                        getallQusAns.clear();
                        getallQusAns.addAll(getMatchesModel.getQuestionsAnswerModels());
                        Log.d("TTT", " Retrofit Qus size: " + getallQusAns.size());
                        txtSingleQus.setText(getMatchesModel.getQuestionsAnswerModels().get(0).getQueModel().getQuestionText());
                        txtUserSingleAns.setText(getMatchesModel.getQuestionsAnswerModels().get(0).getAnsModel().getAnswerText());
                    } else {
                        lvMoreQus.setVisibility(View.GONE);
                    }

                    // As with questions, only the first rating answer is shown, and an empty list
                    // hides the row.
                    if (getMatchesModel.getRatingQueAnModels() != null && getMatchesModel.getRatingQueAnModels().size() > 0) {
                        getallRatingQusAns.clear();
                        getallRatingQusAns.addAll(getMatchesModel.getRatingQueAnModels());
                        Log.d("TTT", " Retrofit RatingQus size: " + getallRatingQusAns.size());
                        txtRatingQus.setText(getMatchesModel.getRatingQueAnModels().get(0).getRQue().getRatingQuestions());
                        String rate = getMatchesModel.getRatingQueAnModels().get(0).getRAns().getRatingAnswerText();
                        Log.d("TTT", "Rate : " + rate);
                        // The answer text maps to a whole-star rating: "04" or "4" gives 4 stars,
                        // and any other text, for example "6" or "", leaves 0. A null answer text
                        // throws at the first equals call.
                        float getRate = 0;
                        if(rate.equals("05") || rate.equals("5")){
                            getRate = 5;
                        }else if(rate.equals("04") || rate.equals("4")){
                            getRate = 4;
                        }else if(rate.equals("03") || rate.equals("3")){
                            getRate = 3;
                        }else if(rate.equals("02") || rate.equals("2")){
                            getRate = 2;
                        }else if(rate.equals("01") || rate.equals("1")){
                            getRate = 1;
                        }
                        ratingAns.setRating(getRate);
                    } else {
                        lvRatingQus.setVisibility(View.GONE);
                    }
                } else {
                    Util.showAlert(UserMatchDetailsActivity.this, "" + getMatchesModel.getMsg());
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // On failure, a null error message becomes "Server Problem." and any message
                // containing an HTML doctype produces no alert at all. Without a connection, the
                // fixed no-internet message is shown instead. Exceptions raised while building the
                // alert are caught and printed.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(UserMatchDetailsActivity.this).check_internet();
                    String msg;
                    String message = error.getMessage();
                    if (IsInternetConnected) {
                        if (message != null) {
                            msg = message;
                        } else {
                            msg = "Server Problem.";
                        }
                        // HTML error pages from the server are not shown to the user
                        if (!msg.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(UserMatchDetailsActivity.this, "Error: " + msg);
                        }
                    } else {
                        Util.showAlert(UserMatchDetailsActivity.this, Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Same day: show the time elapsed since last online; otherwise show the date.
    private void displayLastSeen(String datetime) {
        // datetime must contain a space between date and time, because both halves are read by
        // index below; a value without one throws ArrayIndexOutOfBoundsException.
        Log.d("TTT", datetime);

        Date cDate = new Date();
        // The current time is formatted in the device's default time zone, so the server timestamp
        // is compared as if it were in that zone too.
        currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cDate);

        String getDateCurrent[] = currentDateTime.split(" ");
        String getDateUser[] = datetime.split(" ");

        Log.d("TTT", "Current " + getDateCurrent[0] + " " + getDateCurrent[1]);
        Log.d("TTT", "User " + getDateUser[0] + " " + getDateUser[1]);

        // The same-day test compares the yyyy-MM-dd parts as plain strings.
        if (getDateCurrent[0].equals(getDateUser[0])) {

            Date dateCurrent=null;
            Date dateOfUser=null;

            SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Both strings must parse; after a ParseException, the dates stay null and the
                // subtraction below throws.
                dateCurrent=formatter.parse(currentDateTime);
                dateOfUser=formatter.parse(datetime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            long different = dateCurrent.getTime()-dateOfUser.getTime();

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;

            // The difference in milliseconds is split into hours, then minutes, then seconds by
            // division and remainder. Example: 3,725,000 ms gives 1 hour with 125,000 left, then 2
            // minutes with 5,000 left, then 5 seconds. The text is "Last Online at 1 hours 2 m(s)
            // ago", and the seconds are dropped.
            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;
            // Seconds are shown only when both hours and minutes are zero; for example, 45,000 ms
            // gives "45 second ago".
            if(elapsedHours == 0 && elapsedMinutes == 0){
                txtUserLastOnline.setText("Last Online at " + elapsedSeconds + " second ago");
            } else if(elapsedHours == 0){
                txtUserLastOnline.setText("Last Online at " + elapsedMinutes + " m(s) ago");
            } else{
                txtUserLastOnline.setText("Last Online at " + elapsedHours + " hours " + elapsedMinutes + " m(s) ago");
            }
            Log.d("TTT","if");
        } else {
            try {
                // On another day, only the date part is reparsed and shown as year, abbreviated
                // month name in the default locale, and day. A parse failure leaves the previous
                // text in place.
                String dateString = getDateUser[0];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(dateString);
                // format the date into another format
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy MMM dd");
                String dateString1 = sdf1.format(date);
                txtUserLastOnline.setText("Last Online: " + dateString1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.d("TTT","else");
        }
    }

    public void setupToolbar() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitleTextColor(Color.WHITE);
        toolBar.setTitle("Details");
        toolBar.setBackgroundColor(Color.TRANSPARENT);
        Util.setWhiteToolBar(toolBar, getApplicationContext(), getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void likeUnlike(int myId, int id) {
        // Like the details request, this builds its own adapter, with full logging, against the
        // same endpoint.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        RestInterface restInterface = adapter.create(RestInterface.class);
        // The same call is used for both like and unlike; the server's reply is only logged.
        // Neither callback changes the like icons, which the callers have already switched.
        restInterface.likeUnlike(myId, id, new Callback<GetLikeUnlikeModel>() {
            @Override
            public void success(GetLikeUnlikeModel likeUnlikeModel, Response response) {
                Log.d("TTT", likeUnlikeModel.getMsg() + " " + likeUnlikeModel.getErrorCode());
            }

            @Override
            public void failure(RetrofitError error) {
                // The error handling matches the details request, except that no progress dialog
                // is involved.
                try {
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(UserMatchDetailsActivity.this).check_internet();
                    String msg;
                    String message = error.getMessage();
                    if (IsInternetConnected) {
                        if (message != null) {
                            msg = message;
                        } else {
                            msg = "Server Problem.";
                        }
                        if (!msg.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(UserMatchDetailsActivity.this, "Error: " + msg);
                        }
                    } else {
                        Util.showAlert(UserMatchDetailsActivity.this, Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen with the same slide-right animation as Back;
        // the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish() is called directly instead of the superclass method, so the custom slide-out
        // animation can be applied right after it.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // The question lists go in as Serializable ArrayList extras under the keys that the target
        // activities read.
        if (v.getId() == R.id.lvMoreQus) {
            Intent i = new Intent(UserMatchDetailsActivity.this, AllQuestionsActivity.class);
            i.putExtra("AllQusAns", getallQusAns);
            startActivity(i);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else if (v.getId() == R.id.lvRatingQus) {
            Intent i = new Intent(UserMatchDetailsActivity.this, AllRatingQusAnsActivity.class);
            i.putExtra("AllRatingQusAns", getallRatingQusAns);
            startActivity(i);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else if (v.getId() == R.id.imgChat) {
            Intent i = new Intent(UserMatchDetailsActivity.this, ChatDetailsActivity.class);
            // The id, name and picture are passed as strings, and the chat is started for a result
            // with request code 123.
            i.putExtra("chatUserId", "" + selectUserId);
            i.putExtra("chatUserName", "" + txtUserName.getText().toString());
            i.putExtra("chatUserImg", "" + profile);
            startActivityForResult(i, 123);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else if (v.getId() == R.id.imgLike) {
            // The tag flips between the two drawable ids. Both directions send the same request,
            // so the server decides whether this is a like or an unlike.
            // Before the details load the tag is unset and a tap does nothing.
            if (Integer.valueOf(R.mipmap.favourite).equals(imgLike.getTag())) {
                imgLike.setImageResource(R.mipmap.like);
                imgLike.setTag(R.mipmap.like);
                likeUnlike(myId, selectUserId);
            } else if (Integer.valueOf(R.mipmap.like).equals(imgLike.getTag())) {
                imgLike.setImageResource(R.mipmap.favourite);
                imgLike.setTag(R.mipmap.favourite);
                likeUnlike(myId, selectUserId);
            }

        }
    }
}
