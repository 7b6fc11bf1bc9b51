/*
 * Loads the logged-in user's saved question answers from the server and shows them for editing in
 * two non-swipeable pagers, one for single-choice and one for multiple-choice questions. setView
 * binds the layout, reads the user id from shared preferences and starts the request in
 * getUserRatingQusDetails. The Retrofit callback splits the returned list by each question's flag
 * and gives each non-empty list its own pager adapter. If neither list has a question, a no-data
 * card is shown instead. The pagers are public static fields so that the page fragments can move
 * them, and a progress dialog covers the request until a callback or onDestroy dismisses it.
 */
package fragment.Profile;

import Model.QustionnAries.GetQustAriseModel;
import Model.QustionnAries.QuestionsAnsModel;

import adapter.Qustion.EditMultipleQuestionPagerAdapter;
import adapter.Qustion.EditSingleQuestionPagerAdapter;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galbeto.coolmatch.R;
import com.github.ybq.android.spinkit.style.ThreeBounce;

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

public class EditUserQusFragment extends Fragment {
    private View rootView;
    private int userId;
    private GetUrl url = new GetUrl();
    private ProgressDialog mProgressDialog;
    private LinearLayout qusAnsCardNoData,lvMainData;
    /**
     * Page fragments call setCurrentItem on these static pagers for previous and next navigation,
     * so they always point at the pagers of the most recently created view.
     */
    public static NonSwipeableViewPager pagerRatingDetailsSingleQus;
    public static NonSwipeableViewPager pagerRatingDetailsMulQus;
    private EditSingleQuestionPagerAdapter qusPagerAdapter;
    private EditMultipleQuestionPagerAdapter qusMulPagerAdapter;
    /**
     * Full list from the server; the two lists below hold its single-choice and multiple-choice
     * questions in server order.
     */
    private  ArrayList<QuestionsAnsModel> qusModel;
    private ArrayList<QuestionsAnsModel> qusModelSingle;
    private ArrayList<QuestionsAnsModel> qusModelMul;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.edit_qus_fragment_layout, container, false);
        setView(rootView);
        return rootView;
    }

    public void setView(View rootView) {
        qusAnsCardNoData = (LinearLayout) rootView.findViewById(R.id.qusAnsCardNoData);
        lvMainData = (LinearLayout) rootView.findViewById(R.id.lvMainData);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        userId = UserSharedPrefrence.userLogin(getActivity()).getUserId();

        // The request starts before the pagers are looked up. This works because a Retrofit
        // callback is posted to the main thread and so runs after setView has returned and both
        // static fields are set.
        getUserRatingQusDetails(userId);
        pagerRatingDetailsMulQus = (NonSwipeableViewPager) rootView.findViewById(R.id.pagerRatingDetailsMulQus);
        pagerRatingDetailsSingleQus = (NonSwipeableViewPager) rootView.findViewById(R.id.pagerRatingDetailsSingleQus);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    private void getUserRatingQusDetails(int getUserId) {
        // Empty title and message with a transparent background, so only the custom dialog
        // layout's spinner is visible.
        mProgressDialog = ProgressDialog.show(getActivity(), "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        // A new RestAdapter is built for each request against the GetUrl endpoint, with full
        // request and response logging.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();

        RestInterface api = adapter.create(RestInterface.class);

        api.getQuesAnsByUserId(getUserId, new Callback<GetQustAriseModel>() {

            @Override
            public void success(GetQustAriseModel getRatingQusModel, Response response) {

                // The dialog is dismissed before the activity check, so it never stays on screen
                // when the fragment has gone.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The screen was closed while the request ran.
                if (getActivity() == null) {
                    return;
                }

                // Error code 0 carries the list, code 1 means the user has no answers and shows
                // the no-data card, and any other code is only logged.
                if (getRatingQusModel.getErrorCode() == 0) {

                    Log.d("TTT", getRatingQusModel.getMsg() + " ");
                    qusModel=new ArrayList<QuestionsAnsModel>();
                    qusModelSingle=new ArrayList<QuestionsAnsModel>();
                    qusModelMul=new ArrayList<QuestionsAnsModel>();
                    qusModel.addAll(getRatingQusModel.getQuestionsAnswers());
                    // split the questions by their flag into single and multiple choice lists
                    for (int i=0;i<qusModel.size();i++){
                        // Flags are compared by exact, case-sensitive text, so a question with any
                        // other flag goes into neither list and is not shown.
                        if(qusModel.get(i).getQue().getQuestionFlag().equals("Single")){
                            qusModelSingle.add(qusModel.get(i));
                        }else if(qusModel.get(i).getQue().getQuestionFlag().equals("Multiple")){
                            qusModelMul.add(qusModel.get(i));
                        }
                    }

                    // The no-data card shows only when neither list has a question.
                    if (qusModelSingle.size() > 0) {
                        // The adapter receives only the single-choice subset, so page indexes in
                        // that pager count single-choice questions only.
                        qusPagerAdapter = new EditSingleQuestionPagerAdapter(getChildFragmentManager(),qusModelSingle);
                        pagerRatingDetailsSingleQus.setAdapter(qusPagerAdapter);
                    } else if (qusModelMul.size() == 0) {
                        lvMainData.setVisibility(View.GONE);
                        qusAnsCardNoData.setVisibility(View.VISIBLE);
                        Util.LOG("Edit Single Qustion list is empty!!");
                    }

                    // With 2 single and 0 multiple questions, the single pager gets its adapter
                    // above and the else-if below is false, so the multiple pager stays without an
                    // adapter while the data layout stays visible.
                    if (qusModelMul.size() > 0) {
                        qusMulPagerAdapter = new EditMultipleQuestionPagerAdapter(getChildFragmentManager(),qusModelMul);
                        pagerRatingDetailsMulQus.setAdapter(qusMulPagerAdapter);
                    } else if (qusModelSingle.size() == 0) {
                        lvMainData.setVisibility(View.GONE);
                        qusAnsCardNoData.setVisibility(View.VISIBLE);
                        Util.LOG("Edit multiple Qustion list is empty!!");
                    }
                    Log.d("TTT", qusModel.size()+" size "+qusModelSingle.size()+" "+qusModelMul.size());

                } else if (getRatingQusModel.getErrorCode() == 1) {
                    lvMainData.setVisibility(View.GONE);
                    qusAnsCardNoData.setVisibility(View.VISIBLE);

                } else {
                    Log.d("TTT", getRatingQusModel.getMsg() + " ");
                }
            }

            @Override
            public void failure(RetrofitError error) {

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                try {
                    // Connectivity is checked only after the failure, to choose between the
                    // server's message and the no-internet text.
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                    String retrofitMessage = error.getMessage();
                    // A RetrofitError may carry no message, so a fixed text is used instead.
                    String errorMsg = retrofitMessage != null ? retrofitMessage : "Server Problem.";
                    if (IsInternetConnected) {
                        // A message that contains an HTML document declaration, such as a server
                        // error page, gets no alert.
                        if (!errorMsg.contains("<!DOCTYPE html PUBLIC "))
                            Util.showAlert(getActivity(), "Error: " + errorMsg);
                    } else {
                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // A request still running leaves no spinner behind on a closed screen.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
