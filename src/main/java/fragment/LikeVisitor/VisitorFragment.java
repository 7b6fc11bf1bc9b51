/*
 * Loads the users returned by the visitor endpoint for the logged-in account and shows them in a
 * vertical list. onCreateView inflates the layout and calls setView, which reads the stored user
 * id and starts getLikeUser, so the request runs each time the view is created. getLikeUser shows
 * a modal progress dialog and calls getViewUsersList asynchronously through Retrofit. Its
 * callbacks dismiss the dialog and either fill the RecyclerView, show the empty-state layout, or
 * raise an alert. The visitorUser list is the data handed to the adapter and is refilled in place
 * on each successful load.
 */
package fragment.LikeVisitor;

import Model.LikeUnlike.GetVisitorModel;
import Model.LikeUnlike.ViewUserModel;

import adapter.LikeVisitor.VisitorListAdapter;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import utils.Util;

public class VisitorFragment extends Fragment {
    private View rootView;
    private RecyclerView rvVisitor;
    private RecyclerView.Adapter visitorAdapter;
    /**
     * Public, and replaced with a new instance on every non-empty result.
     */
    public LinearLayoutManager visitorLayoutManager;
    private int userId;
    private LinearLayout matchesCardNoData;
    private ProgressDialog mProgressDialog;
    private GetUrl url = new GetUrl();
    /**
     * Backing list for the adapter; cleared and refilled rather than replaced.
     */
    ArrayList<ViewUserModel> visitorUser = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.visitor_fragment_layout, container, false);
        setHasOptionsMenu(true);
        setView(rootView);
        return rootView;
    }

    public void setView(View rootView) {
        rvVisitor = (RecyclerView) rootView.findViewById(R.id.rvVisitor);
        // getActivity() must be non-null here, so this only works once the fragment is attached.
        userId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
        matchesCardNoData = (LinearLayout) rootView.findViewById(R.id.matchesCardNoData);
        getLikeUser(userId);
    }

    /**
     * Despite its name, this method requests the visitor list through getViewUsersList.
     */
    private void getLikeUser(int userId) {
        // Shown with empty title and message, then its content is swapped for the custom dialog
        // layout holding the spinner.
        mProgressDialog = ProgressDialog.show(getActivity(), "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        // Found inside the custom layout, so this must follow setContentView.
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        // Builds a new client per request with full logging, against the base endpoint from
        // GetUrl.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        RestInterface api = adapter.create(RestInterface.class);
        api.getViewUsersList(userId, new Callback<GetVisitorModel>() {
            @Override
            public void success(GetVisitorModel visitorModel, Response response) {
                // The isShowing check skips dismiss when the dialog is already gone.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Code 0 carries data, 1 means nothing to show, and any other code shows the
                // no-data layout and also alerts the server message.
                if (visitorModel.getErrorCode() == 0) {
                    Log.d("TTT", "get match details " + visitorModel.getMsg());
                    // Clearing first keeps a repeated load from duplicating entries.
                    visitorUser.clear();
                    visitorUser.addAll(visitorModel.getViewUsers());
                    Log.d("TTT", "" + visitorUser.size());
                    // For example, zero visitors takes the else branch and hides the list in favor
                    // of the no-data layout.
                    if (visitorUser.size() > 0) {
                        matchesCardNoData.setVisibility(View.GONE);
                        rvVisitor.setVisibility(View.VISIBLE);
                        // A fresh adapter and layout manager are attached each time instead of
                        // notifying the previous adapter.
                        visitorAdapter = new VisitorListAdapter(getActivity(), visitorUser);
                        visitorLayoutManager = new LinearLayoutManager(getActivity());
                        rvVisitor.setLayoutManager(visitorLayoutManager);
                        rvVisitor.setAdapter(visitorAdapter);
                    } else {
                        matchesCardNoData.setVisibility(View.VISIBLE);
                        rvVisitor.setVisibility(View.GONE);
                    }
                } else if (visitorModel.getErrorCode() == 1) {
                    matchesCardNoData.setVisibility(View.VISIBLE);
                    rvVisitor.setVisibility(View.GONE);
                } else {
                    matchesCardNoData.setVisibility(View.VISIBLE);
                    rvVisitor.setVisibility(View.GONE);
                    // The empty-string prefix makes a null message print as "null" instead of
                    // throwing.
                    Util.showAlert(getActivity(), "" + visitorModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    // Connectivity picks the message: the error text when online, or the fixed
                    // no-internet message when offline.
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                    String message = error.getMessage();
                    if (IsInternetConnected) {

                        // A null error message is replaced so the contains check below cannot
                        // throw.
                        if (message == null) {
                            message = "Server Problem.";
                        }
                        // Error bodies that are HTML pages raise no alert, so that failure only
                        // dismisses the dialog.
                        if (!message.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(getActivity(), "Error: " + message);
                        }

                    } else {

                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onResume() {
        // Resuming does not refetch; data only reloads when the view is recreated.
        super.onResume();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
