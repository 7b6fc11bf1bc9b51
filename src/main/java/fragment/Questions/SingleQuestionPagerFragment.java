/*
 * Shows one question from a list passed in the fragment's arguments and posts the user's answer to
 * a REST endpoint. The answer comes either from tokens picked in the completion view, which the
 * token listener gathers into ansDetails, or from the free-text field, and either source enables
 * the Next button. On click, the user id is read from saved login data and insertUserAns sends the
 * request while a spinner dialog shows. On success, the host SingleTypeQusActivity's pager moves
 * one page on. After the last question, CompleteInfoActivity opens and the host finishes. The
 * arguments "getName" and "position" must be set, and the host must be SingleTypeQusActivity.
 */
package fragment.Questions;

import Model.Answer.GetAnswer;
import Model.SingleQustion.QuestionDetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.coolmatch.CompleteInfoActivity;
import com.galbeto.coolmatch.R;
import com.galbeto.coolmatch.SingleTypeQusActivity;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.tokenautocomplete.TokenCompleteTextView;

import interfaces.RestInterface;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.ContactsCompletionView;
import utils.GetUrl;
import utils.Person;
import utils.Util;

/**
 * Listens to its own completion view's tokens, so ansDetails stays in step with the tokens on
 * screen.
 */
public class SingleQuestionPagerFragment extends Fragment implements TokenCompleteTextView.TokenListener<Person> {
    private View view;
    private TextView txtName;
    private EditText edtGetAns;
    private Button btnNext;
    /**
     * pos is this page's index into allQusDetails and also marks whether this is the last
     * question.
     */
    private int qusId, pos;
    private ArrayList<QuestionDetail> allQusDetails;
    private int getUserId;
    private ProgressDialog mProgressDialog;
    private ContactsCompletionView completionView;
    /**
     * Kept so that setView, which takes no parameter, can tell a fresh view from a restored one.
     */
    private Bundle savedInstanceState;
    private GetUrl url = new GetUrl();
    /**
     * Token names in the order they were added; removing a name takes out its first match, so
     * duplicates go one at a time.
     */
    private ArrayList<String> ansDetails= new ArrayList<>();

    public SingleQuestionPagerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.single_qus_layout, container, false);
        this.savedInstanceState = savedInstanceState;
        setView();
        return view;
    }

    /**
     * Must run after view is inflated, since every lookup goes through it; it also reads the
     * arguments, which must be present.
     */
    public void setView() {
        completionView = (ContactsCompletionView) view.findViewById(R.id.searchView);


        completionView.setTokenListener(this);
        completionView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);

        // The prefix is set only on a fresh creation; on restore the view keeps its saved state.
        if (savedInstanceState == null) {
            completionView.setPrefix("Ans: ");
        }

        txtName = (TextView) view.findViewById(R.id.txtQust);
        edtGetAns = (EditText) view.findViewById(R.id.edtGetAns);
        btnNext = (Button) view.findViewById(R.id.btnNext);

        //Disabled until an answer is given
        btnNext.setEnabled(false);

        // The whole question list arrives as one serializable extra and pos picks the one shown;
        // for example, position 2 in a list of 5 shows the third question.
        allQusDetails = (ArrayList<QuestionDetail>) getArguments().getSerializable("getName");
        pos = getArguments().getInt("position");

        txtName.setText(allQusDetails.get(pos).getQuestionText());

        edtGetAns.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typed character turns the button on; this watcher never turns it off again.
                if (s.length() > 0) {
                    btnNext.setEnabled(true);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If reading the login data throws, getUserId keeps its earlier value, which is 0
                // on the first click, so the toast branch below runs.
                try {
                    getUserId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                qusId = allQusDetails.get(pos).getQuestionId();

                if (getUserId == 0) {
                    Toast.makeText(getActivity(), "Something wrong, Please try again!!!!", Toast.LENGTH_SHORT).show();
                } else {

                    // Token names are joined with commas. For example, tokens "A" and "B" give
                    // "A,B", and no tokens give the text typed in edtGetAns.
                    StringBuilder sb = new StringBuilder();

                    for (String s : ansDetails)
                    {
                        sb.append(s).append(",");
                    }
                   // drop the trailing comma
                   String finalAns= sb.length() > 0 ? sb.substring(0,sb.length() - 1) : edtGetAns.getText().toString();

                    insertUserAns(getUserId, finalAns, qusId);

                }
            }
        });
    }

    /**
     * Adds an offset to the pager's current page; with page 3 current, getItem(+1) gives 4. The
     * cast means this works only inside SingleTypeQusActivity.
     */
    private int getItem(int i) {
        return ((SingleTypeQusActivity) getActivity()).pagerSingleUserQusPager.getCurrentItem() + i;
    }

    private void insertUserAns(int userId, final String ans, int qusId) {

        // The dialog is shown with empty text and then given a custom layout, whose progress bar
        // gets a white three-dot animation.
        mProgressDialog = ProgressDialog.show(getActivity(), "",
                "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        // A new adapter and API proxy are built on every submit from the GetUrl base address; FULL
        // logging prints request and response details.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        RestInterface api = adapter.create(RestInterface.class);

        // The callback runs once the request completes, and both outcomes dismiss the dialog
        // before anything else.
        api.addAnswers(userId, qusId, ans, new Callback<GetAnswer>() {


            @Override
            public void success(GetAnswer getAnswer, Response response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The screen was closed while the request ran.
                if (getActivity() == null) {
                    return;
                }
                // Error code 0 advances or finishes, code 2 shows the server message in an alert,
                // and any other code is only logged.
                if (getAnswer.getErrorCode() == 0) {

                    // pos equal to size minus one marks the last question, for example pos 4 in a
                    // list of 5.
                    if (pos == allQusDetails.size() - 1) {

                        Intent i = new Intent(getActivity(), CompleteInfoActivity.class);
                        // The status goes to the next screen as a string extra, and the slide
                        // animation is set before the host is finished.
                        i.putExtra("QusStatus", "50");
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        getActivity().finish();

                    } else {

                        ((SingleTypeQusActivity) getActivity()).pagerSingleUserQusPager.setCurrentItem(getItem(+1), true);

                    }

                } else if (getAnswer.getErrorCode() == 2) {
                    Util.showAlert(getActivity(), "" + getAnswer.getMsg());

                } else {
                    Util.LOG("" + getAnswer.getMsg());

                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Any exception while checking connectivity or showing the alert is printed and
                // not raised.
                try
                {
                    // Connectivity is checked after the failure to choose between the no-internet
                    // alert and the error text.
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();

                    String err = error.getMessage();

                    if (IsInternetConnected) {

                        // A null message is replaced by a fixed text, and a message containing
                        // that HTML page header is not shown at all.
                        if (err == null) {
                            err = "Server Problem.";
                        }
                        if (!err.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(getActivity(), "Error: " + err);
                        }
                    } else {
                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public void onTokenAdded (Person token){
        // Each token adds its name, so one token is enough to enable the button.
        ansDetails.add(token.getName());

        if (ansDetails.size()>0)
        {
            btnNext.setEnabled(true);
        }

        Log.d("TTT", token +" Add "+ ansDetails.size());
    }

    @Override
    public void onTokenRemoved (Person token) {
        // Removing the last token disables the button even if text was typed in edtGetAns.
        ansDetails.remove(token.getName());
        if (ansDetails.size()<1)
        {
            btnNext.setEnabled(false);
        }
        Log.d("TTT", token +" Delete "+ ansDetails.size());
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
