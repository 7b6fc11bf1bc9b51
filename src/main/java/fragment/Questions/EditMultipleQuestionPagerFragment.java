/*
 * Serves one page of the multiple-choice pager: it shows one question with a checkbox for each
 * option, pre-checks the user's saved answers and saves the edited choice to the server. The
 * question list and page index arrive in the arguments "getName" and "position". Options and
 * answers are comma-separated strings, split into lists and matched by exact text. Checkbox
 * listeners keep selectedAns up to date. Next joins selectedAns with commas and sends it through
 * insertUserAns, and on success the answer is written back into the shared list and the static
 * pager in EditUserQusFragment moves on, while Prev moves that pager back one page.
 */
package fragment.Questions;

import Model.Answer.GetAnswer;
import Model.QustionnAries.QuestionsAnsModel;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbeto.coolmatch.R;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import fragment.Profile.EditUserQusFragment;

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

public class EditMultipleQuestionPagerFragment extends Fragment{
    private CheckBox cb;
    /**
     * getAns is the saved answer string as received; finalAns is the comma-joined string that is
     * sent, or the alert text when nothing is chosen.
     */
    private String getAns,finalAns;
    private TextView txtName;
    private List<String> getAnsOption;
    private View view;
    private LinearLayout lvCheckBoxAnsOption;
    private Button btnNext,btnPrev;
    private GetUrl url=new GetUrl();
    private Bundle savedInstanceStatee;
    /**
     * getUserId stays 0 until the login read succeeds, and the Next handler treats 0 as a failed
     * read.
     */
    private int getUserId,qusId;
    private ProgressDialog mProgressDialog;
    private ArrayList<QuestionsAnsModel> allQusDetails;
    private List<String> getAllOption;
    private int pos;
    /**
     * Holds the texts of the checked boxes in the order they were checked, so the saved answer
     * keeps that order, not the order of the options.
     */
    private  ArrayList<String> selectedAns=new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.edit_mul_qus_layout, container, false);
        savedInstanceStatee=savedInstanceState;
        setView();
        return view;
    }
    public void setView(){

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        lvCheckBoxAnsOption=(LinearLayout)view.findViewById(R.id.lvCheckBoxAnsOption);
        txtName=(TextView)view.findViewById(R.id.txtQust);
        btnNext=(Button)view.findViewById(R.id.btnNext);
        btnPrev=(Button)view.findViewById(R.id.btnPreNext);
        // Both arguments must be set by whoever creates this page; pos indexes the whole list, so
        // each page reads its own question.
        allQusDetails=(ArrayList<QuestionsAnsModel>)getArguments().getSerializable("getName");
        pos=getArguments().getInt("position");
        txtName.setText(allQusDetails.get(pos).getQue().getQuestionText());
        getAns=allQusDetails.get(pos).getAns().getAnswerText();
        // Splitting keeps spaces, so "Red, Blue" yields " Blue", which matches only an option
        // spelled with the same leading space.
        String[] ans=getAns.split(",");
        // The page is kept while its tab is away and its boxes are rebuilt here: start afresh.
        selectedAns.clear();
        getAnsOption=Arrays.asList(ans);

        //getAllOption
        getAllOption=new ArrayList<String>();
        String[] options=allQusDetails.get(pos).getQue().getQuestionOptions().split(",");
        getAllOption=Arrays.asList(options);
        // One checkbox is built for each option and added to the container in option order.
        for (int i = 0; i < getAllOption.size(); i++) {
            cb = new CheckBox(getActivity());
            cb.setText(getAllOption.get(i));
            cb.setTextColor(getActivity().getResources().getColor(R.color.hintColor));
            cb.setTextSize(16f);
            lvCheckBoxAnsOption.addView(cb);
            // pre-check the options the user already answered
            for (int j=0;j<getAnsOption.size();j++){
                if(getAllOption.get(i).equals(getAnsOption.get(j))){
                    cb.setChecked(true);
                    selectedAns.add(getAnsOption.get(j));
                }
            }
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a box appends its option text; unchecking removes entries equal to
                    // that text from the list.
                    if(isChecked){

                        selectedAns.add(buttonView.getText().toString());
                        Log.d("TTT", "chk: "+selectedAns.size());
                    }else{
                        for (int i=0;i<selectedAns.size();i++) {
                            if(selectedAns.get(i).equals(buttonView.getText().toString())){
                                selectedAns.remove(selectedAns.get(i));
                                Log.d("TTT", "D-chk: "+selectedAns.size());
                            }
                        }
                    }

                }
            });
        }
        // The first page has no previous page, so Prev is hidden there.
        if (pos==0){
            btnPrev.setVisibility(View.GONE);
        }else{
            btnPrev.setVisibility(View.VISIBLE);
        }
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem(-1) counts from the pager's current item, so from page 3 this moves to
                // page 2 with a smooth scroll.
                EditUserQusFragment.pagerRatingDetailsMulQus.setCurrentItem(getItem(-1),true);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every choice is followed by a comma, and the last comma is cut off before
                // sending: ["Red","Blue"] becomes "Red,Blue," and then "Red,Blue".
                StringBuilder sb = new StringBuilder();
                for (String s : selectedAns) {
                    sb.append(s).append(",");
                }
                try {
                    getUserId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The question id comes from this page's own entry, so the answer is saved against
                // the question that is shown.
                qusId= allQusDetails.get(pos).getQue().getQuestionId();

                if(getUserId==0){
                    Util.showAlert(getActivity(),"Something wrong, Please try again!!!!");
                }else{
                    // An empty choice is never sent; the user gets an alert instead.
                    if (selectedAns.size()==0){
                        finalAns="Select any value !!!";
                        Util.showAlert(getActivity(),finalAns);
                    }else{
                        finalAns=sb.substring(0,sb.length()-1);
                        insertUserAns(getUserId,finalAns,qusId);
                    }

                }
            }
        });
    }
    /**
     * Returns the pager's current index plus the offset, so navigation is relative to the visible
     * page rather than to pos.
     */
    private int getItem(int i) {
        return EditUserQusFragment.pagerRatingDetailsMulQus.getCurrentItem() + i;
    }
    private void insertUserAns(int getUserId, String finalAns, int qusId) {
        // Same transparent spinner dialog as the list screen, shown until one of the two callbacks
        // dismisses it.
        mProgressDialog = ProgressDialog.show(getActivity(), "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();

        RestInterface api = adapter.create(RestInterface.class);

        api.editAnswers(getUserId, qusId,finalAns, new Callback<GetAnswer>() {

            @Override
            public void success(GetAnswer getAnswer, Response response) {

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                if (getAnswer.getErrorCode() == 0) {
                    // The page shows this answer again when its view is rebuilt.
                    allQusDetails.get(pos).getAns().setAnswerText(finalAns);
                    // Only a successful save moves the pager on; with 4 questions, saving on pos 3
                    // hides Next instead of moving.
                    if (pos != allQusDetails.size()-1){
                        EditUserQusFragment.pagerRatingDetailsMulQus.setCurrentItem(getItem(+1), true);
                    }else{
                        btnNext.setVisibility(View.GONE);
                    }

                } else if (getAnswer.getErrorCode() == 2) {
                    Util.showAlert(getActivity(),""+ getAnswer.getMsg());

                } else {
                    Util.showAlert(getActivity(),""+ getAnswer.getMsg());
                    Util.LOG(""+ getAnswer.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                try {
                    // Connectivity decides between the server's error text and the no-internet
                    // message, as on the list screen.
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                    String retrofitMessage = error.getMessage();
                    String errorMsg = retrofitMessage != null ? retrofitMessage : "Server Problem.";
                    if (IsInternetConnected) {
                        // A message that contains an HTML document declaration gets no alert, so
                        // raw server error pages are never shown.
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
}
