/*
 * Shows one multiple-choice question as a page of the pager in MultiTypeQusActivity and builds one
 * check box per comma-separated option. Ticked options are kept in selectedAns in the order they
 * were ticked. Next joins them with commas and posts them, with the user and question ids, through
 * insertUserAns. When the reply has code 0 or 2, the last page opens CompleteInfoActivity and
 * closes the host, and every other page moves the pager forward. The host must be
 * MultiTypeQusActivity, because page moves cast the activity to reach its pager.
 */
package fragment.Questions;

import Model.Answer.GetAnswer;
import Model.SingleQustion.QuestionDetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.coolmatch.CompleteInfoActivity;
import com.galbeto.coolmatch.MultiTypeQusActivity;
import com.galbeto.coolmatch.R;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import interfaces.RestInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

public class MultipleQuestionPagerFragment extends Fragment {

    private TextView txtName;
    /**
     * Full question list passed to every page; pos selects this page's entry.
     */
    private ArrayList<QuestionDetail> allQusDetails;
    private int pos;
    private List<String> getAllOption;
    private LinearLayout lvCheckBoxAnsOption;
    private int getUserId = 0, qusId = 0;
    private GetUrl url = new GetUrl();
    private View view;
    /**
     * Holds the joined answer that is sent; when nothing is ticked, it holds the alert text
     * instead.
     */
    private String finalAns = "";
    private Button btnNext;
    private ProgressDialog mProgressDialog;
    /**
     * Texts of the ticked boxes in tick order, which sets the order of the parts in the sent
     * answer.
     */
    private ArrayList<String> selectedAns = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.multiple_qus_layout, container, false);
        setView();
        return view;
    }

    public void setView() {
        txtName = (TextView) view.findViewById(R.id.txtQust);
        lvCheckBoxAnsOption = (LinearLayout) view.findViewById(R.id.lvCheckBoxAnsOption);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        allQusDetails = (ArrayList<QuestionDetail>) getArguments().getSerializable("getName");
        pos = getArguments().getInt("position");
        txtName.setText(allQusDetails.get(pos).getQuestionText());

        getAllOption = new ArrayList<>();
        // Options arrive as one comma-separated string, e.g. "Red,Blue,Green" gives three boxes;
        // no spaces are trimmed, so "Red, Blue" gives a box labelled " Blue".
        String data[] = allQusDetails.get(pos).getQuestionOptions().toString().split(",");
        // Arrays.asList gives a fixed-size list backed by data; it is only read here.
        getAllOption = Arrays.<String>asList(data);
        for (int i = 0; i <= (getAllOption.size() - 1); i++) {
            CheckBox cb = new CheckBox(getActivity());
            cb.setText(getAllOption.get(i));
            cb.setTextColor(getActivity().getResources().getColor(R.color.hintColor));
            cb.setTextSize(16);

            lvCheckBoxAnsOption.addView(cb);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking appends the box text; unticking removes the entries equal to that
                    // text.
                    if (isChecked) {
                        selectedAns.add(buttonView.getText().toString());
                    } else {
                        for (int i = 0; i < selectedAns.size(); i++) {
                            if (selectedAns.get(i).equals(buttonView.getText().toString())) {
                                selectedAns.remove(selectedAns.get(i));
                            }
                        }
                    }
                }
            });

            // This is set inside the loop, so each option rebinds the same button; every pass
            // installs an identical listener, and the one from the last pass is kept.
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s : selectedAns) {
                        stringBuilder.append(s).append(",");
                    }
                    // With no ticked box, an alert is shown and nothing is sent.
                    if (selectedAns.size() == 0) {
                        finalAns = "Select any value !!!";
                        Util.showAlert(getActivity(), finalAns);
                    } else {
                        // Drops the trailing comma, e.g. "Red,Blue," becomes "Red,Blue"; this runs
                        // only after the size check, so the builder holds at least one text and a
                        // comma.
                        finalAns = stringBuilder.substring(0, stringBuilder.length() - 1);

                        try {
                            getUserId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        qusId = allQusDetails.get(pos).getQuestionId();

                        // Both ids must be nonzero; a failed login read leaves getUserId at 0 and
                        // stops the send.
                        if (getUserId != 0 && qusId != 0)
                            insertUserAns(getUserId, finalAns, qusId);
                        else
                            Toast.makeText(getActivity(), "user id null", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Returns the pager's current item plus i; the cast requires MultiTypeQusActivity as the host.
     */
    private int getItem(int i) {
        return ((MultiTypeQusActivity) getActivity()).pagerMultipleUserQusPager.getCurrentItem() + i;
    }


    /**
     * The spinner dialog stays up until a callback or onDestroy dismisses it.
     */
    private void insertUserAns(int getUserId, String getValue, int qusId) {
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
        // Posts through addAnswers; the error code in the reply picks the next step.
        api.addAnswers(getUserId, qusId, getValue, new Callback<GetAnswer>() {
            @Override
            public void success(GetAnswer info, Response response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // The screen was closed while the request ran.
                if (getActivity() == null) {
                    // With no activity there is nothing to move or start, so the reply is dropped.
                    return;
                }
                // Code 0 on the last page (pos equal to size - 1, e.g. pos 4 of 5 entries) opens
                // the completion screen with QusStatus "75" and finishes the host; on any other
                // page the pager advances one item.
                if (info.getErrorCode() == 0) {
                    if (pos == allQusDetails.size() - 1) {
                        Intent i = new Intent(getActivity(), CompleteInfoActivity.class);
                        i.putExtra("QusStatus", "75");
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                                R.anim.anim_slide_out_left);
                        getActivity().finish();
                    } else {
                        ((MultiTypeQusActivity) getActivity()).pagerMultipleUserQusPager.setCurrentItem(
                                getItem(1), true);
                    }
                } else if (info.getErrorCode() == 2) {
                    // Code 2 takes the same two paths as code 0.
                    if (pos == allQusDetails.size() - 1) {
                        Intent i = new Intent(getActivity(), CompleteInfoActivity.class);
                        i.putExtra("QusStatus", "75");
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                                R.anim.anim_slide_out_left);
                        getActivity().finish();
                    } else {
                        ((MultiTypeQusActivity) getActivity()).pagerMultipleUserQusPager.setCurrentItem(
                                getItem(1), true);
                    }
                } else {
                    // Any other code is only logged; the user stays on this page and can press
                    // Next again.
                    Util.LOG("" + info.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                try {
                    // Connectivity decides between the no-internet alert and the error's own
                    // message.
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();

                    String retrofitExceptionMSG = error.getMessage();
                    if (IsInternetConnected) {
                        if (retrofitExceptionMSG == null) {
                            retrofitExceptionMSG = "Server Problem.";
                        }
                        // A message that holds an HTML document header is not shown.
                        if (!retrofitExceptionMSG.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(getActivity(), "Error: " + retrofitExceptionMSG);
                        }

                    } else {
                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);

                    }


                } catch (Exception e) {
                    // Exceptions raised while showing the alert are printed and otherwise ignored.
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
