package com.galbeto.coolmatch;

import Model.UserRegistration.UserRegistration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import sharedprefrence.UserSharedPrefrence;

/**
 * Launcher: Log in or Sign up. A stored user who ticked "stay logged in" goes on by stage, to the
 * screen LoginActivity.checkStage opens after a log in. Stage 0 has no screen of its own (checkStage
 * updates it on the server first), so such a user stays here and logs in again.
 */
public class StartingScreen extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSharedPrefrence userSharedPrefrence = new UserSharedPrefrence(this);
        if (userSharedPrefrence.isUserLoggedIn() && userSharedPrefrence.isUserStayLoggedIn()) {
            UserRegistration user = UserSharedPrefrence.userLogin(this);
            // Index = stage, as in checkStage.
            Class<?>[] byStage = {null, MoreUserDetailsActivity.class, MatchQusAnsActivity.class,
                    user.getMembershipId() > 1 ? SingleTypeQusActivity.class : HomeActivity.class,
                    MultiTypeQusActivity.class, RatingTypeQusActivity.class, HomeActivity.class};
            if (user.getStage() > 0 && user.getStage() < byStage.length) {
                open(byStage[user.getStage()]);
                return;
            }
        }
        setContentView(R.layout.activity_starting_screen);
        findViewById(R.id.btnStartLogin).setOnClickListener(this);
        findViewById(R.id.btnStartSignUp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        open(v.getId() == R.id.btnStartLogin ? LoginActivity.class : SignUpActivity.class);
    }

    // Finishes this screen: back from Log in and Sign up starts a new one.
    private void open(Class<?> next) {
        startActivity(new Intent(this, next));
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        finish();
    }
}
