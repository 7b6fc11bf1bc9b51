package com.galbeto.coolmatch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import sharedprefrence.UserSharedPrefrence;

import utils.Util;

/***
 * Greeting screen shown to the user before entering more details
 *
 */
public class LetStartActivity extends AppCompatActivity {


    /**
     * Tapping anywhere on this layout moves the user on to the details screen.
     */
    private LinearLayout lvSignUpSuccessFully;
    private TextView txtUsername;
    private View.OnClickListener openMoreDetails = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            //start activity for more user deatails
            Intent i=new Intent(LetStartActivity.this,MoreUserDetailsActivity.class);
            // This screen is not finished here, so back from the details screen returns to it.
            startActivity(i);

            //setting slide animation
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
    };

    /***
     * calling Layout
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 21 and above the status bar is made translucent, and this is set before the
        // layout is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);

        //setting layout
        setContentView(R.layout.activity_let_start);

        //calling method for getting id of layout object
        setView();
    }

    /***
     * fun-setView
     * layout - activity_let_start
     */
    private void setView() {
        //getting id of layout object
        txtUsername=(TextView)findViewById(R.id.txtUsername);

        //greeting with user name
        txtUsername.setText("Hello, "+ UserSharedPrefrence.userLogin(this).getUserName());

        //getting layout object id
        lvSignUpSuccessFully=(LinearLayout)findViewById(R.id.lvSignUpSuccessFully);

        //setting listener on click
        lvSignUpSuccessFully.setOnClickListener(openMoreDetails);

        // The user id is read again from the stored login record only for logging.
        Util.LOG("UserID= " + UserSharedPrefrence.userLogin(this).getUserId() +" let's start");
    }


    @Override
    public void onBackPressed() {
        // Back closes this greeting without opening any other screen.
        finish();
    }
}
