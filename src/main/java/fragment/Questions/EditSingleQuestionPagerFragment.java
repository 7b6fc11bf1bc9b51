/*
 * Shows one question of an editable question list as a page of a pager, fills in the stored
 * answer, and sends the edited answer to the server when Next is pressed. The question list and
 * this page's index come from the fragment arguments. Page moves go through the static pager held
 * on EditUserQusFragment, so that pager must exist while this page is shown. Next reads the user
 * id, checks the text and then calls insertUserAns, whose callback uses the reply's error code to
 * decide whether to advance or to hide Next on the last page. A network failure ends in an alert,
 * unless the message holds an HTML page.
 */
package fragment.Questions;

import Model.Answer.GetAnswer;
import Model.QustionnAries.QuestionsAnsModel;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.coolmatch.R;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import fragment.Profile.EditUserQusFragment;

import interfaces.RestInterface;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

public class EditSingleQuestionPagerFragment extends Fragment {
    private TextView txtName;
    /**
     * Whole question list shared by every page; pos indexes into it, so it must hold at least pos
     * + 1 entries.
     */
    private ArrayList<QuestionsAnsModel> allQusDetails;
    /**
     * Index of this page's question in allQusDetails, read from the "position" argument.
     */
    private int pos;
    private Button btnNext, btnPrev;
    private TextInputEditText edtGetAns;
    private ProgressDialog mProgressDialog;
    private GetUrl url = new GetUrl();
    /**
     * Filled just before each send; getUserId stays 0 if reading the login throws, and that blocks
     * the request.
     */
    private int getUserId, qusId;
    private View view;
    private ArrayList<String> ansDetails = new ArrayList<>();
    private Bundle savedInstanceStatee;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.edit_single_qus_layout, container, false);
        savedInstanceStatee = savedInstanceState;
        setView();
        return view;
    }

    public void setView() {
        // Pan mode keeps the focused answer field visible above the keyboard instead of resizing
        // the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        txtName = (TextView) view.findViewById(R.id.txtQust);
        edtGetAns = (TextInputEditText) view.findViewById(R.id.edtGetAns);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnPrev = (Button) view.findViewById(R.id.btnPreNext);
        // Both arguments are required: the list under "getName" and this page's index under
        // "position".
        allQusDetails = (ArrayList<QuestionsAnsModel>) getArguments().getSerializable("getName");
        pos = getArguments().getInt("position");
        txtName.setText(allQusDetails.get(pos).getQue().getQuestionText());
        edtGetAns.setText(allQusDetails.get(pos).getAns().getAnswerText());

        // The first page has nowhere to go back to, so Prev is taken out of the layout.
        if (pos == 0) {
            btnPrev.setVisibility(View.GONE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
        }

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page back from the pager's current item, e.g. from item 3 to item 2,
                // with a scroll animation.
                EditUserQusFragment.pagerRatingDetailsSingleQus.setCurrentItem(getItem(-1), true);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    getUserId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                qusId = allQusDetails.get(pos).getQue().getQuestionId();
                // A zero id means the login could not be read, so only a toast is shown and
                // nothing is sent.
                if (getUserId == 0) {
                    Toast.makeText(getActivity(), "Something wrong, Please try again!!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Only an empty field is refused; text made only of spaces is sent as it is.
                    if (edtGetAns.getText().toString().equals("")) {
                        Util.showAlert(getActivity(), "Enter any value");
                    } else {
                        insertUserAns(getUserId, edtGetAns.getText().toString(), qusId);
                    }
                }
            }
        });
    }


    /**
     * Returns the pager's current item plus i without a bounds check, so callers guard the first
     * and last pages before moving.
     */
    private int getItem(int i) {
        return EditUserQusFragment.pagerRatingDetailsSingleQus.getCurrentItem() + i;
    }


    private void insertUserAns(int getUserId, String ans, int qusId) {
        // Shows an indeterminate dialog with a transparent background and a custom layout, and
        // gives it a three-dot spinner; either callback dismisses it.
        mProgressDialog = ProgressDialog.show(getActivity(), "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);


        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        RestInterface api = restAdapter.create(RestInterface.class);
        // Retrofit 1 runs this call asynchronously and delivers success or failure on the main
        // thread, so the callbacks can touch views.
        api.editAnswers(getUserId, qusId, ans, new Callback<GetAnswer>() {
            @Override
            public void success(GetAnswer getAnswer, Response response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // Code 0 on the last question hides Next, because there is no next page; on any
                // other question the pager moves forward one item.
                if (getAnswer.getErrorCode() == 0) {
                    if (pos == allQusDetails.size() - 1) {
                        btnNext.setVisibility(View.GONE);
                    } else {
                        EditUserQusFragment.pagerRatingDetailsSingleQus.setCurrentItem(getItem(1), true);
                    }

                } else if (getAnswer.getErrorCode() == 2) {
                    // Code 2 also advances the pager, but on the last page it leaves everything as
                    // it is.
                    if (pos != allQusDetails.size() - 1) {
                        EditUserQusFragment.pagerRatingDetailsSingleQus.setCurrentItem(getItem(1), true);
                    }
                } else
                    Util.LOG("" + getAnswer.getMsg());
            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                try {
                    // Connectivity is checked only after the failure, to tell a lost connection
                    // apart from a server error.
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();

                    String retrofitExceptionMSG = error.getMessage();
                    if (IsInternetConnected) {
                        // A RetrofitError may carry no message; the fixed text keeps the alert
                        // readable and keeps null out of the contains check.
                        if (retrofitExceptionMSG == null) {
                            retrofitExceptionMSG = "Server Problem.";
                        }
                        // A message that holds an HTML document header is not shown, so raw page
                        // markup never reaches the alert.
                        if (!retrofitExceptionMSG.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(getActivity(), "Error: " + retrofitExceptionMSG);
                        }

                    } else {
                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);

                    }


                } catch (Exception e) {
                    // Any exception while building the alert is only printed, and the page stays
                    // as it is.
                    e.printStackTrace();
                }
            }
        });
    }
}
