package com.galbeto.coolmatch;

import Model.UserRegistration.Registration;
import Model.UserRegistration.UserRegistration;

import adapter.Home.ViewPagerLikeVisitorAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fragment.Home.MatchesFragment;
import fragment.Home.ProfileFragment;
import fragment.Home.SettingFragment;

import interfaces.RestInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.GetUrl;
import utils.Util;

/**
 * Home: the toolbar is the action bar (each fragment sets its title) and the drawer switches
 * between Matches (first), Likes/Visitors, Edit Profile and Settings, or logs out. The drawer
 * header shows the user's picture and name; EditUserRegistrationFragment updates both.
 */
public class HomeActivity extends ActionBarActivity implements NavigationView.OnNavigationItemSelectedListener {
    /** 1 once "Online" was sent (MyLifecycleHandler and onCreate set it); back to 0 when the last-seen time is sent. */
    public static int counter;
    /** The last-seen time "yyyy-MM-dd HH:mm:ss" that MyLifecycleHandler sends when the app goes to the background. */
    public static String fDate;
    public ImageView imgProfile;
    public TextView txtEmail;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolBar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerHome);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navHome);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        imgProfile = (ImageView) header.findViewById(R.id.imgProfile);
        txtEmail = (TextView) header.findViewById(R.id.txtEmail);
        UserRegistration user = UserSharedPrefrence.userLogin(this);
        txtEmail.setText(user.getUserName());
        // A user who has just logged in arrives here: mark them online.
        updateStatus(this, "Online");
        counter = 1;
        try {
            Picasso.with(this).load(user.getProfilePic()).placeholder(R.mipmap.male_dafault)
                    .error(R.mipmap.male_dafault).into(imgProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.navMatches);
            showFragment(new MatchesFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navLogout) {
            // The user leaving gets a last-seen time, as when the app goes to the background.
            updateStatus(this, fDate);
            UserSharedPrefrence.logoutUser(this);
            startActivity(new Intent(this, StartingScreen.class));
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            return true;
        }
        if (id == R.id.navMatches) {
            showFragment(new MatchesFragment());
        } else if (id == R.id.navLikes) {
            showFragment(new LikeVisitorFragment());
        } else if (id == R.id.navProfile) {
            showFragment(new ProfileFragment());
        } else if (id == R.id.navSettings) {
            showFragment(new SettingFragment());
        }
        drawerLayout.closeDrawers();
        return true;
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameHome, fragment).commit();
    }

    /**
     * Sends the stored user's status: "Online", or else the last-seen time, which MyLifecycleHandler
     * passes as fDate when the app goes to the background. That time is taken now, so fDate holds
     * the time it is sent, and the counter is reset so that the app coming back sends "Online" again.
     */
    public static void updateStatus(Context context, String status) {
        if (!"Online".equals(status)) {
            fDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            status = fDate;
            counter = 0;
        }
        UserRegistration user = UserSharedPrefrence.userLogin(context);
        // Nobody logged in (e.g. the start screen): nothing to send.
        if (user == null) {
            return;
        }
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(new GetUrl().getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        adapter.create(RestInterface.class).updateStatus(user.getUserId(), status, new Callback<Registration>() {
            @Override
            public void success(Registration registration, Response response) {
                Util.LOG("Status " + registration.getMsg());
            }

            @Override
            public void failure(RetrofitError error) {
                Util.LOG("Status " + error.getMessage());
            }
        });
    }

    /** Likes / Visitors: the two lists of ViewPagerLikeVisitorAdapter under tabs. */
    public static class LikeVisitorFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(" Likes / Visitors ");
            View rootView = inflater.inflate(R.layout.like_visitor_layout, container, false);
            ViewPager pager = (ViewPager) rootView.findViewById(R.id.pagerLikeVisitor);
            pager.setAdapter(new ViewPagerLikeVisitorAdapter(getChildFragmentManager()));
            ((TabLayout) rootView.findViewById(R.id.tabLikeVisitor)).setupWithViewPager(pager);
            return rootView;
        }
    }
}
