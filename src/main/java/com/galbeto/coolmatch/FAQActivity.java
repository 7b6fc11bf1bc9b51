/*
 * Shows a fixed title and text from string resources in a toolbar screen. Both exits, the up arrow
 * and back, finish with the same right-hand slide.
 */
package com.galbeto.coolmatch;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import utils.Util;

/**
 * FAQ, opened from Settings: a toolbar whose up arrow closes the screen, and a plain text.
 * PrivacyPolicyActivity and TermsConditionActivity are the same screen with their own title and text.
 */
public class FAQActivity extends AppCompatActivity {
    /**
     * String resource ids, fixed at construction.
     */
    private final int title, text;

    /**
     * The system uses this public no-argument constructor to create the activity; subclasses pass
     * their own ids through the protected one.
     */
    public FAQActivity() {
        this(R.string.faq_title, R.string.faq_text);
    }

    protected FAQActivity(int title, int text) {
        this.title = title;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_text);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitleTextColor(Color.WHITE);
        toolBar.setTitle(title);
        Util.setWhiteToolBar(toolBar, getApplicationContext(), getResources().getColor(R.color.white));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.txtInfoText)).setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing up through onBackPressed keeps one exit path and its animation.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.onBackPressed.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
}
