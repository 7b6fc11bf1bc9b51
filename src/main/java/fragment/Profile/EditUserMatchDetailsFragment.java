/*
 * Loads the signed-in user's match preferences from the server into eight spinners, and sends the
 * chosen values back when the edit menu item is tapped. onCreateView hands the inflated layout to
 * setView, which fills each spinner from a string-array resource, reads the user id and starts the
 * fetch. The fetch callback turns the stored strings into spinner positions. The save handler
 * reads those positions back through the same array fields and calls editUserMatchDetails. The
 * spinners, the array fields, userId and one shared progress dialog are set in setView and the
 * request methods and read by the menu handler, so setView must run before a save can work.
 */
package fragment.Profile;

import Model.AddMatchUserDeatils.AddMatchDetails;
import Model.AddMatchUserDeatils.GetMatchDetails;

import adapter.Profile.CustomAdapter;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.galbeto.coolmatch.R;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import java.util.Arrays;

import interfaces.RestInterface;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

public class EditUserMatchDetailsFragment extends Fragment {


    private View rootView;
    /**
     * Each spinner is bound in setView to the array field of the same topic, and its selected
     * position is later used as an index into that array.
     */
    private Spinner spinnerRace, spinnerSmoking,spinnerDrinking,spinnerEducation,spinnerReligion,spinnerJobType
            ,spinnerChildren,spinnerAgeRange;
    /**
     * These arrays come from resources in setView and are the lookup tables for saving; ageRange
     * alone can grow by one entry when the server returns a range it does not hold.
     */
    private String[] ageRange,race, religion, jobType, smoke, drink,eduLevel,noOfChild;
    private GetUrl url;
    /**
     * Both request methods replace this with a fresh dialog, and each callback dismisses whichever
     * dialog the field holds at that moment.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set in setView from the stored login and used again for the save request.
     */
    int userId;

    public EditUserMatchDetailsFragment() {
        // Required empty public constructor
        url = new GetUrl();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.edit_matchdetails_layout, container, false);
        // Without this the fragment gets no menu callbacks, and the save action in
        // onOptionsItemSelected could never run.
        setHasOptionsMenu(true);
        setView(rootView);
        return rootView;
    }

    /**
     * The arrays are loaded before any adapter is built, because the adapters and the save handler
     * both index into them. The fetch runs last so the spinners exist when its callback sets their
     * selections.
     */
    public void setView(View rootView)
    {
        noOfChild = getActivity().getResources().getStringArray(R.array.children);
        race = getActivity().getResources().getStringArray(R.array.race);
        religion = getActivity().getResources().getStringArray(R.array.religion);
        jobType = getActivity().getResources().getStringArray(R.array.jobtype_match);
        smoke = getActivity().getResources().getStringArray(R.array.smoke);
        drink = getActivity().getResources().getStringArray(R.array.drink);
        eduLevel = getActivity().getResources().getStringArray(R.array.educationlevel);
        ageRange = getActivity().getResources().getStringArray(R.array.ageRange);

        spinnerRace = (Spinner)rootView.findViewById(R.id.spinnerRace);
        setAllSpinnerItem(spinnerRace,race);
        spinnerReligion = (Spinner)rootView.findViewById(R.id.spinnerReligion);
        setAllSpinnerItem(spinnerReligion,religion);

        spinnerChildren = (Spinner)rootView.findViewById(R.id.spinnerChildren);
        setAllSpinnerItem(spinnerChildren,noOfChild);

        spinnerJobType = (Spinner)rootView.findViewById(R.id.spinnerJobType);
        setAllSpinnerItem(spinnerJobType,jobType);

        spinnerSmoking = (Spinner)rootView.findViewById(R.id.spinnerSmoke);
        setAllSpinnerItem(spinnerSmoking,smoke);

        spinnerDrinking = (Spinner)rootView.findViewById(R.id.spinnerDrink);
        setAllSpinnerItem(spinnerDrinking,drink);

        spinnerEducation = (Spinner)rootView.findViewById(R.id.spinnerEducation);
        setAllSpinnerItem(spinnerEducation,eduLevel);

        spinnerAgeRange = (Spinner)rootView.findViewById(R.id.spinnerAgeRange);
        setAllSpinnerItem(spinnerAgeRange,ageRange);

        userId = UserSharedPrefrence.userLogin(getActivity()).getUserId();

        // The request is asynchronous, so each spinner shows its first entry until the response
        // arrives.
        getMatchDetails(userId);
    }

    /**
     * A new CustomAdapter is built on every call, which lets the age spinner be rebound after its
     * array grows.
     */
    private void setAllSpinnerItem(Spinner spinner,String list[])
    {
        CustomAdapter customAdapter = new CustomAdapter(getActivity(),list);
        spinner.setAdapter(customAdapter);

    }



    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows a loading dialog, then requests the stored match details for userId through Retrofit;
     * success or failure runs later on the callback below.
     */
    private void getMatchDetails(int userId)
    {
        // Title and message are empty because setContentView swaps in the custom dialog layout
        // next.
        mProgressDialog = ProgressDialog.show(getActivity(), "", "",
                true);
        // The transparent window background leaves only the progress wheel from the custom layout
        // visible.
        mProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog
                .findViewById(R.id.progressWheel);
        // The SpinKit ThreeBounce drawable, tinted white, replaces the ProgressBar's default
        // indeterminate animation.
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        // A new RestAdapter is built per call, and LogLevel.FULL logs the full request and
        // response.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).
                        build();

        RestInterface api = adapter.create(RestInterface.class);

        api.getMatchDetails(userId, new Callback<GetMatchDetails>()
        {

            @Override
            public void success(GetMatchDetails registration, Response response)
            {
                // The dialog is dismissed before the activity check, so it also closes when the
                // screen is gone.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The screen was closed while the request ran.
                if (getActivity() == null) {
                    return;
                }
                // An error code of 0 means the server found the details; any other code shows the
                // server's message instead.
                if (registration.getErrorCode() == 0)
            {

                Log.d("TTT", "get match details " + registration.getMsg());

                // Each value is matched by exact, case-sensitive equality. With no equal entry the
                // spinner keeps its current position, and if two entries were equal the later one
                // would win, since the loop does not break.
                String race = registration.getMatchdetail().getMatchRace().toString();

                // The local String race hides the field of the same name, so the array is read
                // from resources again here.
                String[] raceArray= getActivity().getResources().getStringArray(R.array.race);

                for(int i=0; i < raceArray.length;i++)
                {
                    if(raceArray[i].equals(race.toString()))
                    {
                        spinnerRace.setSelection(i);
                    }
                }

                String religion = registration.getMatchdetail().getMatchReligion().toString();


                String[] religionArray = getActivity().getResources().getStringArray(R.array.religion);
                for(int i=0; i < religionArray.length;i++)
                {
                    if(religionArray[i].equals(religion.toString()))
                    {
                            spinnerReligion.setSelection(i);
                    }
                }



                // The job type comes back as a short token, not as the spinner text, so it maps to
                // fixed positions 0 to 5, compared without case. These must follow the order of
                // the jobtype_match entries that onOptionsItemSelected turns back into the same
                // tokens. An unknown token leaves the selection unchanged.
                String job = registration.getMatchdetail().getMatchJobType().toString();

                if(job.equalsIgnoreCase("full-time"))
                {
                    spinnerJobType.setSelection(0);
                }
                else if(job.equalsIgnoreCase("part-time"))
                {
                    spinnerJobType.setSelection(1);
                }
                else if(job.equalsIgnoreCase("between jobs"))
                {
                    spinnerJobType.setSelection(2);
                }
                else if(job.equalsIgnoreCase("school"))
                {
                    spinnerJobType.setSelection(3);
                }
                else if(job.equalsIgnoreCase("retired"))
                {
                    spinnerJobType.setSelection(4);
                }
                else if(job.equalsIgnoreCase("Other"))
                {
                    spinnerJobType.setSelection(5);
                }

                String smoke = registration.getMatchdetail().getMatchSmoke().toString();

                String[] smokeArray= getActivity().getResources().getStringArray(R.array.smoke);


                for(int i=0; i < smokeArray.length;i++)
                {
                    if(smokeArray[i].equals(smoke.toString()))
                    {
                        spinnerSmoking.setSelection(i);

                    }
                }

                String drink = registration.getMatchdetail().getMatchDrink().toString();

                String[] drinkArray= getActivity().getResources().getStringArray(R.array.drink);

                for(int i=0; i < drinkArray.length;i++)
                {
                    if(drinkArray[i].equals(drink.toString()))
                    {
                        spinnerDrinking.setSelection(i);

                    }
                }

                String children = registration.getMatchdetail().getMatchChildren().toString();
                String[] childArray= getActivity().getResources().getStringArray(R.array.children);

                for(int i=0; i < childArray.length;i++)
                {
                    if(childArray[i].equals(children.toString()))
                    {
                        spinnerChildren.setSelection(i);

                    }
                }

                String education = registration.getMatchdetail().getMatchEducationImp().toString();

                String[] educationArray= getActivity().getResources().getStringArray(R.array.educationlevel);


                for(int i=0; i < educationArray.length;i++)
                {
                    if(educationArray[i].equals(education.toString()))
                    {
                        spinnerEducation.setSelection(i);

                    }
                }

                String age = registration.getMatchdetail().getMatchAgeRange().toString();
                // A range picked on the sign-up range bar, such as "22-40", joins the list, so
                // saving another preference keeps it.
                int ageIndex = Arrays.asList(ageRange).indexOf(age);
                // indexOf gives -1 when no entry equals the value. For example, with 5 entries and
                // "22-40" returned, the copy has 6 slots, "22-40" goes into slot 5, the adapter is
                // rebuilt and position 5 is selected. Because the field itself grows, the save
                // handler indexes into the same enlarged array.
                if (ageIndex < 0) {
                    ageRange = Arrays.copyOf(ageRange, ageRange.length + 1);
                    ageIndex = ageRange.length - 1;
                    ageRange[ageIndex] = age;
                    setAllSpinnerItem(spinnerAgeRange, ageRange);
                }
                spinnerAgeRange.setSelection(ageIndex);


            }

            else
            {
                // Concatenating with "" makes a null message show as the text "null".
                Util.showAlert(getActivity(), "" + registration.getMsg());
            }

            }

            @Override
            public void failure(RetrofitError error)
            {
                // Failures also dismiss the dialog first, so it never stays up after an error.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Any exception thrown while checking connectivity or showing the alert is only
                // printed, so a failure after the screen has closed cannot crash the app.
                try {
                    boolean IsInternetConnected = CheckInternetisAvailable
                            .getInstance(getActivity()).check_internet();
                    String message = error.getMessage();
                    if (IsInternetConnected) {
                        // A RetrofitError with no message still gets a readable alert.
                        if (null == message) {
                            message = "Server Problem.";
                        }
                        // An error text that holds an HTML page doctype gets no alert at all; the
                        // dialog is already gone, so the user sees nothing.
                        if (!message.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(getActivity(), "Error: " + message);
                        }
                    } else
                        // Make Error Message
                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });


    }


    /**
     * Sends the eight chosen values for userId, using the same loading-dialog setup as
     * getMatchDetails. jType carries the short job token, not the spinner text.
     */
    private void editUserMatchDetails(int userId, String religion, String race, String drink, String smoke,
                                      String edu, String jType, String age, String children)
    {
        mProgressDialog = ProgressDialog.show(getActivity(), "", "",
                true);
        mProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog
                .findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL).build();

        RestInterface api = adapter.create(RestInterface.class);

        // The call is asynchronous, and its outcome is shown only as an alert from the callback.
        api.editMatchDetails(userId, religion, race, drink, smoke, edu, jType, age, children,
                new Callback<AddMatchDetails>()
                {
                    @Override
                    public void success(AddMatchDetails addMatchDetails, Response response)
                    {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // The screen was closed while the request ran.
                        if (getActivity() == null) {
                            return;
                        }
                        // Error code 0 gets a fixed confirmation; any other code shows the
                        // server's message.
                        if (addMatchDetails.getErrorCode() == 0)
                        {
                            Util.showAlert(getActivity(), "User MatchDetail successfully Update.");
                        }
                        else
                        {
                            Util.showAlert(getActivity(), addMatchDetails.getMsg());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        // This failure path matches the fetch's failure path, so both requests
                        // report errors the same way.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        try {
                            boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                            String message = error.getMessage();
                            if (IsInternetConnected) {
                                if (null == message) {
                                    message = "Server Problem.";
                                }
                                if (!message.contains("<!DOCTYPE html PUBLIC ")) {
                                    Util.showAlert(getActivity(), "Error: " + message);
                                }
                            } else
                                // Make Error Message
                                Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first removes items added by the activity or other fragments, so only the
        // profile_fragment menu items show here.
        menu.clear();
        inflater.inflate(R.menu.profile_fragment, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.editProfile: {

                // Turns the displayed job sentence into the short token the server stores. For
                // example, "He/she should work part-time" becomes "part-time". Text matching no
                // branch leaves getJob as an empty string, which is then sent.
                String job = jobType[spinnerJobType.getSelectedItemPosition()];
                String getJob = "";
                if(job.equalsIgnoreCase("He/she should work full-time"))
                {
                    getJob = "full-time";
                }
                else if(job.equalsIgnoreCase("He/she should work part-time"))
                {
                    getJob = "part-time";
                }
                else if(job.equalsIgnoreCase("He/she should be in between jobs"))
                {
                    getJob = "between jobs";
                }
                else if(job.equalsIgnoreCase("He/she should be in school"))
                {
                    getJob = "school";
                }
                else if(job.equalsIgnoreCase("He/she should be retired"))
                {
                    getJob = "retired";
                }
                else if(job.equalsIgnoreCase("Other"))
                {
                    getJob = "Other";
                }
                // Each spinner position indexes the array that filled its adapter, so the array
                // text itself is sent. For age this is the possibly enlarged ageRange.
                editUserMatchDetails(userId, religion[spinnerReligion.getSelectedItemPosition()]
                        , race[spinnerRace.getSelectedItemPosition()]
                        , drink[spinnerDrinking.getSelectedItemPosition()], smoke[spinnerSmoking.getSelectedItemPosition()]
                        , eduLevel[spinnerEducation.getSelectedItemPosition()], getJob,
                        ageRange[spinnerAgeRange.getSelectedItemPosition()]
                        , noOfChild[spinnerChildren.getSelectedItemPosition()]);
                return false;

            }

            default:
                // Other menu items fall through to the default handling.
                return super.onOptionsItemSelected(item);
        }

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
