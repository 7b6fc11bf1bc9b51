/*
 * Drives Edit Profile's six tabs, the settings pages and log out, all reached through HomeActivity
 * under Robolectric. openHome logs a user in and sets the shared home field, which every helper
 * reads. nav, tab and menu each end with settle, so backend replies and their progress dialogs are
 * done before the test looks at the views. The data helpers seed the backend through api() calls
 * before a screen opens. Each test then compares the store with what the screen shows and sends.
 */
package com.galbeto.coolmatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

import Model.UserMatchDetails.PhotoModel;
import Model.UserRegistration.UserRegistration;
import backend.Store;
import fragment.Profile.EditUserMatchDetailsFragment;
import fragment.Profile.EditUserPersonalDetailsFragment;
import fragment.Profile.EditUserPhotosFragment;
import fragment.Profile.EditUserQusFragment;
import fragment.Profile.EditUserRatingQusFragment;
import fragment.Profile.EditUserRegistrationFragment;
import fragment.Questions.EditMultipleQuestionPagerFragment;
import fragment.Questions.EditSingleQuestionPagerFragment;
import fragment.RatingQuestions.EditRatingQuestionPagerFragment;
import sharedprefrence.UserSharedPrefrence;

/** Jobs 21-29: Edit Profile's tabs, feedback, the settings pages and log out, all from HomeActivity. */
public class ProfileJobsTest extends AppTestBase {
    /**
     * Stored job-type keys in spinner order. Index k matches spinner position k.
     */
    private static final String[] JOBS = {"full-time", "part-time", "between jobs", "school", "retired", "Other"};
    /**
     * Stored distance keys in the distance spinner's order, used the same way as JOBS.
     */
    private static final String[] KMS = {"30", "60", "120", "300", "country", "world"};
    /**
     * Set by openHome. Every helper that finds views or fragments reads it.
     */
    private HomeActivity home;

    // ---- steps ----

    /** Runs the main looper (and its frames) until no progress dialog is showing and none new came up. */
    private static void settle() {
        int shown;
        do {
            // Remembers how many dialogs have been shown, to tell whether this pass brought up
            // another one.
            shown = ShadowDialog.getShownDialogs().size();
            // Runs the looper for 50 ms of clock time, so delayed posts and frames run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            waitFor(() -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof ProgressDialog && d.isShowing()) return false;
                }
                return true;
            });
        } while (shown != ShadowDialog.getShownDialogs().size());
    }

    private void openHome(Store.User user) {
        logIn(user);
        // setup() builds the screen through resume. settle then waits out its start-up loads.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
    }

    private void nav(int item) {
        ((NavigationView) home.findViewById(R.id.navHome)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /** HomeActivity -> Edit Profile -> the tab at index. */
    private void openTab(Store.User user, int index) {
        openHome(user);
        nav(R.id.navProfile);
        tab(index);
    }

    private void tab(int index) {
        ((TabLayout) home.findViewById(R.id.tabLayoutEditAllDetails)).getTabAt(index).select();
        // What drawing frames do: the pager's scroll to the tab ends and it drops the pages out of reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpagerEditDetails);
        // Called twice to finish the pager's scroll so the pages out of reach are dropped.
        pager.computeScroll();
        pager.computeScroll();
        settle();
    }

    private MenuItem menuItem(int id) {
        return ((Toolbar) home.findViewById(R.id.toolBar)).getMenu().findItem(id);
    }

    private void menu(int id) {
        // Fails when the item is hidden, so a test cannot use an action the user could not see.
        assertTrue(menuItem(id).isVisible());
        ((Toolbar) home.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /** The child fragment of parent (ProfileFragment when null) of that type, at pager position pos (or any). */
    private <T extends Fragment> T page(Fragment parent, Class<T> type, int pos) {
        // The fragment in frameHome is the parent when none is given.
        if (parent == null) parent = home.getSupportFragmentManager().findFragmentById(R.id.frameHome);
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // Only fragments that still have a view count, so pages the pager has dropped are
            // skipped. A negative pos matches any position, and the first match is returned.
            if (type.isInstance(f) && f.getView() != null && (pos < 0 || f.getArguments().getInt("position") == pos)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + pos);
    }

    private <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String shown(Spinner s) {
        // Assumes the spinner's adapter holds strings.
        return (String) s.getSelectedItem();
    }

    private static void select(Spinner s, String item) {
        // Selects the first item equal to the text. Failing to find one fails the test.
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).equals(item)) {
                s.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static String error(TextInputLayout layout) {
        // A missing error becomes the string "null", so it can be compared like any message.
        return String.valueOf(layout.getError());
    }

    /** A picture in the device's gallery (the media store), as the gallery app hands one back. */
    private Uri galleryPicture(int width, int height) throws Exception {
        // Inserts a media-store row and writes a PNG of the given size into it at full quality.
        // The resulting content Uri is what a gallery app returns.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "pick.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = home.getContentResolver().openOutputStream(picked)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picked;
    }

    private byte[] bytes(Uri picked) throws Exception {
        // Reads back the exact bytes written, so an upload can be compared byte for byte.
        try (InputStream in = home.getContentResolver().openInputStream(picked)) {
            return in.readAllBytes();
        }
    }

    /** Answers the gallery intent that the screen started. */
    private void pickFromGallery(Uri picked) {
        // Checks that the screen asked for a pick. It then delivers RESULT_OK with the picture's
        // Uri as data, as the gallery would, and settles.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
    }

    private void grantStorage() {
        // Granted before the photo buttons are tapped.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void details(Store.User u, String job, double height, String km) {
        // Seeds the more-details record through the API. The fixed values, such as "Divorced", 2
        // children, "White" and "Teacher", are what the personal-details tab is expected to show.
        AppTestBase.<Model.MoreQustion.MoreUserDetailsResponse>call(cb -> api().addMoreDetails(u.UserId, "Divorced", 2, "White", "Hindu",
                "Hindi", "Graduate", "Teacher", job, "Over 100,000", height, "Never", "Socially", km, cb));
    }

    // ---- 21 edit profile ----

    @Test
    public void editProfileSavesFormAndPhotoThenStoredUserAndHeaderFollow() throws Exception {
        Store.User u = newUser("Asha", "Female", "Male", 28, 6);
        openTab(u, 0);
        EditUserRegistrationFragment f = page(null, EditUserRegistrationFragment.class, -1);
        EditText name = view(f, R.id.edtUserName);
        assertEquals("Asha", name.getText().toString());
        // In view mode the fields are disabled and the update action is hidden until the edit
        // action is used.
        assertFalse(name.isEnabled());
        assertFalse(menuItem(R.id.editUpdate).isVisible());
        menu(R.id.editProfile);
        assertTrue(name.isEnabled());
        assertTrue(menuItem(R.id.editUpdate).isVisible());

        name.setText("Ashwini");
        ((EditText) view(f, R.id.edtContact)).setText("5550199");
        ((EditText) view(f, R.id.edtZipcode)).setText("040001");
        AutoCompleteTextView area = view(f, R.id.autocompleteForLive);
        area.requestFocus();
        area.setText("Mumb");
        // Suggestions load asynchronously after typing, so the test waits for the adapter to fill.
        waitFor(() -> area.getAdapter().getCount() > 0);
        // A ListView with the same adapter stands for the popup, so the item listener can be
        // called for position 0.
        ListView suggestions = new ListView(home);
        suggestions.setAdapter(area.getAdapter());
        area.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        assertEquals("Mumbai, Maharashtra, India", area.getText().toString());
        // City and country come from the chosen suggestion, and the state comes from it too.
        assertEquals("Mumbai", ((EditText) view(f, R.id.edtCity)).getText().toString());
        assertEquals("India", ((EditText) view(f, R.id.edtCountry)).getText().toString());
        view(f, R.id.imgFemaleLookingFor).performClick();

        grantStorage();
        // The fab opens the photo choice. The gallery row then starts the pick that
        // pickFromGallery answers.
        view(f, R.id.fabEditProfile).performClick();
        view(f, R.id.lvGalleryPhoto).performClick();
        Uri picked = galleryPicture(1600, 1200);
        pickFromGallery(picked);
        menu(R.id.editUpdate);

        assertEquals("Ashwini", u.UserName);
        assertEquals("Female", u.LookingFor);
        assertEquals("Mumbai, Maharashtra, India", u.Location);
        assertEquals("Maharashtra", u.State);
        assertEquals("040001", u.ZipCode); // a leading zero stays
        assertEquals("5550199", u.ContactNo);
        // The upload is stored under the last path segment of the new ProfilePic URL, and its
        // bytes must equal the picked file.
        assertArrayEquals(bytes(picked), store.photoFiles.get(u.ProfilePic.substring(u.ProfilePic.lastIndexOf('/') + 1)));
        UserRegistration saved = UserSharedPrefrence.userLogin(home);
        assertEquals("Ashwini", saved.getUserName());
        assertEquals("Mumbai", saved.getCity());
        assertEquals(u.ProfilePic, saved.getProfilePic());
        assertEquals("Ashwini", home.txtEmail.getText().toString());
        Bitmap chosen = ((BitmapDrawable) ((ImageView) view(f, R.id.ivUserPic)).getDrawable()).getBitmap();
        // The navigation header shows the same bitmap object as the form, not a second decode.
        assertSame(chosen, ((BitmapDrawable) home.imgProfile.getDrawable()).getBitmap());
        assertEquals(400, chosen.getWidth()); // decoded at a quarter of 1600 x 1200
        // After the update the form locks again and the edit action returns.
        assertFalse(name.isEnabled());
        assertTrue(menuItem(R.id.editProfile).isVisible());
        assertFalse(menuItem(R.id.editUpdate).isVisible());
    }

    @Test
    public void editProfileMarksEmptyNameAreaZipTogetherAndATakenName() {
        newUser("Bela", "Female", "Male", 30, 6);
        Store.User u = newUser("Asha", "Female", "Male", 28, 6);
        openTab(u, 0);
        EditUserRegistrationFragment f = page(null, EditUserRegistrationFragment.class, -1);
        menu(R.id.editProfile);
        EditText name = view(f, R.id.edtUserName), area = view(f, R.id.autocompleteForLive), zip = view(f, R.id.edtZipcode);
        // A name of only spaces counts as empty.
        name.setText(" ");
        area.setText("");
        zip.setText("");
        // All three empty fields are marked in one try, and the stored zip keeps its earlier
        // value.
        menu(R.id.editUpdate);
        assertEquals("Enter User Name!", error(view(f, R.id.edtLayoutUserName)));
        assertEquals("Enter any Area!", error(view(f, R.id.edtLayoutLive)));
        assertEquals("Enter Zipcode!", error(view(f, R.id.edtLayoutXipcode)));
        assertEquals("411001", u.ZipCode);

        // This name belongs to the other user created above.
        name.setText("Bela");
        area.setText("Pune, Maharashtra, India");
        zip.setText("411002");
        menu(R.id.editUpdate);
        // The rejected update leaves the store, the stored login and the header unchanged. The
        // form stays editable so the name can be corrected.
        assertEquals("This user name is already taken.", alertText());
        assertEquals("Sorry, User name is already taken!", error(view(f, R.id.edtLayoutUserName)));
        assertEquals("Asha", u.UserName);
        assertEquals("411001", u.ZipCode);
        assertEquals("Asha", UserSharedPrefrence.userLogin(home).getUserName());
        assertEquals("Asha", home.txtEmail.getText().toString());
        assertTrue(name.isEnabled());
    }

    // ---- 22 personal details ----

    @Test
    public void personalDetailsArePresetFromServerAndSaveStoresTheSelection() {
        Store.User u = newUser("Asha", "Female", "Male", 28, 6);
        details(u, "school", 170.0, "country");
        openTab(u, 1);
        EditUserPersonalDetailsFragment f = page(null, EditUserPersonalDetailsFragment.class, -1);
        Spinner relation = view(f, R.id.spinnerRelationStatus), children = view(f, R.id.spinnerChildren),
                race = view(f, R.id.spinnerRace), job = view(f, R.id.spinnerJobType), height = view(f, R.id.spinnerHeight),
                km = view(f, R.id.spinnerDistance);
        assertEquals("Divorced", shown(relation));
        assertEquals("2", shown(children));
        assertEquals("White", shown(race));
        assertEquals("Hindu", shown(view(f, R.id.spinnerReligion)));
        assertEquals("Hindi", shown(view(f, R.id.spinnerLanguage)));
        assertEquals("Graduate", shown(view(f, R.id.spinnerEducation)));
        assertEquals("I am in school", shown(job));
        assertEquals("Over 100,000", shown(view(f, R.id.spinnerIncome)));
        assertEquals("170.0", shown(height));
        assertEquals("Never", shown(view(f, R.id.spinnerSmoking)));
        assertEquals("Socially", shown(view(f, R.id.spinnerDrinking)));
        assertEquals("In my country", shown(km));
        assertEquals("Teacher", ((EditText) view(f, R.id.edtWorkType)).getText().toString());

        select(relation, "Single");
        select(children, "3");
        select(race, "Asian");
        select(job, "I work part-time");
        // Height items are labels such as "182.0", and the value is stored as the number 182.0.
        select(height, "182.0");
        select(km, "Within 60 km");
        menu(R.id.editProfile);
        // Only the changed spinners differ in the store. Religion and work type keep their seeded
        // values.
        assertEquals("User Detail successfully Update.", alertText());
        Store.Details d = store.details.get(u.UserId);
        assertEquals("Single", d.RelationshipStatus);
        assertEquals(3, (int) d.NoOfChildren);
        assertEquals("Asian", d.Race);
        assertEquals("Hindu", d.Religion);
        assertEquals("part-time", d.JobType);
        assertEquals(182.0, d.Height, 0);
        assertEquals("60", d.LocationDistance);
        assertEquals("Teacher", d.WorkType);
    }

    @Test
    public void jobTypeAndDistanceMapToShortKeysBothWaysAndHeightLabelsRunTo250() {
        Store.User u = newUser("Asha", "Female", "Male", 28, 6);
        // "Other" and "world" are the last keys, and 250.0 is the largest height.
        details(u, "Other", 250.0, "world");
        openTab(u, 1);
        EditUserPersonalDetailsFragment f = page(null, EditUserPersonalDetailsFragment.class, -1);
        Spinner height = view(f, R.id.spinnerHeight);
        // 251 items from "0.0" to "250.0", one per whole number.
        assertEquals(251, height.getCount());
        assertEquals("0.0", height.getItemAtPosition(0));
        assertEquals("250.0", shown(height));
        // Both "Other" and "world" map to the last position, 5.
        assertEquals(5, ((Spinner) view(f, R.id.spinnerJobType)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) view(f, R.id.spinnerDistance)).getSelectedItemPosition());
        // Walks every position from 5 down to 0. Height uses position k*50, so 250.0 comes first
        // and 0.0 last.
        for (int k = 5; k >= 0; k--) {
            f = page(null, EditUserPersonalDetailsFragment.class, -1);
            ((Spinner) view(f, R.id.spinnerJobType)).setSelection(k);
            ((Spinner) view(f, R.id.spinnerDistance)).setSelection(k);
            ((Spinner) view(f, R.id.spinnerHeight)).setSelection(k * 50);
            menu(R.id.editProfile);
            Store.Details d = store.details.get(u.UserId);
            assertEquals(JOBS[k], d.JobType);
            assertEquals(KMS[k], d.LocationDistance);
            assertEquals(k * 50.0, d.Height, 0);
            // The old view is kept to prove that reopening the tab builds a new one.
            View old = f.getView();
            // The previous index, wrapping around: for k = 0, back is 5. The stored keys are
            // changed directly, so the reopened tab must show them. This proves it reloads from
            // the server.
            int back = (k + 5) % 6;
            d.JobType = JOBS[back];
            d.LocationDistance = KMS[back];
            tab(3);
            tab(1);
            f = page(null, EditUserPersonalDetailsFragment.class, -1);
            assertNotSame(old, f.getView());
            assertEquals(back, ((Spinner) view(f, R.id.spinnerJobType)).getSelectedItemPosition());
            assertEquals(back, ((Spinner) view(f, R.id.spinnerDistance)).getSelectedItemPosition());
            // The height was not changed in the store, so it still shows the saved k*50.
            assertEquals(k * 50 + ".0", shown(view(f, R.id.spinnerHeight)));
        }
    }

    // ---- 23 questionnaire answers ----

    private void answers(Store.User u, String... texts) {
        // Question ids start at 1. A null entry leaves that question unanswered.
        for (int q = 1; q <= texts.length; q++) {
            if (texts[q - 1] == null) continue;
            // Copied so the lambda gets a fixed id.
            int id = q;
            AppTestBase.<Model.Answer.GetAnswer>call(cb -> api().addAnswers(u.UserId, id, texts[id - 1], cb));
        }
    }

    private static CheckBox box(Fragment page, String option) {
        ViewGroup boxes = page.getView().findViewById(R.id.lvCheckBoxAnsOption);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            // Returns the first box whose label matches.
            if (((CheckBox) boxes.getChildAt(i)).getText().toString().equals(option)) return (CheckBox) boxes.getChildAt(i);
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void editedSingleAndMultipleAnswersAreStored() {
        Store.User u = newUser("Asha", "Female", "Male", 28, 6);
        // The fourth answer, "Rock,Jazz", belongs to a multiple-choice question. The others are
        // single answers.
        answers(u, "Hiking", "Japan", "Pizza", "Rock,Jazz", "Tennis", "Coffee");
        openTab(u, 2);
        EditUserQusFragment q = page(null, EditUserQusFragment.class, -1);
        EditSingleQuestionPagerFragment single = page(q, EditSingleQuestionPagerFragment.class, 0);
        EditText answer = view(single, R.id.edtGetAns);
        assertEquals("Hiking", answer.getText().toString());
        answer.setText("Cycling");
        // Next sends the edited answer and moves the single pager to page 1.
        view(single, R.id.btnNext).performClick();
        settle();
        assertEquals("Cycling", store.answers.get(0).AnswerText);
        assertEquals(1, EditUserQusFragment.pagerRatingDetailsSingleQus.getCurrentItem());

        EditMultipleQuestionPagerFragment multiple = page(q, EditMultipleQuestionPagerFragment.class, 0);
        box(multiple, "Rock").setChecked(false);
        box(multiple, "Pop").setChecked(true);
        view(multiple, R.id.btnNext).performClick();
        settle();
        // The remaining checked option comes first and the newly checked one after it, giving
        // "Jazz,Pop".
        assertEquals("Jazz,Pop", store.answers.get(3).AnswerText);
        assertEquals(1, EditUserQusFragment.pagerRatingDetailsMulQus.getCurrentItem());
        // The next question's answer was not resent with different text.
        assertEquals("Tennis", store.answers.get(4).AnswerText);

        // Back on the tab, the kept page shows and sends what was saved.
        tab(5);
        tab(2);
        multiple = page(q, EditMultipleQuestionPagerFragment.class, 0);
        // The reopened page restores the saved checks.
        assertFalse(box(multiple, "Rock").isChecked());
        assertTrue(box(multiple, "Pop").isChecked());
        view(multiple, R.id.btnNext).performClick();
        settle();
        // Resending after reopening lists the options in checkbox order, "Pop" before "Jazz",
        // rather than the earlier click order.
        assertEquals("Pop,Jazz", store.answers.get(3).AnswerText);
    }

    @Test
    public void answersSplitIntoSingleAndMultipleAndSavedOptionsArePreChecked() {
        Store.User u = newUser("Asha", "Female", "Male", 28, 6);
        // Questions 2 and 3 are left unanswered. Only answered questions get a page: question 1 is
        // single, and questions 4 and 5 are multiple.
        answers(u, "Hiking", null, null, "Rock,Jazz", "Tennis");
        openTab(u, 2);
        EditUserQusFragment q = page(null, EditUserQusFragment.class, -1);
        assertEquals(1, EditUserQusFragment.pagerRatingDetailsSingleQus.getAdapter().getCount());
        assertEquals(2, EditUserQusFragment.pagerRatingDetailsMulQus.getAdapter().getCount());
        assertEquals(store.questions.get(0).QuestionText, ((TextView) view(page(q, EditSingleQuestionPagerFragment.class, 0), R.id.txtQust)).getText().toString());
        EditMultipleQuestionPagerFragment multiple = page(q, EditMultipleQuestionPagerFragment.class, 0);
        assertEquals(store.questions.get(3).QuestionText, ((TextView) view(multiple, R.id.txtQust)).getText().toString());
        assertEquals(5, ((ViewGroup) view(multiple, R.id.lvCheckBoxAnsOption)).getChildCount());
        for (String option : new String[]{"Pop", "Rock", "Jazz", "Classical", "Hip hop"}) {
            // Only "Rock" and "Jazz" start checked. The option name is the failure message.
            assertEquals(option, option.equals("Rock") || option.equals("Jazz"), box(multiple, option).isChecked());
        }
        // The second multiple page is question 5, with its saved "Tennis" checked.
        assertTrue(box(page(q, EditMultipleQuestionPagerFragment.class, 1), "Tennis").isChecked());

        box(multiple, "Rock").setChecked(false);
        box(multiple, "Jazz").setChecked(false);
        view(multiple, R.id.btnNext).performClick();
        settle();
        // With no box checked, Next alerts and sends nothing. Question 4's answer, the second
        // stored answer, stays "Rock,Jazz".
        assertEquals("Select any value !!!", alertText());
        assertEquals("Rock,Jazz", store.answers.get(1).AnswerText);

        Store.User v = newUser("Bina", "Female", "Male", 28, 6); // single-choice answers only
        answers(v, "Cycling");
        openTab(v, 2);
        q = page(null, EditUserQusFragment.class, -1);
        // Even with no multiple-choice answers, the data panel shows and the no-data card stays
        // hidden.
        assertEquals(View.VISIBLE, view(q, R.id.lvMainData).getVisibility());
        assertEquals(View.GONE, view(q, R.id.qusAnsCardNoData).getVisibility());
        assertEquals(1, EditUserQusFragment.pagerRatingDetailsSingleQus.getAdapter().getCount());
    }

    @Test
    public void profileClosedWhileItsTabsLoadLeavesNoSpinner() throws Exception {
        Store.User u = newUser("Asha", "Female", "Male", 28, 6);
        // Seeded so both tabs have something to load when they open.
        details(u, "full-time", 170, "60");
        answers(u, "Hiking");
        logIn(u);
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = screen.get();
        settle();
        // The baseline dialog count. Each tab's load is expected to show one more dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        ((NavigationView) home.findViewById(R.id.navHome)).getMenu().performIdentifierAction(R.id.navProfile, 0);
        // one task at a time until the personal details and the answers tabs have sent their loads, so no answer comes in before the close
        runUntilShown(shown + 1);
        ((TabLayout) home.findViewById(R.id.tabLayoutEditAllDetails)).getTabAt(2).select();
        runUntilShown(shown + 2);
        // The tabs' loads are still pending at this point.
        screen.pause().stop().destroy();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }
        // Lets the pending replies arrive after the close and delivers them.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void runUntilShown(int dialogs) {
        // Runs single looper tasks, at most 10000, until the dialog count reaches the target.
        // Nothing beyond the load that raised the count is run.
        for (int t = 0; t < 10000 && ShadowDialog.getShownDialogs().size() < dialogs; t++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    // ---- 24 rating answers ----

    private static void rate(Fragment page, int rate) {
        ((ViewGroup) page.getView().findViewById(R.id.lvDynamic)).getChildAt(rate - 1).performClick();
    }

    private static int rateShown(Fragment page) {
        // The tapped rate is drawn with a colorPrimary background. Returns its 1-based position,
        // or 0 when none of the five is marked.
        ViewGroup rates = page.getView().findViewById(R.id.lvDynamic);
        for (int i = 0; i < 5; i++) {
            if (((ColorDrawable) rates.getChildAt(i).getBackground()).getColor() == page.getResources().getColor(R.color.colorPrimary)) return i + 1;
        }
        return 0;
    }

    @Test
    public void editedRatingIsStoredForTheQuestionItWasTappedOn() {
        Store.User u = newUser("Asha", "Female", "Male", 28, 6);
        // Every one of questions 1 to 4 starts at "03".
        for (int q = 1; q <= 4; q++) {
            int id = q;
            AppTestBase.<Model.RatingQus.RatingAns>call(cb -> api().addRatingAnswers(u.UserId, id, "03", cb));
        }
        openTab(u, 3);
        EditUserRatingQusFragment r = page(null, EditUserRatingQusFragment.class, -1);
        menu(R.id.editProfile);
        // Saving before a rate is tapped alerts.
        assertEquals("Select any rate", alertText());

        EditRatingQuestionPagerFragment first = page(r, EditRatingQuestionPagerFragment.class, 0);
        // Rate n is child n - 1, so 5 clicks the fifth row.
        rate(first, 5);
        menu(R.id.editProfile);
        assertEquals("Rating answer successfully Update.", alertText());
        assertEquals("05", store.ratingAnswers.get(0).RatingAnswerText);
        // Only the question that was rated is updated.
        assertEquals("03", store.ratingAnswers.get(1).RatingAnswerText);

        view(first, R.id.lvNextRatingQus).performClick();
        settle();
        assertEquals(1, EditUserRatingQusFragment.pagerRatingDetailsQus.getCurrentItem());
        // The page after the current one is also built, so it exists before the rate is tapped on
        // page 1.
        page(r, EditRatingQuestionPagerFragment.class, 2);
        rate(page(r, EditRatingQuestionPagerFragment.class, 1), 2);
        menu(R.id.editProfile);
        // The save goes to the question the rate was tapped on, page 1, and the others keep their
        // values.
        assertEquals("05", store.ratingAnswers.get(0).RatingAnswerText);
        assertEquals("02", store.ratingAnswers.get(1).RatingAnswerText);
        assertEquals("03", store.ratingAnswers.get(2).RatingAnswerText);

        // Back on the tab (twice), the kept pages show the saved rates.
        for (int saved : new int[]{2, 4}) {
            tab(5);
            tab(3);
            assertEquals(5, rateShown(page(r, EditRatingQuestionPagerFragment.class, 0)));
            // The first pass expects the 2 saved above and then saves 4, which the second pass
            // expects.
            assertEquals(saved, rateShown(page(r, EditRatingQuestionPagerFragment.class, 1)));
            rate(page(r, EditRatingQuestionPagerFragment.class, 1), 4);
            menu(R.id.editProfile);
        }
    }

    // ---- 25 match preferences ----

    @Test
    public void matchPreferencesArePresetSavedAsShownAndShownAgainOnReopen() {
        Store.User u = newUser("Asha", "Female", "Male", 28, 6);
        AppTestBase.<Model.AddMatchUserDeatils.AddMatchDetails>call(cb -> api().addMatchDetails(u.UserId, "Hindu", "Never", "Never",
                "Asian", "Graduate", "school", "25-35", "No", cb));
        openTab(u, 4);
        int[] ids = {R.id.spinnerReligion, R.id.spinnerRace, R.id.spinnerDrink, R.id.spinnerSmoke, R.id.spinnerEducation,
                R.id.spinnerJobType, R.id.spinnerChildren, R.id.spinnerAgeRange};
        // The stored job key "school" is shown with its label "He/she should be in school".
        String[] before = {"Hindu", "Asian", "Never", "Never", "Graduate", "He/she should be in school", "No", "25-35"};
        String[] after = {"Sikh", "Mixed", "Socially", "Regularly", "Doctorate", "He/she should be retired", "Yes", "30-40"};
        EditUserMatchDetailsFragment f = page(null, EditUserMatchDetailsFragment.class, -1);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(before[i], shown(view(f, ids[i])));
            select(view(f, ids[i]), after[i]);
        }
        menu(R.id.editProfile);
        assertEquals("User MatchDetail successfully Update.", alertText());
        Store.MatchDetail m = store.matchDetails.get(u.UserId);
        String[] stored = {m.MatchReligion, m.MatchRace, m.MatchDrink, m.MatchSmoke, m.MatchEducationImp, m.MatchJobType, m.MatchChildren, m.MatchAgeRange};
        // On save the label is turned back into the key "retired".
        after[5] = "retired";
        assertArrayEquals(after, stored);

        View old = f.getView();
        tab(2);
        tab(4);
        f = page(null, EditUserMatchDetailsFragment.class, -1);
        // Reopening builds a new view that shows the saved values again.
        assertNotSame(old, f.getView());
        after[5] = "He/she should be retired";
        for (int i = 0; i < ids.length; i++) {
            assertEquals(after[i], shown(view(f, ids[i])));
        }

        store.matchDetails.get(u.UserId).MatchAgeRange = "22-40"; // as the sign-up range bar saves it
        tab(2);
        tab(4);
        f = page(null, EditUserMatchDetailsFragment.class, -1);
        // The saved range is shown as it is, and saving keeps it unchanged.
        assertEquals("22-40", shown(view(f, R.id.spinnerAgeRange)));
        select(view(f, R.id.spinnerReligion), "Hindu");
        menu(R.id.editProfile);
        m = store.matchDetails.get(u.UserId);
        assertEquals("22-40", m.MatchAgeRange);
        assertEquals("Hindu", m.MatchReligion);
    }

    // ---- 26 my photos ----

    @Test
    public void photoAddedFromGalleryIsListedAndShownInTheDetailsPagerToOthers() throws Exception {
        Store.User asha = newUser("Asha", "Female", "Male", 28, 6);
        Store.User ravi = newUser("Ravi", "Male", "Female", 30, 6);
        openTab(asha, 5);
        EditUserPhotosFragment f = page(null, EditUserPhotosFragment.class, -1);
        GridView grid = view(f, R.id.gridUserPhotos);
        // With no photos the grid is empty and the no-photos text shows.
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, view(f, R.id.txtNoPhotos).getVisibility());
        grantStorage();
        view(f, R.id.btnGalleryPhoto).performClick();
        Uri picked = galleryPicture(8, 8);
        pickFromGallery(picked);
        // After the pick the grid lists the photo and the text is hidden.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.GONE, view(f, R.id.txtNoPhotos).getVisibility());
        assertEquals(1, store.photos.size());
        Store.Photo stored = store.photos.get(0);
        assertEquals(asha.UserId, stored.UserId);
        assertEquals(stored.PhotoUrl, ((PhotoModel) grid.getAdapter().getItem(0)).getPhotoUrl());
        // Exactly one file was uploaded, and its bytes match the picked picture.
        assertArrayEquals(bytes(picked), store.photoFiles.values().iterator().next());

        logIn(ravi);
        // The matched user's id is passed as a string extra.
        UserMatchDetailsActivity details = Robolectric.buildActivity(UserMatchDetailsActivity.class,
                new Intent().putExtra("matchUserId", "" + asha.UserId)).setup().get();
        settle();
        ViewPager photos = (ViewPager) details.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // The other user sees the single uploaded photo in the details pager.
        assertEquals(1, photos.getAdapter().getCount());
        assertEquals(View.GONE, details.findViewById(R.id.imgNoPhotos).getVisibility());
    }

    // ---- 27 feedback ----

    @Test
    public void feedbackStoresRateAndTextAndRefusesEmptyText() {
        Store.User u = newUser("Asha", "Female", "Male", 28, 6);
        openHome(u);
        nav(R.id.navSettings);
        home.findViewById(R.id.layoutSendFeedback).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        // This sets the rate that is stored as 4.
        feedback.findViewById(R.id.imgFour).performClick();
        feedback.findViewById(R.id.lvSubmit).performClick();
        settle();
        // An empty text is refused with a toast before any request.
        assertEquals("Please, write something", ShadowToast.getTextOfLatestToast());
        assertTrue(store.feedback.isEmpty());

        EditText text = (EditText) feedback.findViewById(R.id.edtFeedback);
        text.setText("Lovely app");
        feedback.findViewById(R.id.lvSubmit).performClick();
        settle();
        assertEquals(1, store.feedback.size());
        Store.Feedback stored = store.feedback.get(0);
        assertEquals(4, (int) stored.Rate);
        assertEquals("Lovely app", stored.FeedbackData);
        assertEquals(u.UserId, stored.UserId);
        assertEquals("Thank you for your feedback!", alertText());
        // After the thank-you the text field is cleared.
        assertEquals("", text.getText().toString());
    }

    // ---- 28 FAQ, privacy policy, terms ----

    @Test
    public void faqPrivacyPolicyAndTermsOpenFromSettings() {
        openHome(newUser("Asha", "Female", "Male", 28, 6));
        nav(R.id.navSettings);
        // Parallel arrays: row i opens screen i with title i and text i.
        int[] rows = {R.id.layoutFAQ, R.id.linearPrivacyPolices, R.id.linearTerms};
        Class<?>[] screens = {FAQActivity.class, PrivacyPolicyActivity.class, TermsConditionActivity.class};
        int[] titles = {R.string.faq_title, R.string.privacy_title, R.string.terms_title};
        int[] texts = {R.string.faq_text, R.string.privacy_text, R.string.terms_text};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each screen is cast to FAQActivity, so the three screens must share it as a base
            // class. asSubclass would throw otherwise.
            FAQActivity screen = (FAQActivity) Robolectric.buildActivity(screens[i].asSubclass(FAQActivity.class), next).setup().get();
            assertEquals(home.getString(titles[i]), ((Toolbar) screen.findViewById(R.id.toolBar)).getTitle().toString());
            assertEquals(home.getString(texts[i]), ((TextView) screen.findViewById(R.id.txtInfoText)).getText().toString());
        }
    }

    // ---- 29 log out ----

    @Test
    public void logOutClearsStoredUserAndReturnsToStartScreen() {
        openHome(newUser("Asha", "Female", "Male", 28, 6));
        nav(R.id.navLogout);
        // Logging out removes the stored user and finishes home.
        assertNull(UserSharedPrefrence.userLogin(home));
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StartingScreen.class.getName(), next.getComponent().getClassName());
        StartingScreen start = Robolectric.buildActivity(StartingScreen.class, next).setup().get();
        // With no stored user, the start screen stays put and launches nothing on its own.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
