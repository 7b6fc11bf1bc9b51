/*
 * Shows the logged-in user's photos in a grid and uploads a new one taken with the camera or
 * picked from the gallery. Loading the list and uploading a photo both go through startRequest,
 * which shows a spinner, and both report to the shared photosCallback. That callback dismisses the
 * current spinner and replaces the grid's whole contents with the list the server returns. Each
 * picker button first checks its runtime permissions, asking with code 53 or 54 when they are
 * missing. onRequestPermissionsResult then opens the picker once the permissions are granted, and
 * onActivityResult turns the result into a file path for addPhoto.
 */
package fragment.Profile;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import Model.UserMatchDetails.GetPhotosModel;
import Model.UserMatchDetails.PhotoModel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galbeto.coolmatch.R;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.squareup.picasso.Picasso;

import interfaces.RestInterface;

import java.io.File;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import sharedprefrence.UserSharedPrefrence;

import utils.BitmapUtils;
import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

/**
 * The user's photos in a grid, and a photo added from the camera or the gallery the way
 * EditUserRegistrationFragment picks one. Both calls answer with the whole list.
 */
public class EditUserPhotosFragment extends Fragment {
    /** Request codes as in EditUserRegistrationFragment: 0 camera, 1 gallery; 53 and 54 permissions. */
    protected static final int REQUEST_CAMERA = 0;
    protected static final int SELECT_FILE = 1;
    /**
     * Read once from the stored login in onCreateView, and sent with both the list request and the
     * upload.
     */
    private int userId;
    private GetUrl url = new GetUrl();
    /**
     * Each startRequest call replaces this field with a new dialog, so a callback only ever
     * dismisses the most recent spinner.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the PhotoModel items that the grid shows; photosCallback clears and refills it on
     * every successful response.
     */
    private ArrayAdapter<PhotoModel> photoAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edit_user_photos_layout, container, false);
        userId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
        // The resource id is 0 because getView is overridden and builds its own ImageView, so no
        // layout is ever inflated from it.
        photoAdapter = new ArrayAdapter<PhotoModel>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view when there is one; the cast holds because this adapter
                // only ever returns ImageViews.
                ImageView imgPhoto = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                // Each cell fills its column's width and has a fixed height of 300 pixels;
                // CENTER_CROP fills that box without distorting the image.
                imgPhoto.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
                imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(getContext()).load(getItem(position).getPhotoUrl()).into(imgPhoto);
                return imgPhoto;
            }
        };
        GridView gridUserPhotos = (GridView) rootView.findViewById(R.id.gridUserPhotos);
        // The no-photos text is shown whenever the adapter is empty, which includes the time
        // before the first response arrives.
        gridUserPhotos.setEmptyView(rootView.findViewById(R.id.txtNoPhotos));
        gridUserPhotos.setAdapter(photoAdapter);
        rootView.findViewById(R.id.btnCameraPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera route needs both CAMERA and WRITE_EXTERNAL_STORAGE, because the
                // captured bitmap is stored through BitmapUtils before it is uploaded.
                if (ContextCompat.checkSelfPermission(getActivity(), CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Calling the fragment's own requestPermissions sends the answer to this
                    // fragment's onRequestPermissionsResult under code 53.
                    requestPermissions(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, 53);
                } else {
                    cameraIntent();
                }
            }
        });
        rootView.findViewById(R.id.btnGalleryPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 54);
                } else {
                    galleryIntent();
                }
            }
        });
        // The first load: the spinner stays up until photosCallback runs.
        startRequest().getUserPhotos(userId, photosCallback);
        return rootView;
    }

    private void cameraIntent() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    private void galleryIntent() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_FILE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 53 needs two grant results, both granted; the length checks stop an empty result
        // (for example, a dismissed prompt) from being indexed.
        if (requestCode == 53 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            cameraIntent();
        } else if (requestCode == 54 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            galleryIntent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns here; no spinner has been started at this point,
        // so nothing needs to be dismissed.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Stays null for any other request code, or when a path cannot be resolved, and in that
        // case nothing is uploaded.
        String picturePath = null;
        if (requestCode == REQUEST_CAMERA) {
            // The camera returns a thumbnail in "data"; BitmapUtils stores it and gives its file.
            Uri tempuri = BitmapUtils.getImageUri(getActivity(), (Bitmap) data.getExtras().get("data"));
            picturePath = BitmapUtils.getRealPathFromURI(getActivity(), tempuri);
        } else if (requestCode == SELECT_FILE) {
            picturePath = BitmapUtils.getPath(getActivity(), data.getData());
        }
        if (picturePath != null) {
            startRequest().addPhoto(userId, new TypedFile("image/*", new File(picturePath)), photosCallback);
        }
    }

    /**
     * Shows the spinner before it returns the interface, so every call made through it must end in
     * photosCallback for the spinner to close. A new RestAdapter is built for each request.
     */
    private RestInterface startRequest() {
        mProgressDialog = ProgressDialog.show(getActivity(), "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        // The endpoint comes from GetUrl, and full logging writes each request and response to the
        // log.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        return adapter.create(RestInterface.class);
    }

    /**
     * Shared by getUserPhotos and addPhoto, which both answer with a GetPhotosModel that holds the
     * whole list.
     */
    private final Callback<GetPhotosModel> photosCallback = new Callback<GetPhotosModel>() {
        @Override
        public void success(GetPhotosModel getPhotosModel, Response response) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Error code 1 means no photos, as for the app's other lists.
            if (getPhotosModel.getErrorCode() == 0 || getPhotosModel.getErrorCode() == 1) {
                // Clearing first makes the response replace the list rather than add to it; code 1
                // with a null list leaves the grid empty, so the no-photos text shows.
                photoAdapter.clear();
                if (getPhotosModel.getPhotos() != null) {
                    photoAdapter.addAll(getPhotosModel.getPhotos());
                }
            } else {
                // Any other error code leaves the grid as it was and shows the server's message.
                Util.showAlert(getActivity(), getPhotosModel.getMsg());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            try {
                // The connection check decides which alert to show: a server error or the
                // no-internet message.
                boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                String message = error.getMessage() != null ? error.getMessage() : "Server Problem.";
                if (IsInternetConnected) {
                    // HTML error pages from the server are not shown to the user.
                    if (!message.contains("<!DOCTYPE html PUBLIC "))
                        Util.showAlert(getActivity(), "Error: " + message);
                } else {
                    Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                }
            } catch (Exception e) {
                // Any exception thrown while building the alert is only logged, so a failed
                // request never crashes the screen.
                e.printStackTrace();
            }
        }
    };
}
