/*
 * Renders one page of a question pager hosted by MatchQusAnsActivity. The question text is taken
 * from the "getQustion" list argument at index "position", and that position also picks the answer
 * widget. Positions 0 to 5 and 7 build tappable option rows from string-array resources, while
 * position 6 shows an age range seek bar with a Next button. Each answer is passed with its
 * position and question text to MoreUserDetails.put on the activity's addUsers list. That list is
 * then saved through MatchUserDetailsSharedPreference and read back, and the activity's pager
 * advances one page. Every handler casts getActivity() to MatchQusAnsActivity, so hosting this
 * fragment in any other activity throws ClassCastException.
 */
package fragment.MatchQuestions;

import Model.MoreQustion.MoreUserDetails;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.coolmatch.MatchQusAnsActivity;
import com.galbeto.coolmatch.R;

import java.util.ArrayList;

import sharedprefrence.MatchUserDetailsSharedPreference;

import util.rangeseekbar.RangeSeekBar;

public class UserMatchQuestionPagerFragment extends Fragment {
    private View view;
    private TextView txtName;
    private String selectedAns;
    private ArrayList<TextView> tvArray;
    private String[] getOptions;
    /**
     * Static, so the value is shared by every instance; diplayOption resets it to 0.
     */
    public static int maintainBack = 0;
    private LinearLayout lvForAllQus, lvForAge;
    /**
     * Default matches the seek bar's initial selection of 25 to 35, so pressing Next without
     * moving the bar records "25-35".
     */
    private String ageRange = "25-35";
    /**
     * Holds the list read back after each save; here it is only used for its size in a log line.
     */
    private ArrayList<MoreUserDetails> getUsers = new ArrayList<MoreUserDetails>();

    /**
     * Question texts for all pages; pos indexes into it, so pos must be within its bounds.
     */
    private ArrayList<String> qustionArray;
    private int pos;
    private Button btnNext;
    private MatchUserDetailsSharedPreference sharedPreference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.match_qustion_layout, container, false);
        setView();
        return view;
    }

    public void setView() {
        sharedPreference = new MatchUserDetailsSharedPreference();
        txtName = (TextView) view.findViewById(R.id.txtQust);
        // Both arguments must be present; a missing bundle makes getArguments() null and this line
        // throws.
        qustionArray = (ArrayList<String>) getArguments().getSerializable("getQustion");
        pos = getArguments().getInt("position");

        lvForAllQus = (LinearLayout) view.findViewById(R.id.lvForAllQus);
        lvForAge = (LinearLayout) view.findViewById(R.id.lvForAge);

        // The bar is built in code for every page, although it is only visible on position 6.
        RangeSeekBar<Integer> rangeSeekBar = new RangeSeekBar<>(getActivity());
        rangeSeekBar.setRangeValues(20, 45);
        rangeSeekBar.setSelectedMinValue(25);
        rangeSeekBar.setSelectedMaxValue(35);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // Keeps ageRange as "min-max"; for example, dragging the thumbs to 22 and 40
                // stores "22-40".
                ageRange = minValue + "-" + maxValue;
            }
        });
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.seekbar_RangeActivity);
        layout.addView(rangeSeekBar);

        btnNext = (Button) view.findViewById(R.id.btnNext);

        // Positions outside 0 to 7 get no answer widget but still show their question text below.
        if (pos == 0)
            diplayOption(R.array.religion);
        else if (pos == 1)
            diplayOption(R.array.drink);
        else if (pos == 2)
            diplayOption(R.array.smoke);
        else if (pos == 3)
            diplayOption(R.array.race);
        else if (pos == 4)
            diplayOption(R.array.educationlevel);
        else if (pos == 5)
            diplayOption(R.array.jobtype_match);
        else if (pos == 6) {
            // Position 6 swaps the options area for the age area, and only this page wires the
            // Next button.
            lvForAllQus.setVisibility(View.GONE);
            lvForAge.setVisibility(View.VISIBLE);

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ageRange.equals(""))
                        Toast.makeText(getActivity(), "Select age range", Toast.LENGTH_SHORT).show();
                    else {
                        ((MatchQusAnsActivity) getActivity()).flag = 1;
                        // Records the age answer under this page's position and question, then
                        // persists the whole list.
                        MoreUserDetails.put(((MatchQusAnsActivity) getActivity()).addUsers, new MoreUserDetails(pos, qustionArray.get(pos), ageRange));
                        Log.d("TTT", ((MatchQusAnsActivity) getActivity()).addUsers.size() + " " + ageRange);
                        sharedPreference.saveFavorites(getActivity(), ((MatchQusAnsActivity) getActivity()).addUsers);
                        getUsers = sharedPreference.getFavorites(getActivity());
                        Log.d("TTT", getUsers.size() + " sharedPrefernce");
                        ((MatchQusAnsActivity) getActivity()).pagerMatchUserDetails.setCurrentItem(getItem(+1), true);
                    }
                }
            });
        } else if (pos == 7)
            diplayOption(R.array.children);

        // Tapping the question text advances the pager without recording an answer.
        txtName.setText(qustionArray.get(pos));
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MatchQusAnsActivity) getActivity()).pagerMatchUserDetails.setCurrentItem(getItem(+1), true);
            }
        });
    }

    /**
     * Adds one tappable row per string in the given array resource to lvDynamic and keeps the rows
     * in tvArray for highlighting.
     */
    private void diplayOption(int arrayXml) {
        hideSoftKeyboard();
        maintainBack = 0;
        tvArray = new ArrayList<TextView>();
        getOptions = getActivity().getResources().getStringArray(arrayXml);
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.lvDynamic);
        for (int i = 0; i < getOptions.length; i++) {
            final TextView tvQus = new TextView(getActivity());
            // Rows fill the width, with 20 px margins and padding on every side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(20, 20, 20, 20);
            tvQus.setLayoutParams(lp);
            tvQus.setTextColor(getActivity().getResources().getColor(R.color.white));
            tvQus.setBackgroundResource(R.color.hintColor);
            tvQus.setText(getOptions[i]);
            tvQus.setPadding(20, 20, 20, 20);
            mainLayout.addView(tvQus);
            tvArray.add(tvQus);

            tvQus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MatchQusAnsActivity) getActivity()).flag = 1;
                    // Long job-type labels are shortened before storing; for example, "He/she
                    // should work part-time" becomes "part-time", and any other label is stored
                    // unchanged.
                    selectedAns = tvQus.getText().toString();
                    if (selectedAns.equals("He/she should work full-time"))
                        selectedAns = "full-time";
                    else if (selectedAns.equals("He/she should work part-time"))
                        selectedAns = "part-time";
                    else if (selectedAns.equals("He/she should be in between jobs"))
                        selectedAns = "between jobs";
                    else if (selectedAns.equals("He/she should be in school"))
                        selectedAns = "school";
                    else if (selectedAns.equals("He/she should be retired"))
                        selectedAns = "retired";
                    else if (selectedAns.equals("Other"))
                        selectedAns = "Other";

                    // Highlights the tapped row and resets all others, matching by view identity,
                    // so only one row looks selected at a time.
                    for (int i = 0; i < getOptions.length; i++) {
                        if (tvArray.get(i).equals(v)) {
                            tvArray.get(i).setBackgroundResource(R.color.colorPrimary);
                        } else {
                            tvArray.get(i).setBackgroundResource(R.color.hintColor);
                        }
                    }
                    // Saves after every tap, so tapping another option records that answer too.
                    MoreUserDetails.put(((MatchQusAnsActivity) getActivity()).addUsers, new MoreUserDetails(pos, qustionArray.get(pos), selectedAns));
                    Log.d("TTT", ((MatchQusAnsActivity) getActivity()).addUsers.size() + " " + selectedAns);
                    sharedPreference.saveFavorites(getActivity(), ((MatchQusAnsActivity) getActivity()).addUsers);
                    getUsers = sharedPreference.getFavorites(getActivity());
                    Log.d("TTT", getUsers.size() + " sharedPrefernce");

                    // The last page, position 7, also lets the window draw without layout limits
                    // on Lollipop and later, hides the pager container and shows the
                    // matching-details view.
                    if (pos == 7) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window w = getActivity().getWindow();
                            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        }
                        ((MatchQusAnsActivity) getActivity()).lvAddMatchDetailsPager.setVisibility(View.GONE);
                        ((MatchQusAnsActivity) getActivity()).lvMatchingDetails.setVisibility(View.VISIBLE);
                    }
                    ((MatchQusAnsActivity) getActivity()).pagerMatchUserDetails.setCurrentItem(getItem(+1), true);
                }
            });
        }
    }

    /**
     * Returns the pager's current index plus i; for example, on page 2 with i = 1 it returns 3.
     */
    private int getItem(int i) {
        return ((MatchQusAnsActivity) getActivity()).pagerMatchUserDetails.getCurrentItem() + i;
    }

    public void hideSoftKeyboard() {
        // Only hides the keyboard when some view holds focus, since the window token comes from
        // that focused view.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
