/*
 * Shows the logged-in user's matches in a two-column grid and lets the user narrow them through a
 * filter dialog opened from the options menu. onCreateView inflates the layout and calls setView,
 * which finds the views, reads the user id from shared preferences, starts an unfiltered fetch and
 * resets the filter fields. The filter dialog reads those fields to preselect its controls and
 * writes the user's choices back, so they reappear the next time it opens; Apply turns them into a
 * filtered request. Both requests go through Retrofit with the same progress dialog and the same
 * result and error handling, and each one refills one shared list.
 */
package fragment.Home;

import Model.AddMatchUserDeatils.GetMatchesModel;
import Model.AddMatchUserDeatils.MatchedUsersListModel;

import adapter.Home.MatchListAdapter;
import adapter.QuickMatch.FilterCustomAdapter;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.galbeto.coolmatch.R;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import interfaces.RestInterface;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import util.rangeseekbar.RangeSeekBarFilter;
import util.rangeseekbar.RangeSeekBarHeight;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

public class MatchesFragment extends Fragment {

    /**
     * dialogView holds the filter layout inflated by the latest showDialog call; each opening
     * inflates a fresh one.
     */
    private View rootView, dialogView;
    private RecyclerView rvMatches;
    /**
     * The adapter and the grid layout manager are rebuilt on every non-empty result rather than
     * updated in place.
     */
    private RecyclerView.Adapter matchesAdapter;
    public GridLayoutManager matchesLayoutManager;
    /**
     * Each request stores its new progress dialog here, and the callbacks dismiss whichever dialog
     * this field holds when they run.
     */
    private ProgressDialog mProgressDialog;
    private Spinner spinnerLocation, spinnerRelationStatus;
    private String location;
    private String status;
    /**
     * Both arrays are loaded from resources in showDialog, and Apply uses them to turn spinner
     * positions back into labels.
     */
    private String[] relationStatus;
    private String[] locationDistance;
    /**
     * Spinner positions from the last Apply, restored when the dialog reopens; 0 selects the first
     * entry of each array.
     */
    private int locationId = 0, statusRelationId = 0;
    /**
     * Bounds of the age and height bars. The bar listeners update them as the thumbs move, so a
     * change sticks even when the dialog is closed without Apply. The defaults 10-95 and 160-240
     * lie inside the bar ranges 5-100 and 150-250.
     */
    private int ageMax = 95, ageMin = 10, heightMin = 160, heightMax = 240;
    private LinearLayout noDataView;
    private GetUrl url = new GetUrl();
    private int userId;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog alertDialog;
    /**
     * The one list given to MatchListAdapter; each successful response clears it and refills it in
     * place.
     */
    private ArrayList<MatchedUsersListModel> matchUserList = new ArrayList<>();
    /**
     * Sent to the server as "min-max" strings. For example, an age selection of 25 to 40 becomes
     * "25-40". They follow the bounds: reset with them in setView and set by the range bar listeners.
     */
    private String age = "10-95";
    private String height = "160-240";
    /**
     * Set directly by the checkbox in the filter dialog and sent unchanged with the filtered
     * request.
     */
    private boolean online = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(" Matches ");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.match_fragment_layout, container, false);
        // Enables the menu callbacks below, which supply the filter and refresh items.
        setHasOptionsMenu(true);
        setView();
        return rootView;
    }

    public void setView() {
        rvMatches = (RecyclerView) rootView.findViewById(R.id.rvMatches);
        noDataView = (LinearLayout) rootView.findViewById(R.id.matchesCardNoData);
        // The id is read once here and reused by refresh and by Apply.
        userId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
        // The fetch passes only the id, so resetting the filter fields afterwards cannot change
        // this request.
        getMatches(userId);
        // Every new view starts with default filters, which match the unfiltered list just
        // requested.
        locationId = 0;
        statusRelationId = 0;
        ageMax = 95;
        ageMin = 10;
        heightMin = 160;
        heightMax = 240;
        age = ageMin + "-" + ageMax;
        height = heightMin + "-" + heightMax;
        online = false;
    }

    private void getMatches(int id) {

        //showing the progress dialog
        mProgressDialog = ProgressDialog.show(getActivity(), "", "", true);
        // The transparent window leaves only the custom layout visible, with a white ThreeBounce
        // animation as its indeterminate drawable.
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        //build retrofit object
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        //get the interface
        RestInterface restInterface = adapter.create(RestInterface.class);
        //fetch the matches of the user
        restInterface.getMatchesById(id, new Callback<GetMatchesModel>() {
            // Retrofit delivers this callback on the main thread on Android, so views can be
            // changed here directly.
            @Override
            public void success(GetMatchesModel getMatchesModel, Response response) {
                //dismiss the progress
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // An error code of 0 means the list is valid. Any other code shows the server's
                // message and leaves the current list and views untouched.
                if (getMatchesModel.getErrorCode() == 0) {
                    // A null user list is handled like an empty one: the list stays cleared and
                    // the no-data view is shown.
                    matchUserList.clear();
                    if(getMatchesModel.getMatchedUsersList()!=null)
                    {
                        matchUserList.addAll(getMatchesModel.getMatchedUsersList());
                    }
                    // For example, 3 matches give a two-column grid with two rows, the second
                    // holding one card.
                    if(matchUserList.size()>0)
                    {
                        Log.d("TTT", ""+ matchUserList.size());
                        noDataView.setVisibility(View.GONE);
                        rvMatches.setVisibility(View.VISIBLE);
                        matchesAdapter = new MatchListAdapter(getActivity(), matchUserList);
                        matchesLayoutManager = new GridLayoutManager(getActivity(), 2);
                        rvMatches.setLayoutManager(matchesLayoutManager);
                        rvMatches.setAdapter(matchesAdapter);
                    }else
                    {
                        // With no matches, the grid is hidden and the placeholder layout takes its
                        // place.
                        noDataView.setVisibility(View.VISIBLE);
                        rvMatches.setVisibility(View.GONE);
                    }

                } else {

                    Util.showAlert(getActivity(), "" + getMatchesModel.getMsg());
                }
            }

            // The progress dialog is closed first, so it does not stay on screen whatever message
            // follows.
            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    // Connectivity is checked only when the request fails, to choose between the
                    // no-internet message and the error text.
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                    String err = error.getMessage();
                    if (IsInternetConnected) {
                        // A failure without a message gets a fixed text in its place.
                        if (err == null) {
                            err = "Server Problem.";
                        }
                        // Errors whose message contains this doctype text are HTML error pages,
                        // and they produce no alert at all.
                        if (!err.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(getActivity(), "Error: " + err);
                        }
                    } else {
                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes items already placed in the menu, so only this fragment's menu resource
        // shows.
        menu.clear();
        inflater.inflate(R.menu.match_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Wraps a string array in FilterCustomAdapter so the filter spinners use the custom item
     * layout.
     */
    private void setAllSpinnerItem(Spinner spinner, String[] list) {
        FilterCustomAdapter customAdapter = new FilterCustomAdapter(getActivity(), list);
        spinner.setAdapter(customAdapter);
    }

    /**
     * Works like getMatches but sends the filters. For example, age "25-40", height "160-240", loc
     * "60" (or "" for an unmapped label), the relation status label as displayed, and the online
     * flag. Results replace the same shared list, so an empty filtered result shows the no-data
     * view.
     */
    private void getFilterMatches(int id, String getAge, String getHeight, String loc, String relStatus, boolean onlineStatus) {

        //showing the progress dialog
        mProgressDialog = ProgressDialog.show(getActivity(), "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        //build retrofit object
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        //get the interface
        RestInterface restInterface = adapter.create(RestInterface.class);
        //fetch the matches that fit the filter
        restInterface.FilterMatches(id, getAge, getHeight, loc,relStatus, onlineStatus, new Callback<GetMatchesModel>() {
            @Override
            public void success(GetMatchesModel getMatchesModel, Response response) {
                //dismiss the progress
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Same handling as the unfiltered fetch: error code 0 refills the list, and any
                // other code shows the server message.
                if (getMatchesModel.getErrorCode() == 0) {
                    matchUserList.clear();
                    if(getMatchesModel.getMatchedUsersList()!=null)
                    {
                        matchUserList.addAll(getMatchesModel.getMatchedUsersList());
                    }
                    if(matchUserList.size()>0)
                    {
                        Log.d("TTT", ""+ matchUserList.size());
                        noDataView.setVisibility(View.GONE);
                        rvMatches.setVisibility(View.VISIBLE);
                        matchesAdapter = new MatchListAdapter(getActivity(), matchUserList);
                        matchesLayoutManager = new GridLayoutManager(getActivity(), 2);
                        rvMatches.setLayoutManager(matchesLayoutManager);
                        rvMatches.setAdapter(matchesAdapter);
                    }
                    else
                    {
                        noDataView.setVisibility(View.VISIBLE);
                        rvMatches.setVisibility(View.GONE);
                    }
                } else {

                    Util.showAlert(getActivity(), "" + getMatchesModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                    String err = error.getMessage();
                    if (IsInternetConnected) {
                        if (err == null) {
                            err = "Server Problem.";
                        }
                        if (!err.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(getActivity(), "Error: " + err);
                        }
                    } else {
                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call and fills its controls from the fragment's fields, so the
     * previous choices come back preselected.
     */
    private void showDialog() {
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogView =  getActivity().getLayoutInflater().inflate(R.layout.match_filter_layout, null);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        alertDialog.show();
        spinnerLocation = (Spinner) dialogView.findViewById(R.id.spinnerLocation);
        spinnerRelationStatus = (Spinner) dialogView.findViewById(R.id.spinnerRelationStatus);

        //Set Location adapter
        locationDistance = getActivity().getResources().getStringArray(R.array.locationdistance);
        setAllSpinnerItem(spinnerLocation, locationDistance);
        // Restores the position saved by the last Apply; it is 0 after setView.
        spinnerLocation.setSelection(locationId);

        //Set Status adapter
        relationStatus = getActivity().getResources().getStringArray(R.array.relationship_status);
        setAllSpinnerItem(spinnerRelationStatus, relationStatus);
        spinnerRelationStatus.setSelection(statusRelationId);
        CheckBox chkOnline = (CheckBox) dialogView.findViewById(R.id.chkOnline);
        // The checkbox starts from the stored flag, and its listener writes back straight away,
        // without waiting for Apply.
        chkOnline.setChecked(online);
        chkOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps online equal to the checkbox state.
                if(isChecked)
                {
                    online = true;
                }
                else {
                    online = false;
                }
            }
        });

        // Setup the new range seek bar
        RangeSeekBarFilter<Integer> rangeSeekBar = new RangeSeekBarFilter<>(getActivity());
        // Set the range
        rangeSeekBar.setRangeValues(5, 100);

        // Both branches select the stored bounds, because the else branch only runs when they
        // equal the defaults 10 and 95.
        if(ageMin!=10 || ageMax!=95)
        {
            rangeSeekBar.setSelectedMinValue(ageMin);
            rangeSeekBar.setSelectedMaxValue(ageMax);
        }else
            {
            rangeSeekBar.setSelectedMinValue(10);
            rangeSeekBar.setSelectedMaxValue(95);
        }
        // Keeps the text and the numbers in step. For example, dragging to 25 and 40 sets age to
        // "25-40", ageMin to 25 and ageMax to 40.
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBarFilter.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBarFilter<?> bar, Integer minValue, Integer maxValue) {
                // handle changed range values
                age = minValue+"-"+maxValue;
                ageMin = minValue;
                ageMax = maxValue;
            }
        });
        LinearLayout layoutAge = (LinearLayout) dialogView.findViewById(R.id.seekbar_RangeAge);
        // The bar is built in code and added to the placeholder layout from the dialog XML.
        layoutAge.addView(rangeSeekBar);

        RangeSeekBarHeight<Integer> rangeSeekBarHeight = new RangeSeekBarHeight<>(getActivity());
        // Set the range
        rangeSeekBarHeight.setRangeValues(150,250);
        // Same restore as for age, inside the bar range 150-250; the defaults are 160 and 240.
        if(heightMin!=160 || heightMax!=240)
        {
            rangeSeekBarHeight.setSelectedMinValue(heightMin);
            rangeSeekBarHeight.setSelectedMaxValue(heightMax);
        }else
            {
            rangeSeekBarHeight.setSelectedMinValue(160);
            rangeSeekBarHeight.setSelectedMaxValue(240);
        }
        // As with age, the height text and bounds are updated live, so the next opening restores
        // them.
        rangeSeekBarHeight.setOnRangeSeekBarChangeListener(new RangeSeekBarHeight.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBarHeight<?> bar, Integer minValue, Integer maxValue) {
                // handle changed range values
                height = minValue+"-"+maxValue;
                heightMin = minValue;
                heightMax = maxValue;
            }
        });
        LinearLayout layoutHight = (LinearLayout) dialogView.findViewById(R.id.seekbar_RangeHeight);
        layoutHight.addView(rangeSeekBarHeight);

        LinearLayout lvApply = (LinearLayout) dialogView.findViewById(R.id.lvApply);
        lvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner positions are saved only here, unlike the bars and the checkbox,
                // which save their values as soon as they change.
                locationId = spinnerLocation.getSelectedItemPosition();
                statusRelationId = spinnerRelationStatus.getSelectedItemPosition();
                Log.d("TTT", "Match val: "+userId+" "+age +" "+ height +" "+ locationDistance[spinnerLocation.getSelectedItemPosition()]+" "+relationStatus[spinnerRelationStatus.getSelectedItemPosition()]+" "+online);
                // Maps the displayed label to the server value, ignoring case. "Within 60 km"
                // becomes "60", "In my country" becomes "country" and "Any where in the world"
                // becomes "world"; a label not in the list leaves the value empty.
                String locKm = locationDistance[spinnerLocation.getSelectedItemPosition()];
                String addLocation = "";
                if(locKm.equalsIgnoreCase("Within 30 km"))
                {
                    addLocation = "30";
                }else if( locKm.equalsIgnoreCase("Within 60 km"))
                {
                    addLocation = "60";
                }else if( locKm.equalsIgnoreCase("Within 120 km"))
                {
                    addLocation = "120";
                }else if( locKm.equalsIgnoreCase("Within 300 km"))
                {
                    addLocation = "300";
                }else if( locKm.equalsIgnoreCase("In my country"))
                {
                    addLocation = "country";
                }else if( locKm.equalsIgnoreCase("Any where in the world"))
                {
                    addLocation = "world";
                }

                // The relation status is sent as its label. The dialog is dismissed after the
                // request starts, while the progress dialog covers the screen.
                getFilterMatches(userId, age, height, addLocation, relationStatus[spinnerRelationStatus.getSelectedItemPosition()], online);
                alertDialog.dismiss();

            }
        });

        // Close dismisses the dialog without saving the spinner positions, but the bar and
        // checkbox changes made so far remain stored.
        ImageView close = (ImageView) dialogView.findViewById(R.id.imgClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The match item opens the filter dialog. Refresh requests the unfiltered list and keeps
        // the stored filter values, so reopening the dialog still shows them. Other ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.match:
                showDialog();
                return false;
            case R.id.refresh:
                getMatches(userId);
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
