/*
 * Shows the settings screen, made of four rows that each open a separate activity. onCreateView
 * sets the title, inflates the layout and passes it to setView, which makes this fragment the
 * click listener for every row. onClick then chooses the activity by view id and starts it with
 * the anim_slide_in_left and anim_slide_out_left transition pair.
 */
package fragment.Home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galbeto.coolmatch.FAQActivity;
import com.galbeto.coolmatch.FeedbackActivity;
import com.galbeto.coolmatch.PrivacyPolicyActivity;
import com.galbeto.coolmatch.R;
import com.galbeto.coolmatch.TermsConditionActivity;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private LinearLayout layoutSendFeedback, layoutFAQ, linearPrivacyPolices, linearTerms;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(" Settings ");
        rootView = inflater.inflate(R.layout.setting_fragment_layout, container, false);
        setHasOptionsMenu(true);
        setView(rootView);
        return rootView;
    }

    /**
     * The parameter hides the field of the same name. Both hold the same view, because
     * onCreateView assigns the field before passing it in.
     */
    public void setView(View rootView) {
        // Each row is looked up by id and given this fragment as its listener. The single onClick
        // below therefore has to tell the rows apart by id.
        layoutSendFeedback = (LinearLayout) rootView.findViewById(R.id.layoutSendFeedback);
        layoutSendFeedback.setOnClickListener(this);
        linearPrivacyPolices = (LinearLayout) rootView.findViewById(R.id.linearPrivacyPolices);
        linearPrivacyPolices.setOnClickListener(this);
        linearTerms = (LinearLayout) rootView.findViewById(R.id.linearTerms);
        linearTerms.setOnClickListener(this);
        layoutFAQ  = (LinearLayout) rootView.findViewById(R.id.layoutFAQ);
        layoutFAQ.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        // Matches on view id. A view with an id other than these four does nothing.
        if (v.getId() == R.id.layoutSendFeedback) {
            // The intent is built from the clicked view's context, which is the hosting activity's
            // context.
            Intent i = new Intent(v.getContext(), FeedbackActivity.class);
            startActivity(i);
            // overridePendingTransition comes right after startActivity so that this pair replaces
            // the default animation for that launch.
            getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        } else if (v.getId() == R.id.linearPrivacyPolices) {
            // Same launch-and-transition pattern as the feedback row, here for the privacy policy
            // screen.
            Intent i = new Intent(v.getContext(), PrivacyPolicyActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        } else if (v.getId() == R.id.linearTerms) {
            // Same pattern, for the terms and conditions screen.
            Intent i = new Intent(v.getContext(), TermsConditionActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        }else if (v.getId() == R.id.layoutFAQ) {
            // Same pattern, for the FAQ screen.
            Intent i = new Intent(v.getContext(), FAQActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        }
    }
}
