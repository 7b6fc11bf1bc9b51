/*
 * Lists rating questions with their answers, taken from the serializable "AllRatingQusAns" extra
 * that the opener puts on the intent. setView, called once from onCreate after the layout is set,
 * builds the toolbar and then either shows the empty-state card or fills the RecyclerView through
 * an AllRatingQusAnsAdapter. The up arrow and the back key both finish the activity with a
 * right-slide transition.
 */
package com.galbeto.coolmatch;

import Model.UserMatchDetails.RatingQueAnModel;

import adapter.Home.AllRatingQusAnsAdapter;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import utils.GetUrl;
import utils.Util;

public class AllRatingQusAnsActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;
    private Toolbar toolBar;
    private RecyclerView rvAllRatingQusAns;
    private RecyclerView.Adapter allRatingQusAnsAdapter;
    private LinearLayoutManager allRatingQusAnsLayoutManager;
    private LinearLayout qusAnsCardNoData;
    /**
     * An empty default, so a failed cast of the extra leaves it in place and the screen falls into
     * the no-data branch.
     */
    private ArrayList<RatingQueAnModel> getAllQusans = new ArrayList<>();
    //url
    private GetUrl url = new GetUrl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_rating_qus_ans);
        setView();
    }

    private void setView() {
        //Toolbar
        setupToolbar();
        //All Qus Ans List
        rvAllRatingQusAns = (RecyclerView) findViewById(R.id.rvAllQusans);
        qusAnsCardNoData = (LinearLayout) findViewById(R.id.qusAnsCardNoData);

        //get Intent Extra
        try {
            getAllQusans = (ArrayList<RatingQueAnModel>) getIntent().getSerializableExtra("AllRatingQusAns");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With zero entries the card is visible and the list is GONE. With any entries the card is
        // hidden, and the list keeps its layout visibility and gets an adapter and a layout
        // manager.
        if (getAllQusans.size() == 0) {
            qusAnsCardNoData.setVisibility(View.VISIBLE);
            rvAllRatingQusAns.setVisibility(View.GONE);

        } else {
            qusAnsCardNoData.setVisibility(View.GONE);
            //Rating Qus Ans Card Adapter
            allRatingQusAnsAdapter = new AllRatingQusAnsAdapter(getApplicationContext(), getAllQusans);
            // LinearLayoutManager defaults to vertical orientation, so the rows stack top to
            // bottom.
            allRatingQusAnsLayoutManager = new LinearLayoutManager(getApplicationContext());
            rvAllRatingQusAns.setLayoutManager(allRatingQusAnsLayoutManager);
            rvAllRatingQusAns.setAdapter(allRatingQusAnsAdapter);
            Log.d("TTT", "qus size : " + getAllQusans.size());
        }
    }

    public void setupToolbar() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitleTextColor(Color.WHITE);
        toolBar.setTitle("All Rating Questions");
        Util.setWhiteToolBar(toolBar, getApplicationContext(), getResources().getColor(R.color.white));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, enabled in setupToolbar, closes the screen with the same transition as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish() runs before super.onBackPressed(), and the right-slide pair set in between
        // becomes the exit animation.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onBackPressed();
    }
}
