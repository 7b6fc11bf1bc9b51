/*
 * Edits the user's saved rating answers. onCreateView clears the selection shared through
 * EditRatingQuestionPagerFragment's static qusId and getRate, then loads the answers with
 * getRatingAnsByUserId into ratingList and a new pager adapter. The menu's save item sends
 * editRatingAnswers with whatever question and rate those statics hold. On success it writes the
 * new rate into the matching ratingList entry, so pages rebuilt from that list show the saved
 * value. Both requests share startRequest's spinner and the showFailure error handling, and
 * onDestroy closes any spinner that is still showing.
 */
package fragment.Profile;

import Model.RatingQus.GetRatingQueAns;
import Model.RatingQus.RatingAns;
import Model.RatingQus.RatingQueAn;

import adapter.RatingQus.EditRatingQuestionPagerAdapter;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galbeto.coolmatch.R;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import fragment.RatingQuestions.EditRatingQuestionPagerFragment;

import interfaces.RestInterface;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.NonSwipeableViewPager;
import utils.Util;

/**
 * Loads the user's saved rating answers into a pager of EditRatingQuestionPagerFragment pages; the
 * menu's save item sends the rate last tapped there for the question it was tapped on.
 */
public class EditUserRatingQusFragment extends Fragment {
    /**
     * Read from the stored login in onCreateView and used by both the load and the save.
     */
    private int userId;
    private GetUrl url = new GetUrl();
    /**
     * Replaced on each request, so the callbacks, showFailure and onDestroy only ever handle the
     * latest spinner.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Shown in place of the pager when the load returns an error code or no answers.
     */
    private LinearLayout qusAnsCardNoData;
    /** Static so the rating pages can move this pager without a reference to this fragment. */
    public static NonSwipeableViewPager pagerRatingDetailsQus;
    /** The pages' list: they are kept while the tab is away, so a load refills it and a saved rate is written into it. */
    private final ArrayList<RatingQueAn> ratingList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edit_rating_qus_fragment_layout, container, false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
        qusAnsCardNoData = (LinearLayout) rootView.findViewById(R.id.qusAnsCardNoData);
        pagerRatingDetailsQus = (NonSwipeableViewPager) rootView.findViewById(R.id.pagerRatingDetailsQus);
        // A rate tapped on an earlier visit is not sent again.
        EditRatingQuestionPagerFragment.qusId = 0;
        EditRatingQuestionPagerFragment.getRate = "";
        // The user id has to be set before the load starts, because the later save sends the same
        // id.
        userId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
        getUserRatingAns(userId);
        return rootView;
    }

    /**
     * Shows the spinner and builds a fresh RestAdapter on every call; every request made through
     * it must dismiss the spinner in both success and failure.
     */
    private RestInterface startRequest() {
        mProgressDialog = ProgressDialog.show(getActivity(), "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        return adapter.create(RestInterface.class);
    }

    /**
     * Fetches every rating question together with the user's stored answer; the pager is only
     * built when at least one entry comes back.
     */
    private void getUserRatingAns(int getUserId) {
        startRequest().getRatingAnsByUserId(getUserId, new Callback<GetRatingQueAns>() {
            @Override
            public void success(GetRatingQueAns ratingQueAns, Response response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The screen was closed while the request ran.
                if (getActivity() == null) {
                    return;
                }
                // Error code 0 with answers fills the pager; anything else shows the no-data card.
                if (ratingQueAns.getErrorCode() == 0 && ratingQueAns.getRatingQueAns() != null
                        && ratingQueAns.getRatingQueAns().size() > 0) {
                    // Clearing first stops a reload from adding duplicate entries to the list the
                    // pages share.
                    ratingList.clear();
                    ratingList.addAll(ratingQueAns.getRatingQueAns());
                    // A new adapter on each load, using the child fragment manager, so the pages
                    // belong to this fragment and not to the activity.
                    pagerRatingDetailsQus.setAdapter(new EditRatingQuestionPagerAdapter(getChildFragmentManager(), ratingList));
                } else {
                    // Both an error code and an empty or null list end here, and the server's
                    // message is only logged, not shown to the user.
                    pagerRatingDetailsQus.setVisibility(View.GONE);
                    qusAnsCardNoData.setVisibility(View.VISIBLE);
                    Util.LOG("Edit rating list is empty!! " + ratingQueAns.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showFailure(error);
            }
        });
    }

    /**
     * qusId and rate are final because the callback uses them once the server confirms the change.
     */
    private void editRatingAns(int getUserId, final int qusId, final String rate) {
        startRequest().editRatingAnswers(getUserId, qusId, rate, new Callback<RatingAns>() {
            @Override
            public void success(RatingAns ratingAns, Response response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The screen was closed while the request ran.
                if (getActivity() == null) {
                    return;
                }
                if (ratingAns.getErrorCode() == 0) {
                    // Every entry whose question id matches receives the new rate; if no entry
                    // matches, the list is left as it was.
                    for (RatingQueAn answer : ratingList) {
                        if (answer.getRQue().getRatingQuestionId() == qusId) answer.getRAns().setRatingAnswerText(rate);
                    }
                    Util.showAlert(getActivity(), "Rating answer successfully Update.");
                } else {
                    Util.showAlert(getActivity(), ratingAns.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showFailure(error);
            }
        });
    }

    /**
     * Shared by both requests: it closes the spinner, then picks an alert depending on whether the
     * device is online.
     */
    private void showFailure(RetrofitError error) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        try {
            boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
            String message = error.getMessage() != null ? error.getMessage() : "Server Problem.";
            if (IsInternetConnected) {
                if (!message.contains("<!DOCTYPE html PUBLIC "))
                    Util.showAlert(getActivity(), "Error: " + message);
            } else {
                Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes items added by the activity or other fragments, so only this screen's
        // menu is shown.
        menu.clear();
        inflater.inflate(R.menu.profile_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The editProfile item saves the rate last tapped, for the question it was tapped on.
        if (item.getItemId() == R.id.editProfile) {
            // An empty rate means nothing has been tapped since onCreateView reset the selection,
            // so no request is sent.
            if (EditRatingQuestionPagerFragment.getRate.isEmpty()) {
                Util.showAlert(getActivity(), "Select any rate");
            } else {
                editRatingAns(userId, EditRatingQuestionPagerFragment.qusId, EditRatingQuestionPagerFragment.getRate);
            }
            // Returning true marks the tap as handled, so the activity does not also act on it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog is null here if no request was ever started, so it is checked before being
     * dismissed.
     */
    @Override
    public void onDestroy() {
        // A request still running leaves no spinner behind on a closed screen.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
