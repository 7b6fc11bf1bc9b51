/*
 * Drives the login, Facebook login and sign-up screens under Robolectric as a user would, then
 * checks which screen opens next, the stored user record, the saved session and any field error or
 * alert text. Each test builds fresh activities through small helpers that type into fields, click
 * views and read TextInputLayout errors, and it waits with waitFor for asynchronous results before
 * asserting. The Facebook tests hand a JSON profile over through a system property. The sign-up
 * tests supply the picked photo through the Gallery content provider, which is registered under
 * the media authority. Users are seeded through newUser and read back from the shared store.
 */
package com.galbeto.coolmatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.Store;
import sharedprefrence.UserSharedPrefrence;

/** Jobs 2-4: log in, log in with Facebook (stand-in), sign up. */
public class OnboardingAccountTest extends AppTestBase {

    // ---- job 2: log in ----

    @Test
    public void logInOfNewUserSetsStageOneAndGreets() {
        // With the stay-logged-in box ticked, a successful login must move the user to stage 1,
        // open the greeting screen and remember both the stage and the stay flag in shared
        // preferences.
        Store.User user = newUser("Omar", "Male", "Female", 30, 0);
        LoginActivity login = signIn("omar@example.com", "secret1", true);
        waitFor(login::isFinishing);
        assertEquals(LetStartActivity.class.getName(), next(login));
        assertEquals(1, (int) user.Stage);
        assertEquals(1, UserSharedPrefrence.userLogin(login).getStage());
        assertTrue(new UserSharedPrefrence(login).isUserStayLoggedIn());
    }

    @Test
    public void logInRoutesByStage() {
        Store.User user = newUser("Omar", "Male", "Female", 30, 1);
        // Each row is {stage, membership id, expected next screen}. Stage 3 is the only stage
        // whose target depends on membership: membership 1 opens HomeActivity, membership 2 opens
        // SingleTypeQusActivity.
        Object[][] routes = {{1, 1, MoreUserDetailsActivity.class}, {2, 1, MatchQusAnsActivity.class},
                {3, 1, HomeActivity.class}, {3, 2, SingleTypeQusActivity.class}, {4, 1, MultiTypeQusActivity.class},
                {5, 1, RatingTypeQusActivity.class}, {6, 1, HomeActivity.class}};
        for (Object[] route : routes) {
            user.Stage = (Integer) route[0];
            user.MembershipId = (Integer) route[1];
            // The same seeded user object is mutated before each run, and each run uses a fresh
            // LoginActivity, so only the changed stage and membership decide the route.
            LoginActivity login = signIn("omar@example.com", "secret1", false);
            waitFor(login::isFinishing);
            assertEquals("stage " + route[0], ((Class<?>) route[2]).getName(), next(login));
        }
        // Every run above left the stay box unticked, so the flag must still be false afterwards.
        assertFalse(new UserSharedPrefrence(RuntimeEnvironment.getApplication()).isUserStayLoggedIn());
        // Stage 7 is outside the route table, so login must show the retry alert and leave the
        // screen open.
        user.Stage = 7;
        LoginActivity login = signIn("omar@example.com", "secret1", false);
        waitFor(() -> "Please, Try again.".equals(alertText()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void logInRefusesEmptyFieldsAndWrongPassword() {
        newUser("Omar", "Male", "Female", 30, 6);
        // A blank email and a whitespace-only password must both be rejected, so the password
        // check has to treat a single space as empty.
        LoginActivity login = signIn("", " ", false);
        assertEquals("Enter User Name!", error(login, R.id.edtLayoutEmail));
        assertEquals("Enter Password!", error(login, R.id.edtLayoutPassword));
        // A wrong password must fail even with the stay box ticked and must not mark the user as
        // logged in.
        login = signIn("omar@example.com", "secret2", true);
        waitFor(() -> "Check Email And Password".equals(alertText()));
        assertFalse(login.isFinishing());
        assertFalse(new UserSharedPrefrence(login).isUserLoggedIn());
    }

    // ---- job 3: log in with Facebook ----

    @Test
    public void facebookLogInCreatesUserAndGreets() {
        // A new Facebook email must create a user from the profile's names, gender and id, and
        // derive LookingFor as the opposite gender. The age comes from the birthday, which is set
        // here to 40.
        LoginActivity login = facebook(profile("kiran@example.com", birthday(40)));
        waitFor(login::isFinishing);
        assertEquals(LetStartActivity.class.getName(), next(login));
        Store.User user = store.userByEmail("kiran@example.com");
        assertEquals("Kiran Rao", user.UserName);
        assertEquals("female", user.Gender);
        assertEquals("Male", user.LookingFor);
        assertEquals(40, (int) user.Age);
        assertEquals("fb42", user.SocialId);
        assertEquals("Facebook", user.SocialType);
        assertEquals(1, (int) user.Stage);
        assertEquals("Kiran Rao", UserSharedPrefrence.userLogin(login).getUserName());
    }

    @Test
    public void facebookLogInRefusesMinorsAndMissingBirthdayAndSignsInKnownEmail() {
        // Three refusals in a row: under 18, no birthday field at all, and a birthday a few days
        // short of 18.
        LoginActivity login = facebook(profile("kiran@example.com", birthday(17)));
        waitFor(() -> "You are not old enough to use this App.".equals(alertText()));
        login = facebook(profile("kiran@example.com", null));
        waitFor(() -> "We don't get your birth date from facebook.".equals(alertText()));
        Calendar in14Days = Calendar.getInstance(); // turns 18 in two weeks
        in14Days.add(Calendar.YEAR, -18);
        in14Days.add(Calendar.DAY_OF_MONTH, 14);
        // A check on the birth year alone would give 18 here, so this run catches an age computed
        // without month and day.
        login = facebook(profile("kiran@example.com", new SimpleDateFormat("MM/dd/yyyy").format(in14Days.getTime())));
        waitFor(() -> "You are not old enough to use this App.".equals(alertText()));
        // None of the refused profiles may leave a user behind.
        assertTrue(store.users.isEmpty());
        assertFalse(login.isFinishing());

        // An email that is already stored must sign in the existing user instead of creating a
        // second one. Seeded at stage 5, the user is routed to RatingTypeQusActivity, as in the
        // stage table.
        Store.User known = newUser("Kiran", "Female", "Male", 40, 5);
        login = facebook(profile("kiran@example.com", birthday(40)));
        waitFor(login::isFinishing);
        assertEquals(RatingTypeQusActivity.class.getName(), next(login));
        assertEquals(1, store.users.size());
        assertEquals(known.UserId, (Integer) UserSharedPrefrence.userLogin(login).getUserId());
    }

    // ---- job 4: sign up ----

    @Test
    public void signUpCreatesUserWithPhotoAndGreets() throws Exception {
        SignUpActivity signUp = fillSignUp("Meera", "meera@example.com");
        click(signUp, R.id.lvNextProfile);
        waitFor(signUp::isFinishing);
        assertEquals(LetStartActivity.class.getName(), next(signUp));
        Store.User user = store.userByEmail("meera@example.com");
        assertEquals("Meera", user.UserName);
        assertEquals("Female", user.Gender);
        assertEquals("Male", user.LookingFor);
        assertEquals("5550123", user.ContactNo);
        assertEquals("Pune, Maharashtra, India", user.Location);
        assertEquals("Pune", user.City);
        assertEquals("Maharashtra", user.State);
        assertEquals("India", user.Country);
        assertEquals("02134", user.ZipCode); // a leading zero stays
        // The picker got month 5, which counts from 0, so June is stored as 6, without zero
        // padding.
        assertEquals("1990-6-15", user.BirthDate);
        assertEquals(1, (int) user.Stage);
        assertEquals(1, store.photoFiles.size());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), store.photoFiles.values().iterator().next());
        // The uploaded bytes must equal the temp PNG exactly. The picture URL is named after the
        // first stored photo.
        assertTrue(user.ProfilePic.endsWith("/photos/1.png"));
        assertEquals(1, UserSharedPrefrence.userLogin(signUp).getStage());
        // Signing in through the API with the new password proves that the account works. An error
        // code of 0 means success.
        Model.UserRegistration.Registration signedIn = call(cb -> api().signin("meera@example.com", "secret12", "", "Android", cb));
        assertEquals(0, (int) signedIn.getErrorCode());
    }

    @Test
    public void signUpStepsRefuseBadInput() {
        // Walks the steps one at a time, checks that each Next click with bad input leaves the
        // current panel visible, and then fixes the input.
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        click(a, R.id.lvNextPersonDetails);
        assertEquals("Enter User Name!", error(a, R.id.edtLayoutUserName));
        assertTrue(shown(a, R.id.lvPersonalDetails));
        type(a, R.id.edtUserName, "Meera");
        click(a, R.id.lvNextPersonDetails);
        assertTrue(shown(a, R.id.lvEmailDetails));

        click(a, R.id.lvNextEmailDetails);
        assertEquals("Enter Email!", error(a, R.id.edtLayoutEmail));
        assertEquals("Enter Password!", error(a, R.id.edtLayoutPassword));
        assertEquals("Enter ConfirmPassword!", error(a, R.id.edtLayoutConfirmPassword));
        // "secret" has exactly 6 characters, so the length rule must refuse 6. The 32-character
        // confirm password breaks the upper limit of 30.
        type(a, R.id.edtEmail, "meera@");
        type(a, R.id.edtPassword, "secret");
        type(a, R.id.edtconfirmPassword, "secret1234567890secret1234567890");
        click(a, R.id.lvNextEmailDetails);
        assertEquals("Enter Valid Email Address!", error(a, R.id.edtLayoutEmail));
        assertEquals("Password should be Greater than 6 character!", error(a, R.id.edtLayoutPassword));
        assertEquals("Password should be less than 30 character!", error(a, R.id.edtLayoutConfirmPassword));
        type(a, R.id.edtEmail, "meera@example.com");
        type(a, R.id.edtPassword, "secret12");
        // With the email now valid, only the mismatch error may remain, so errors must be cleared
        // on each check.
        type(a, R.id.edtconfirmPassword, "secret13");
        click(a, R.id.lvNextEmailDetails);
        assertEquals("Passowrd and ConfirmPassword are must be same!", error(a, R.id.edtLayoutConfirmPassword));
        assertNull(error(a, R.id.edtLayoutEmail));
        type(a, R.id.edtconfirmPassword, "secret12");
        click(a, R.id.lvNextEmailDetails);
        // All fields are right, but the terms are not ticked.
        assertTrue(shown(a, R.id.lvEmailDetails));
        assertNull(error(a, R.id.edtLayoutConfirmPassword));
        ((CheckBox) a.findViewById(R.id.chkTermsCondition)).setChecked(true);
        click(a, R.id.lvNextEmailDetails);
        assertTrue(shown(a, R.id.lvAreaDetails));

        click(a, R.id.lvNextAreaDetails);
        assertEquals("Enter any Area!", error(a, R.id.edtLayoutLive));
        assertEquals("Enter Zipcode!", error(a, R.id.edtLayoutXipcode));
        type(a, R.id.autocompleteForLive, "Pune");
        type(a, R.id.edtZipcode, "411001");
        click(a, R.id.lvNextAreaDetails);
        assertTrue(shown(a, R.id.lvBirthDetails));

        click(a, R.id.lvNextBirthDetails);
        assertEquals("Select Birth date!", alertText());
        Calendar now = Calendar.getInstance();
        // Picking January 1st of ten years ago must show the under-age text at once and keep the
        // user on the birth step.
        pickBirthDate(a, now.get(Calendar.YEAR) - 10, 0, 1);
        assertEquals("You are not old enough.", ((TextView) a.findViewById(R.id.txtAge)).getText().toString());
        click(a, R.id.lvNextBirthDetails);
        assertTrue(shown(a, R.id.lvBirthDetails));
        pickBirthDate(a, 1990, 5, 15);
        click(a, R.id.lvNextBirthDetails);
        assertTrue(shown(a, R.id.lvSelectProfile));

        // With no photo chosen, the last step must alert and store nothing.
        click(a, R.id.lvNextProfile);
        assertEquals("Select Profile Photo!!!", alertText());
        assertTrue(store.users.isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void signUpShowsTakenEmailAndUserName() throws Exception {
        // Asha is stored first. The email clash is checked, then the email is changed and the user
        // name set to Asha, so the name clash is reported next.
        newUser("Asha", "Female", "Male", 30, 1);
        SignUpActivity signUp = fillSignUp("Meera", "asha@example.com");
        click(signUp, R.id.lvNextProfile);
        waitFor(() -> "This email is already registered.".equals(alertText()));
        assertEquals("Sorry, Email you entered is already added.", error(signUp, R.id.edtLayoutEmail));

        // The earlier steps are hidden by now, but their fields still hold values, so typing into
        // them changes what the final Next click submits.
        type(signUp, R.id.edtEmail, "meera@example.com");
        type(signUp, R.id.edtUserName, "Asha");
        click(signUp, R.id.lvNextProfile);
        waitFor(() -> "This user name is already taken.".equals(alertText()));
        assertEquals("Sorry, User name is already taken!", error(signUp, R.id.edtLayoutUserName));
        assertEquals(1, store.users.size());
        assertFalse(signUp.isFinishing());
    }

    // ---- helpers ----

    private File photo;

    /** Walks the five sign-up steps as a user does, up to the picked photo. */
    private SignUpActivity fillSignUp(String name, String email) throws Exception {
        // Picks Female and looking for Male by their image views, which the sign-up test then
        // expects as the stored gender fields.
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(a, R.id.edtUserName, name);
        click(a, R.id.imgFemale);
        click(a, R.id.imgMaleLookingFor);
        click(a, R.id.lvNextPersonDetails);
        type(a, R.id.edtEmail, email);
        type(a, R.id.edtPassword, "secret12");
        type(a, R.id.edtconfirmPassword, "secret12");
        type(a, R.id.edtContact, "5550123");
        ((CheckBox) a.findViewById(R.id.chkTermsCondition)).setChecked(true);
        click(a, R.id.lvNextEmailDetails);

        // The lowercase query must bring up suggestions before one can be chosen.
        // performCompletion then replaces the text with the full "City, State, Country" entry that
        // gets split into separate fields.
        AutoCompleteTextView area = (AutoCompleteTextView) a.findViewById(R.id.autocompleteForLive);
        area.setText("pune");
        waitFor(() -> area.getAdapter().getCount() > 0);
        area.showDropDown();
        // Runs the work queued by showDropDown so the list exists before the first row is
        // selected.
        shadowOf(Looper.getMainLooper()).idle();
        area.setListSelection(0);
        area.performCompletion();
        assertEquals("Pune, Maharashtra, India", area.getText().toString());
        // The leading zero checks that the zip code is kept as text.
        type(a, R.id.edtZipcode, "02134");
        click(a, R.id.lvNextAreaDetails);
        pickBirthDate(a, 1990, 5, 15);
        click(a, R.id.lvNextBirthDetails);

        // Writes a 40 by 40 solid magenta PNG so the upload can be compared byte for byte
        // afterwards.
        photo = File.createTempFile("face", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Gallery.path is static and must be set before the provider answers any query.
        Gallery.path = photo.getAbsolutePath();
        // Registering under the "media" authority makes queries on MediaStore URIs reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        click(a, R.id.lvOpenGallery);
        // The read permission is granted only after the gallery panel opens and before the gallery
        // photo is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, R.id.lvGalleryPhoto);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a picked image URI with id 7. Any id works, because Gallery answers every query
        // with the same file.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        assertTrue(shown(a, R.id.lvSelectProfile));
        return a;
    }

    /** The media store as the gallery sees it: every image is the file at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it is shared with the instance Robolectric creates. It stays null until
         * fillSignUp sets it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores projection, selection and order, and returns one row whose DATA column is
            // the file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Insert, delete and update change nothing: insert returns null and the other two report
         * zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Touches the birth field, which opens the date picker, and sets the date (month from 0). */
    private static void pickBirthDate(SignUpActivity a, int year, int month, int day) {
        // A bare ACTION_DOWN at (1, 1), with times and meta state 0, is enough to open the picker.
        a.findViewById(R.id.edtAge).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Assumes the touch opened a DatePickerDialog as the most recent dialog; otherwise the
        // cast fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted date-set work so the age text and the chosen date are updated before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new login screen on each call, so no state carries over from an earlier attempt.
     */
    private static LoginActivity signIn(String email, String password, boolean stay) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtEmail, email);
        type(login, R.id.edtPassword, password);
        ((CheckBox) login.findViewById(R.id.chkboxStayLogin)).setChecked(stay);
        click(login, R.id.btnSignIn);
        return login;
    }

    private static LoginActivity facebook(String profile) {
        // The profile must be in place before the activity is built and the Facebook button is
        // clicked.
        System.setProperty("coolmatch.facebook.profile", profile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btnFacebookSignIn);
        return login;
    }

    private static String profile(String email, String birthday) {
        // A null birthday drops the field entirely rather than sending an empty value.
        return "{\"id\":\"fb42\",\"email\":\"" + email + "\",\"first_name\":\"Kiran\",\"last_name\":\"Rao\",\"gender\":\"female\""
                + (birthday == null ? "" : ",\"birthday\":\"" + birthday + "\"") + "}";
    }

    /** A birthday as Facebook gives it (MM/dd/yyyy, a day past the 12th) that makes the given age, some three months past the last birthday. */
    private static String birthday(int age) {
        // Today minus the given age in years, then three more months back, on the 20th. The date
        // is therefore past the last birthday and well short of the next one, so the age is exact
        // whatever today's day is.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -age);
        date.add(Calendar.MONTH, -3);
        date.set(Calendar.DAY_OF_MONTH, 20);
        return new SimpleDateFormat("MM/dd/yyyy").format(date.getTime());
    }

    /**
     * Taking the intent removes it from the shadow's queue, so each call returns the next started
     * screen.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns null when no error is set, which the assertNull checks rely on.
     */
    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }
}
