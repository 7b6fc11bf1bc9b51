/*
 * Lets the signed-in user view and edit personal profile answers through a set of spinners and one
 * free-text work field. When the view is created, setView fills every spinner from string-array
 * resources (height from a generated 0 to 250 list), reads the user id from shared preferences and
 * starts an async fetch whose success callback moves each spinner to the server's stored value.
 * The options-menu edit action later reads the current spinner positions back through the same
 * arrays, converts the distance and job labels into server codes, and posts everything in one
 * update request. Both requests share the single mProgressDialog field, which onDestroy dismisses
 * if it is still showing.
 */
package fragment.Profile;

import Model.MoreQustion.EditUserDetails;
import Model.UserRegistration.GetUserPersonalDetails;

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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.galbeto.coolmatch.R;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import interfaces.RestInterface;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

public class EditUserPersonalDetailsFragment extends Fragment
{

    private View rootView;

    private ProgressDialog mProgressDialog;
    /**
     * Supplies the base endpoint for both the fetch and the update; a new RestAdapter is built
     * from it on every request.
     */
    private GetUrl url = new GetUrl();
    /**
     * Read once in setView from the stored login and reused by the save action, so the fetch and
     * the update always target the same account.
     */
    private int userId;
    /**
     * Each label array is kept as a field because onOptionsItemSelected indexes it with the
     * matching spinner's selected position; the array and the adapter must come from the same
     * resource or the lookup returns the wrong label.
     */
    private String []relationStatus;
    private String []noOfChild;
    private String []race;
    private String []religion;
    private String []language;
    private String []eduLevel;
    private String []jobType;
    private String []income;
    private String []smoke;
    private String []drink;
    private String []locationDistance;
    /**
     * Sized to match the 251-step loop in setView, giving indices 0 to 250 whose labels equal
     * their index plus ".0".
     */
    private String[]height = new String[251];

    private Spinner spinnerRelationStatus;
    private Spinner spinnerChildren;
    private Spinner spinnerRace;
    private Spinner spinnerReligion;
    private Spinner spinnerLanguage;
    private Spinner spinnerEducation;
    private Spinner spinnerJobType;
    private Spinner spinnerIncome;
    private Spinner spinnerHeight;
    private Spinner spinnerSmoking;
    private Spinner spinnerDrinking;
    private Spinner spinnerDistance;
    private Spinner spinnerWorkType;


    private TextView txtStatus;
    private String getItem="";
    private EditText edtWorkType;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.edit_userpersonaldetails_layout, container, false);
            // Without this flag the fragment never receives onCreateOptionsMenu or
            // onOptionsItemSelected, so the save action would never appear.
            setHasOptionsMenu(true);
        setView(rootView);
        return rootView;
    }

    /**
     * Must run after inflation because every findViewById here searches the given rootView; it
     * ends by starting the network fetch, so all spinners already have adapters before the success
     * callback tries to select items.
     */
    public void setView(View rootView)
    {
        // These arrays are loaded again inside the fetch callback for matching, so both lookups
        // rely on the same resource order.
        relationStatus = getActivity().getResources().getStringArray(R.array.relationship_status);
        noOfChild = getActivity().getResources().getStringArray(R.array.no_of_children);
        race = getActivity().getResources().getStringArray(R.array.race);
        religion = getActivity().getResources().getStringArray(R.array.religion);
        language = getActivity().getResources().getStringArray(R.array.language);
        eduLevel = getActivity().getResources().getStringArray(R.array.educationlevel);
        jobType = getActivity().getResources().getStringArray(R.array.jobtype);
        income = getActivity().getResources().getStringArray(R.array.income);
        smoke = getActivity().getResources().getStringArray(R.array.smoke);
        drink = getActivity().getResources().getStringArray(R.array.drink);
        locationDistance = getActivity().getResources().getStringArray(R.array.locationdistance);

        spinnerRelationStatus = (Spinner) rootView.findViewById(R.id.spinnerRelationStatus);
        setAllSpinnerItem(spinnerRelationStatus,relationStatus);

        spinnerChildren = (Spinner) rootView.findViewById(R.id.spinnerChildren);
        setAllSpinnerItem(spinnerChildren,noOfChild);


        spinnerRace = (Spinner) rootView.findViewById(R.id.spinnerRace);
        setAllSpinnerItem(spinnerRace,race);

        spinnerReligion = (Spinner) rootView.findViewById(R.id.spinnerReligion);
        setAllSpinnerItem(spinnerReligion,religion);

        spinnerLanguage = (Spinner) rootView.findViewById(R.id.spinnerLanguage);
        setAllSpinnerItem(spinnerLanguage,language);

        spinnerEducation = (Spinner) rootView.findViewById(R.id.spinnerEducation);
        setAllSpinnerItem(spinnerEducation,eduLevel);


        // The work type spinner gets no adapter; only the EditText is filled and sent to the
        // server.
        spinnerWorkType = (Spinner)rootView.findViewById(R.id.spinnerWorkType);
        edtWorkType = (EditText)rootView.findViewById(R.id.edtWorkType);

        spinnerJobType = (Spinner) rootView.findViewById(R.id.spinnerJobType);
        setAllSpinnerItem(spinnerJobType,jobType);

        spinnerIncome = (Spinner) rootView.findViewById(R.id.spinnerIncome);
        setAllSpinnerItem(spinnerIncome,income);

        // Unlike the other spinners, height has no resource array and is populated from the
        // generated list below.
        spinnerHeight = (Spinner) rootView.findViewById(R.id.spinnerHeight);


                // Height choices "0.0" to "250.0"
                for (int i = 0; i < 251; i++)
                {
                    // For example i = 172 produces "172.0", so a label's position always equals
                    // its numeric value in whole centimetres.
                    height[i] = i + ".0";
                    Log.d("TTT", height[i] + " height");
                }

                // Uses the same adapter type as setAllSpinnerItem, but fed from the generated
                // array instead of a resource.
                CustomAdapter heightAdapter = new CustomAdapter(getActivity(), height);
                spinnerHeight.setAdapter(heightAdapter);


        spinnerSmoking = (Spinner) rootView.findViewById(R.id.spinnerSmoking);
        setAllSpinnerItem(spinnerSmoking,smoke);


        spinnerDrinking = (Spinner) rootView.findViewById(R.id.spinnerDrinking);
        setAllSpinnerItem(spinnerDrinking,drink);

        spinnerDistance = (Spinner) rootView.findViewById(R.id.spinnerDistance);
        setAllSpinnerItem(spinnerDistance,locationDistance);

        // The fetch begins immediately, so the screen shows default selections until the callback
        // arrives.
        userId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
        getUserPersonalDetails(userId);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Shows a blocking progress dialog, requests the stored profile, and on success maps each
     * returned string back to a spinner position by searching the label array for an exact match.
     */
    private void getUserPersonalDetails(final int userId)
    {
        // Assigning the field here means a later save request will overwrite it; each callback
        // dismisses whatever dialog the field holds when it runs.
        mProgressDialog = ProgressDialog.show(getActivity(), "","", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        // FULL log level prints the whole request and response, including the profile values, to
        // the log.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        RestInterface api = adapter.create(RestInterface.class);
        api.getUserDetailsByUserId(userId, new Callback<GetUserPersonalDetails>()
        {

            @Override
            public void success(GetUserPersonalDetails registration, Response response)
            {
                // Dismissing before the activity check keeps the dialog from staying up even when
                // the screen is gone.
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // The screen was closed while the request ran.
                if (getActivity() == null) {
                    return;
                }

                // An error code of 0 is treated as success; any other value skips all selection
                // and shows the server's message instead.
                if(registration.getErrorCode()==0)
                {
                    // The relationship status is compared against each label with equals, so
                    // matching is case-sensitive and needs the exact label text.
                    String status = registration.getUserDetails().getRelationshipStatus();

                    String []statusArray = getActivity().getResources().getStringArray(R.array.relationship_status);
                    // The loop has no break, so if a label appeared twice the later position would
                    // win; with no match the spinner keeps its previous selection.
                    for (int i = 0; i < statusArray.length; i++)
                    {
                        if (statusArray[i].equals(status.toString()))
                        {
                            spinnerRelationStatus.setSelection(i);
                        }
                    }
                    // Children, race, religion, language and the fields below all follow the same
                    // pattern: turn the returned value into a string, then search its resource
                    // array for an identical entry.
                    String children =  registration.getUserDetails().getNoOfChildren().toString();
                    String[]  childArray = getActivity().getResources().getStringArray(R.array.no_of_children);
                    for (int i = 0; i < childArray.length; i++)
                    {
                        if(childArray[i].equals(children.toString()))
                        {
                            spinnerChildren.setSelection(i);
                        }
                    }
                    String  race =  registration.getUserDetails().getRace().toString();
                    String[] raceArray = getActivity().getResources().getStringArray(R.array.race);
                    for (int i = 0; i < raceArray.length; i++)
                    {
                        if(raceArray[i].equals(race.toString()))
                        {
                            spinnerRace.setSelection(i);
                        }
                    }
                    String  religion = registration.getUserDetails().getReligion().toString();
                    String[]religionArray = getActivity().getResources().getStringArray(R.array.religion);
                    for (int i = 0; i < religionArray.length; i++)
                    {
                        if(religionArray[i].equals(religion.toString()))
                        {
                            spinnerReligion.setSelection(i);
                        }
                    }
                    String  language = registration.getUserDetails().getLanguage().toString();
                    String[] languageArray = getActivity().getResources().getStringArray(R.array.language);
                    for (int i = 0; i < languageArray.length; i++)
                    {
                        if(languageArray[i].equals(language.toString()))
                        {
                            spinnerLanguage.setSelection(i);
                        }
                    }
                    // Unlike the other fields, job type is stored as a short code, so it is mapped
                    // to a fixed position rather than searched in the array; an unrecognised code
                    // leaves the selection unchanged.
                    String  job =  registration.getUserDetails().getJobType().toString();

                    // Server job values map to positions in the job type list
                    if(job.equalsIgnoreCase("full-time")){spinnerJobType.setSelection(0);}
                    else if(job.equalsIgnoreCase("part-time")){spinnerJobType.setSelection(1);}
                    else if(job.equalsIgnoreCase("between jobs")){spinnerJobType.setSelection(2);}
                    else if(job.equalsIgnoreCase("school")){spinnerJobType.setSelection(3);}
                    else if (job.equalsIgnoreCase("retired")){spinnerJobType.setSelection(4);}
                    else if(job.equalsIgnoreCase("Other")){spinnerJobType.setSelection(5);}

                    String education = registration.getUserDetails().getEducationLevel().toString();
                    String[] educationArray =getActivity().getResources().getStringArray(R.array.educationlevel);
                    for (int i = 0; i < educationArray.length; i++)
                    {
                        if(educationArray[i].equals(education.toString()))
                        {
                            spinnerEducation.setSelection(i);
                        }
                    }
                    // Matched against the generated labels, so "165.0" selects index 165 while a
                    // value such as "165.5" or "165" finds nothing and leaves the spinner at its
                    // default.
                    String userHeight = registration.getUserDetails().getHeight().toString();
                    for (int i = 0; i < height.length; i++)
                    {
                        if(height[i].equals(userHeight))
                        {
                            spinnerHeight.setSelection(i);
                        }
                    }
                    String income = registration.getUserDetails().getIncome().toString();
                    String []incomeArray = getActivity().getResources().getStringArray(R.array.income);
                    for (int i = 0; i < incomeArray.length; i++)
                    {
                        if(incomeArray[i].equals((income).toString()))
                        {
                            spinnerIncome.setSelection(i);
                        }
                    }
                    String smoke = registration.getUserDetails().getIsSmoke().toString();
                    String []smokeArray = getActivity().getResources().getStringArray(R.array.smoke);
                    for (int i = 0; i < smokeArray.length; i++)
                    {
                        if(smokeArray[i].equals(smoke.toString()))
                        {
                            spinnerSmoking.setSelection(i);
                        }

                    }
                    String drink  = registration.getUserDetails().getIsDrink().toString();
                    String []drinkArray = getActivity().getResources().getStringArray(R.array.drink);
                    for (int i = 0; i < drinkArray.length; i++)
                    {
                        if(drinkArray[i].equals(drink.toString()))
                        {
                            spinnerDrinking.setSelection(i);
                        }
                    }
                    // Distance also arrives as a code; "30", "60", "120", "300", "country" and
                    // "world" select positions 0 to 5, and anything else falls back to position 0.
                    String distance = registration.getUserDetails().getLocationDistance().toString();

                    if(distance.equals("30")){spinnerDistance.setSelection(0);}
                    else if(distance.equalsIgnoreCase("60")){spinnerDistance.setSelection(1);}
                    else if(distance.equalsIgnoreCase("120")){spinnerDistance.setSelection(2);}
                    else if(distance.equalsIgnoreCase("300")){spinnerDistance.setSelection(3);}
                    else if (distance.equalsIgnoreCase("country")){spinnerDistance.setSelection(4);}
                    else if(distance.equalsIgnoreCase("world")){spinnerDistance.setSelection(5);}
                    else {spinnerDistance.setSelection(0);}

                 // Work type is free text, so it goes straight into the EditText with no lookup.
                 edtWorkType.setText(registration.getUserDetails().getWorkType());
                }
                else
                {
                    // The empty-string prefix turns the message into text, so a null message is
                    // shown as "null" rather than passed as null.
                    Util.showAlert(getActivity(), ""+registration.getMsg());
                }

            }

            // Shared failure path: dismiss the dialog, then choose between a no-connection alert
            // and an error alert.
            @Override
            public void failure(RetrofitError error)
            {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                try {
                    // The connectivity check decides which message appears; it is done inside the
                    // try so any exception from it, or from showing an alert on a detached
                    // fragment, is only printed.
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                    String msg = error.getMessage();

                    if(!IsInternetConnected){
                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                    }else {
                        // A null RetrofitError message is replaced with a generic text so the
                        // contains check below cannot fail.
                        msg = (msg != null)?msg:"Server Problem.";
                        // Messages that contain an HTML DOCTYPE header, such as an error page
                        // body, produce no alert at all.
                        if(!msg.contains("<!DOCTYPE html PUBLIC ")){
                            Util.showAlert(getActivity(), "Error: " + msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends every profile field in one call; the arguments are already server codes or labels
     * prepared by onOptionsItemSelected, and height arrives as a double widened from the parsed
     * float.
     */
    private void editUserPersonalDetails(int userId, String relationshipStatus, int noOfChildren, String race, String religion, String language, String educationLevel, String workType, String jobType, String income, double height, String isSmoke, String isDrink, String locationDistance)
    {
        // Same dialog setup as the fetch; the field is replaced, so if a fetch is still running
        // its callback will dismiss this new dialog instead.
        mProgressDialog = ProgressDialog.show(getActivity(), "","", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        RestInterface api = adapter.create(RestInterface.class);
        // The callback runs later on the main thread, so the menu handler returns before the
        // outcome is known.
        api.editUserdetail(userId, relationshipStatus, noOfChildren, race, religion, language, educationLevel, workType, jobType, income, height, isSmoke, isDrink, locationDistance, new Callback<EditUserDetails>()
        {
            @Override
            public void success(EditUserDetails editUserDetails, Response response)
            {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // The screen was closed while the request ran.
                if (getActivity() == null) {
                    return;
                }
// Error code 0 means the update was accepted; the success alert is a fixed string, while other
// codes show the server's message.
if(editUserDetails.getErrorCode()==0)
{
    Util.showAlert(getActivity(), "User Detail successfully Update.");
}
                else
                {
                    Util.showAlert(getActivity(), editUserDetails.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // Failure handling matches the fetch callback: no-internet alert, generic fallback
                // text, and HTML error pages suppressed.
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                try {
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                    String msg = error.getMessage();
                    if(!IsInternetConnected){
                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                    }else {

                        msg = (msg != null)?msg:"Server Problem.";
                        if(!msg.contains("<!DOCTYPE html PUBLIC ")){
                            Util.showAlert(getActivity(), "Error: " + msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Wraps the labels in a CustomAdapter, so a spinner's position i always shows list[i], which
     * is what the index lookups in the save handler depend on.
     */
    private void setAllSpinnerItem(Spinner spinner,String[] list)
    {
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), list);
        spinner.setAdapter(customAdapter);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
       // Clearing first removes items added by the host activity or earlier fragments, so only the
       // profile menu is shown while this screen is visible.
       menu.clear();
        inflater.inflate(R.menu.profile_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.editProfile:
                // Translate the displayed labels into the values the server expects
                String locKm = locationDistance[spinnerDistance.getSelectedItemPosition()];
                // Starts empty, so a label that matches none of the six branches is sent to the
                // server as an empty distance code.
                String addLocation = "";
                if (locKm.equals("Within 30 km"))
                {
                    addLocation = "30";
                }
                else if (locKm.equals("Within 60 km"))
                {
                    addLocation = "60";
                }
                else if (locKm.equals("Within 120 km"))
                {
                    addLocation = "120";
                }
                else if (locKm.equals("Within 300 km"))
                {
                    addLocation = "300";
                }
                 else if (locKm.equals("In my country"))
                {
                    addLocation = "country";
                }
                 else if (locKm.equals("Any where in the world"))
                {
                    addLocation = "world";
                }
                String job = jobType[spinnerJobType.getSelectedItemPosition()];
                // Like addLocation, this stays empty when no label matches.
                String getJob = "";
                if (job.equalsIgnoreCase("I work full-time"))
                {
                    getJob = "full-time";
                }
                else if (job.equalsIgnoreCase("I work part-time"))
                {
                    getJob = "part-time";
                }
                else if (job.equalsIgnoreCase("I am in between jobs"))
                {
                    getJob = "between jobs";
                }
                else if (job.equalsIgnoreCase("I am in school"))
                {
                    getJob = "school";
                }
                else if (job.equalsIgnoreCase("I am retired"))
                {
                    getJob = "retired";
                }
                else if (job.equalsIgnoreCase("Other"))
                {
                    getJob = "Other";
                }
                // Each value is read by indexing the stored label array with the spinner's
                // selected position; the children label must parse as an integer and the height
                // label such as "180.0" is parsed to 180.0f, so any change to those arrays must
                // keep them numeric.
                editUserPersonalDetails(userId,relationStatus[spinnerRelationStatus.getSelectedItemPosition()], Integer.parseInt(noOfChild[spinnerChildren.getSelectedItemPosition()]), race[spinnerRace.getSelectedItemPosition()].toString(),
                        religion[spinnerReligion.getSelectedItemPosition()], language[spinnerLanguage.getSelectedItemPosition()], eduLevel[spinnerEducation.getSelectedItemPosition()],
                        edtWorkType.getText().toString(), getJob, income[spinnerIncome.getSelectedItemPosition()], Float.parseFloat(height[spinnerHeight.getSelectedItemPosition()]), smoke[spinnerSmoking.getSelectedItemPosition()], drink[spinnerDrinking.getSelectedItemPosition()], addLocation);
                // Logs the displayed labels, including the untranslated job and distance text, not
                // the codes actually sent.
                Log.d("TTT", relationStatus[spinnerRelationStatus.getSelectedItemPosition()].toString() + " , " + noOfChild[spinnerChildren.getSelectedItemPosition()]
                        + "," + race[spinnerRace.getSelectedItemPosition()].toString() + ","
                        + religion[spinnerReligion.getSelectedItemPosition()] + "," + language[spinnerLanguage.getSelectedItemPosition()]
                        + "," + eduLevel[spinnerEducation.getSelectedItemPosition()] + "," + edtWorkType.getText().toString() + "," + jobType[spinnerJobType.getSelectedItemPosition()] + "," + income[spinnerIncome.getSelectedItemPosition()] +
                        "," + height[spinnerHeight.getSelectedItemPosition()] + "," + smoke[spinnerSmoking.getSelectedItemPosition()] + "," + drink[spinnerDrinking.getSelectedItemPosition()] + ","+locationDistance[spinnerDistance.getSelectedItemPosition()]);


                // Returning false reports the item as not consumed even though the request has
                // already been sent.
                return false;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismissing here keeps a dialog from outliving the fragment when a request is still running;
     * the callbacks then return early because getActivity is null.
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
