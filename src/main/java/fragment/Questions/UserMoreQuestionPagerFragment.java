/*
 * Builds one page of a question pager and records the answer in the host MoreUserDetailsActivity.
 * The "position" argument picks the input: an option list built from a string-array resource, a
 * child-count picker, a free-text field, or a height ruler. Every path ends the same way. A
 * MoreUserDetails holding the position, the question text and the answer goes into the activity's
 * addUsers through MoreUserDetails.put, the list is saved with
 * UserMoreDetailsSharedPreference.saveFavorites, and getItem(1) moves the pager on. The host must
 * be a MoreUserDetailsActivity, and the arguments must carry "getQustion" and "position".
 */
package fragment.Questions;

import Model.MoreQustion.MoreUserDetails;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.coolmatch.MoreUserDetailsActivity;
import com.galbeto.coolmatch.R;

import java.util.ArrayList;

import sharedprefrence.UserMoreDetailsSharedPreference;
import sharedprefrence.UserSharedPrefrence;

import utils.MyScaleView;
import utils.onViewUpdateListener;

/**
 * One page of the question pager. The "position" argument picks the kind of input shown. Each
 * answer is put in the activity's addUsers list (replacing an earlier answer to this page), the
 * whole list is saved, and the pager moves forward one page.
 */
public class UserMoreQuestionPagerFragment extends Fragment implements View.OnClickListener {
    private View view;
    private int pos;
    private TextView txtName, txtQusHeight;
    private LinearLayout lvGetInputText, lvGetHeight, lvTextInputChild, lvSingleTypeBg;
    private String[] getOptions;
    private Button btnNext, btnNextHeight, btnNextChild;
    private EditText edtGetAns, edtChildCount;
    private TextView txtLabel, txtMore;
    private double count;
    /**
     * Answer for the child page if no image is tapped and the "More:" field stays hidden; onClick
     * sets it to "1", "2" or "3".
     */
    private String getChild = "0";
    /**
     * Height sent when the ruler is never moved; it matches the 180.0 starting point and the
     * "180.0 cm" label set for page 9.
     */
    private String ruler = "180.0";
    private String feet, inch;
    /**
     * Question texts indexed by page position; setView reads the entry at pos, so the list needs
     * more than pos entries.
     */
    private ArrayList<String> qustionArray;
    private ArrayList<TextView> tvAns;
    private String selectedAns;
    private LinearLayout mainLayout;
    /**
     * Reloaded from preferences after each option tap and read only for the log line that follows.
     */
    private ArrayList<MoreUserDetails> getUsers = new ArrayList<>(); // Array of Users
    private UserMoreDetailsSharedPreference sharedPreference;
    private ImageView imgOneChild, imgTwoChild, imgThreeChild;
    private MyScaleView rulerViewMm;
    private TextView txtValue;

    public UserMoreQuestionPagerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view itself.
        view = inflater.inflate(R.layout.all_qustion_layout, container, false);
        // setView looks up every widget through view, so it must run after the inflate.
        setView();
        return view;
    }

    public void setView() {
        sharedPreference = new UserMoreDetailsSharedPreference();
        txtName = (TextView) view.findViewById(R.id.txtQust);
        txtQusHeight = (TextView) view.findViewById(R.id.txtQusHeight);
        mainLayout = (LinearLayout) view.findViewById(R.id.lvDynamic);

        lvTextInputChild = (LinearLayout) view.findViewById(R.id.lvTextInputChild);

        imgThreeChild = (ImageView) view.findViewById(R.id.imgThreeChild);
        imgThreeChild.setOnClickListener(this);

        imgOneChild = (ImageView) view.findViewById(R.id.imgOneChild);
        imgOneChild.setOnClickListener(this);

        imgTwoChild = (ImageView) view.findViewById(R.id.imgTwoChild);
        imgTwoChild.setOnClickListener(this);

        lvSingleTypeBg = (LinearLayout) view.findViewById(R.id.lvSingleTypeBg);

        edtChildCount = (EditText) view.findViewById(R.id.edtChildCount);
        txtMore = (TextView) view.findViewById(R.id.txtMore);
        // Tapping the "More:" text shows edtChildCount so a count above three can be typed; the
        // white ForegroundColorSpan replaces the default link colour.
        SpannableString moreSpannableString = new SpannableString("More:");
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                edtChildCount.setVisibility(View.VISIBLE);
            }
        };
        moreSpannableString.setSpan(cs, 0, moreSpannableString.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        moreSpannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, moreSpannableString.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        txtMore.setText(moreSpannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // field could not be revealed.
        txtMore.setMovementMethod(LinkMovementMethod.getInstance());
        txtMore.setTextColor(getResources().getColor(R.color.white));
        // getArguments() must be set before the view is created; the serializable list is cast
        // straight to ArrayList<String>.
        qustionArray = (ArrayList<String>) getArguments().getSerializable("getQustion");
        pos = getArguments().getInt("position");
        lvGetInputText = (LinearLayout) view.findViewById(R.id.lvTextInput);
        lvGetHeight = (LinearLayout) view.findViewById(R.id.lvGetHeight);
        edtGetAns = (EditText) view.findViewById(R.id.edtGetAns);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        // Stays disabled until the TextWatcher in getTextData sees at least one character.
        btnNext.setEnabled(false);
        btnNextChild = (Button) view.findViewById(R.id.btnNextChild);
        btnNextHeight = (Button) view.findViewById(R.id.btnNextHeight);
        txtLabel = (TextView) view.findViewById(R.id.txtLabel);
        rulerViewMm = (MyScaleView) view.findViewById(R.id.my_scale);
        txtValue = (TextView) view.findViewById(R.id.txt_height);

        // A position outside 0 to 12 matches no branch, so its page only gets the question text
        // set at the end of setView.
        if (pos == 0) {
            lvGetInputText.setVisibility(View.GONE);
            diplayOption(R.array.relationship_status);
        } else if (pos == 1) {
            lvTextInputChild.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            btnNextChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A typed count overrides the image choice only while the field is visible.
                    // For example, tapping the second image gives "2", but revealing More and
                    // typing "5" stores "5". If the field is visible but empty, an empty string is
                    // stored.
                    if (edtChildCount.getVisibility() == View.VISIBLE)
                        getChild = edtChildCount.getText().toString();
                    MoreUserDetails.put(((MoreUserDetailsActivity) getActivity()).addUsers, new MoreUserDetails(pos,
                            qustionArray.get(pos), getChild));
                    // The list is saved before the pager moves, so the stored copy already holds
                    // this answer when the next page shows.
                    sharedPreference.saveFavorites(getActivity(), ((MoreUserDetailsActivity) getActivity()).addUsers);
                    ((MoreUserDetailsActivity) getActivity()).pagerMoreUserDetailsPager.setCurrentItem(getItem(1), true);
                }
            });
        } else if (pos == 2) {
            lvGetInputText.setVisibility(View.GONE);
            diplayOption(R.array.race);
        } else if (pos == 3) {
            lvGetInputText.setVisibility(View.GONE);
            diplayOption(R.array.religion);
        } else if (pos == 4) {
            lvGetInputText.setVisibility(View.GONE);
            diplayOption(R.array.language);
        } else if (pos == 5) {
            lvGetInputText.setVisibility(View.GONE);
            diplayOption(R.array.educationlevel);
        } else if (pos == 6) {
            txtLabel.setVisibility(View.VISIBLE);
            edtGetAns.setInputType(InputType.TYPE_CLASS_TEXT);
            getTextData(lvGetInputText, txtLabel, btnNext, edtGetAns, 1);
        } else if (pos == 7) {
            lvGetInputText.setVisibility(View.GONE);
            diplayOption(R.array.jobtype);
        } else if (pos == 8) {
            lvGetInputText.setVisibility(View.GONE);
            diplayOption(R.array.income);
        } else if (pos == 9) {
            String gender = UserSharedPrefrence.userLogin(getActivity()).getGender();
            // For any gender other than Male or Female, the layout's own background stays.
            if (gender.equalsIgnoreCase("Male")) {
                lvSingleTypeBg.setBackgroundResource(R.mipmap.coolmatch__bgmale);
            } else if (gender.equalsIgnoreCase("Female")) {
                lvSingleTypeBg.setBackgroundResource(R.mipmap.coolmatch_bgfemale);
            }
            btnNextHeight.setEnabled(true);
            txtName.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
            lvGetInputText.setVisibility(View.GONE);
            lvGetHeight.setVisibility(View.VISIBLE);
            txtQusHeight.setText(qustionArray.get(pos));
            // The start value must agree with the default ruler field, or an untouched ruler would
            // save a height that differs from the one shown.
            rulerViewMm.setStartingPoint(180.0f);

            txtValue.setText("180.0 cm");
            rulerViewMm.setUpdateListener(new onViewUpdateListener() {
                @Override
                public void onViewUpdate(float result) {
                    // Rounds to one decimal for the label, e.g. 172.46 gives
                    // Math.round(1724.6)=1725, so 172.5. The stored string then drops the
                    // fraction: (int)172.5 + ".0" gives "172.0".
                    float value = Math.round(result * 10f) / 10f;
                    txtValue.setText("" + value);
                    ruler = (int) value + ".0";
                    Log.d("TTT", "Result " + ruler);
                }
            });
            btnNextHeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TTT", "ruler " + ruler);
                    ((MoreUserDetailsActivity) getActivity()).flag = 1;
                    // ruler holds whatever the listener last set, or "180.0" if the listener never
                    // fired.
                    MoreUserDetails.put(((MoreUserDetailsActivity) getActivity()).addUsers, new MoreUserDetails(pos, qustionArray.get(pos), ruler));
                    sharedPreference.saveFavorites(getActivity(), ((MoreUserDetailsActivity) getActivity()).addUsers);
                    ((MoreUserDetailsActivity) getActivity()).pagerMoreUserDetailsPager.setCurrentItem(getItem(1), true);
                }
            });
        } else if (pos == 10) {
            lvGetInputText.setVisibility(View.GONE);
            diplayOption(R.array.smoke);
        } else if (pos == 11) {
            lvGetInputText.setVisibility(View.GONE);
            diplayOption(R.array.drink);
        } else if (pos == 12) {
            lvGetInputText.setVisibility(View.GONE);
            diplayOption(R.array.locationdistance);
        }
        // Runs for every position. On page 9 txtName is hidden, and the question appears in
        // txtQusHeight instead.
        txtName.setText(qustionArray.get(pos));
    }

    /**
     * flag only picks the hint: 0 shows "0", 1 shows "Profession"; setView calls it with 1 only.
     */
    private void getTextData(final LinearLayout lv, TextView tv, final Button btn, final EditText edt, final int flag) {
        lv.setVisibility(View.VISIBLE);
        if (flag == 0) {
            edt.setHint("0");
        } else if (flag == 1) {
            edt.setHint("Profession");
        }
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is on only while there is text.
                btn.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Saves the raw text without trimming, so whitespace-only input passes, since its length
        // is above zero.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MoreUserDetailsActivity) getActivity()).flag = 1;
                MoreUserDetails.put(((MoreUserDetailsActivity) getActivity()).addUsers, new MoreUserDetails(pos,
                        qustionArray.get(pos), edt.getText().toString()));
                sharedPreference.saveFavorites(getActivity(), ((MoreUserDetailsActivity) getActivity()).addUsers);
                ((MoreUserDetailsActivity) getActivity()).pagerMoreUserDetailsPager.setCurrentItem(getItem(1), true);
            }
        });
    }

    /**
     * Adds one tappable TextView per string-array entry to mainLayout and keeps them in tvAns, in
     * the same order as getOptions, for highlighting.
     */
    private void diplayOption(int arrayXml) {
        // Closes a keyboard left open by another page, since option pages take no typed input.
        hideSoftKeyboard();
        // A fresh list per call keeps tvAns indexes aligned with getOptions for the highlight
        // loop.
        tvAns = new ArrayList<>();
        getOptions = getActivity().getResources().getStringArray(arrayXml);
        txtName.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < getOptions.length; i++) {
            final TextView tvQus = new TextView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            lp.setMargins(20, 20, 20, 20);
            tvQus.setLayoutParams(lp);
            tvQus.setTextColor(getActivity().getResources().getColor(R.color.black));
            tvQus.setTextSize(16);
            tvQus.setBackgroundResource(R.color.hintColor);
            tvQus.setText(getOptions[i]);
            tvQus.setPadding(20, 20, 20, 20);
            mainLayout.addView(tvQus);
            tvAns.add(tvQus);
            tvQus.setOnClickListener(new View.OnClickListener() {
                // A second tap on this page replaces the answer of the first.
                @Override
                public void onClick(View v) {
                    ((MoreUserDetailsActivity) getActivity()).flag = 1;
                    // Labels that match none of the branches below are stored exactly as shown.
                    // Distance labels are compared ignoring case, job labels with exact case, and
                    // "Other" maps to itself.
                    selectedAns = tvQus.getText().toString();
                    // map displayed option labels to the stored values
                    if (selectedAns.equalsIgnoreCase("Within 30 km")) {
                        selectedAns = "30";
                    } else if (selectedAns.equalsIgnoreCase("Within 60 km")) {
                        selectedAns = "60";
                    } else if (selectedAns.equalsIgnoreCase("Within 120 km")) {
                        selectedAns = "120";
                    } else if (selectedAns.equalsIgnoreCase("Within 300 km")) {
                        selectedAns = "300";
                    } else if (selectedAns.equalsIgnoreCase("In my country")) {
                        selectedAns = "country";
                    } else if (selectedAns.equalsIgnoreCase("Any where in the world")) {
                        selectedAns = "world";
                    } else if (selectedAns.equals("I work full-time")) {
                        selectedAns = "full-time";
                    } else if (selectedAns.equals("I work part-time")) {
                        selectedAns = "part-time";
                    } else if (selectedAns.equals("I am in between jobs")) {
                        selectedAns = "between jobs";
                    } else if (selectedAns.equals("I am in school")) {
                        selectedAns = "school";
                    } else if (selectedAns.equals("I am retired")) {
                        selectedAns = "retired";
                    } else if (selectedAns.equals("Other")) {
                        selectedAns = "Other";
                    }
                    // Only the tapped view gets colorPrimary and all the others go back to
                    // hintColor. On a changed answer the highlight moves with it.
                    for (int i = 0; i < getOptions.length; i++) {
                        if (tvAns.get(i).equals(v)) {
                            tvAns.get(i).setBackgroundResource(R.color.colorPrimary);
                        } else {
                            tvAns.get(i).setBackgroundResource(R.color.hintColor);
                        }
                    }
                    // capture selected values as soon as clicks
                    MoreUserDetails.put(((MoreUserDetailsActivity) getActivity()).addUsers, new MoreUserDetails(pos, qustionArray
                            .get(pos), selectedAns));
                    Log.d("TTT", ((MoreUserDetailsActivity) getActivity()).addUsers.size() + " " + selectedAns);
                    sharedPreference.saveFavorites(getActivity(), ((MoreUserDetailsActivity) getActivity()).addUsers);

                    // The stored list is read back only to log its size.
                    getUsers = sharedPreference.getFavorites(getActivity());
                    Log.d("TTT", getUsers.size() + " sharedPrefernce");
                    // Page 12 is the last question: on Lollipop and later the window is allowed to
                    // draw past its bounds, the pager container is hidden and lvAddMoreDetails is
                    // shown. The pager advance below still runs.
                    if (pos == 12) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window w = getActivity().getWindow();
                            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        }
                        ((MoreUserDetailsActivity) getActivity()).lvAddMoreDetailsPager.setVisibility(View.GONE);
                        ((MoreUserDetailsActivity) getActivity()).lvAddMoreDetails.setVisibility(View.VISIBLE);
                    }
                    ((MoreUserDetailsActivity) getActivity()).pagerMoreUserDetailsPager.setCurrentItem(getItem(1), true);
                }
            });
        }
    }

    /**
     * Returns centimetres as feet × 30.48 + inches × 2.54, e.g. "5" and "7" give 152.4 + 17.78 =
     * 170.18. A null or blank part counts as 0. If parsing fails, any part already parsed is kept,
     * so ("5", "x") gives 152.4.
     */
    public double convertFeetandInchesToCentimeter(String feet, String inches) {
        double heightInFeet = 0, heightInInches = 0;

        try {

            if (feet != null && feet.trim().length() != 0)
                heightInFeet = Double.parseDouble(feet);
            if (inches != null && inches.trim().length() != 0)
                heightInInches = Double.parseDouble(inches);
        } catch (NumberFormatException nfe) {
        }

        return ((heightInFeet * 30.48) + (heightInInches * 2.54));
    }

    /**
     * Offset from the pager's current page, e.g. page 3 with i = 1 gives 4. Every answer handler
     * uses it to step forward one page.
     */
    private int getItem(int i) {
        return ((MoreUserDetailsActivity) getActivity()).pagerMoreUserDetailsPager.getCurrentItem() + i;
    }

    /**
     * Nothing happens when no view has focus; otherwise the focused view's window token closes the
     * keyboard.
     */
    public void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Image taps only record the choice and swap the images so the tapped one looks active. The
     * answer is saved when btnNextChild is pressed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgOneChild) {
            imgOneChild.setImageResource(R.mipmap.activechild1);
            imgTwoChild.setImageResource(R.mipmap.inactivechild2);
            imgThreeChild.setImageResource(R.mipmap.child3_inactive);
            getChild = "1";
        } else if (v.getId() == R.id.imgTwoChild) {
            imgOneChild.setImageResource(R.mipmap.inactivechild1);
            imgTwoChild.setImageResource(R.mipmap.activechild2);
            imgThreeChild.setImageResource(R.mipmap.child3_inactive);
            getChild = "2";
        } else if (v.getId() == R.id.imgThreeChild) {
            imgOneChild.setImageResource(R.mipmap.inactivechild1);
            imgTwoChild.setImageResource(R.mipmap.inactivechild2);
            imgThreeChild.setImageResource(R.mipmap.child3_active);
            getChild = "3";
        }
    }
}
