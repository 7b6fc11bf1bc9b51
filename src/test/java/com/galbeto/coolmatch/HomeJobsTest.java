/*
 * Robolectric tests of the home, details, filter, chat and likes screens against the backend
 * replacement that AppTestBase starts. Before each test a fresh Max (30, male seeking female, 180
 * cm) is registered, given details and logged in. Tests then seed other users and data, through
 * the REST interface or by setting Store records directly. They open activities, run the main
 * looper until no progress dialog shows, and assert on views and on the store. Helpers lay lists
 * out at a fixed size so their rows exist, and drag range-bar thumbs with synthetic touches.
 */
package com.galbeto.coolmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import Model.LikeUnlike.GetLikeModel;
import Model.LikeUnlike.GetVisitorModel;
import Model.MoreQustion.MoreUserDetailsResponse;
import Model.UserMatchDetails.GetPhotosModel;
import Model.UserMatchDetails.GetSelectedMatchDetailsModel;
import Model.UserMatchDetails.QuestionsAnswerModel;
import Model.Answer.GetAnswer;
import Model.RatingQus.RatingAns;
import Model.LikeUnlike.GetLikeUnlikeModel;
import backend.Store;
import fragment.Home.MatchesFragment;
import fragment.Home.ProfileFragment;
import fragment.Home.SettingFragment;
import retrofit.mime.TypedFile;
import sharedprefrence.UserSharedPrefrence;

/** Jobs 12-20 (home, online status, matches, filter, details, like, all answers, chat, likes/visitors) and their rules. */
public class HomeJobsTest extends AppTestBase {
    /**
     * The same pattern that Util.getLeftTime parses, so times built by ago read back as ages.
     */
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    /**
     * The replacement's own Store record: tests read its Status as the server changes it, and may
     * set its fields directly.
     */
    private Store.User me;

    @Before
    public void setUpMe() {
        // A static field, so it is reset to 0 before every test.
        HomeActivity.counter = 0;
        me = newUser("Max", "Male", "Female", 30, 6);
        details(me, "Single", 180);
        // Saved the way a real log in saves it, so each screen opens as Max.
        logIn(me);
    }

    // ---- helpers ----

    private void details(Store.User u, String rel, double height) {
        // Only relationship status and height vary. The other fields are fixed, and job16 checks
        // how the details screen renders them.
        AppTestBase.<MoreUserDetailsResponse>call(cb -> api().addMoreDetails(u.UserId, rel, 0, "Asian", "Hindu", "English",
                "Graduate", "Engineer", "full-time", "Average", height, "No", "Yes", "Within 30 km", cb));
    }

    private Store.User woman(String name, int age, String rel, double height) {
        // Female seeking male, at the same stage as Max, so she is a candidate for him.
        Store.User u = newUser(name, "Female", "Male", age, 6);
        details(u, rel, height);
        return u;
    }

    /** Runs the main looper until no progress dialog shows (every request the screen made has answered). */
    private static void settle() {
        // Dialogs that were shown and later dismissed are still listed by getShownDialogs, hence
        // the isShowing check.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the list out and reads the view id of every row. */
    private static List<String> rows(View list, int id) {
        // Adapter-backed lists create row views only during layout. Only rows that fit in 4000 px
        // are read, in display order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int k = 0; k < ((ViewGroup) list).getChildCount(); k++) {
            out.add(((TextView) ((ViewGroup) list).getChildAt(k).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static HomeActivity home() {
        // setup drives the activity from create through resume; settle then waits for the screen's
        // first requests.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    private static void nav(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.navHome)).getMenu().performIdentifierAction(item, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settle();
    }

    private static List<String> matches(HomeActivity home) {
        // A hidden list counts as no matches, which is the empty-card state.
        return home.findViewById(R.id.rvMatches).getVisibility() == View.VISIBLE ? rows(home.findViewById(R.id.rvMatches), R.id.txtMatchName) : Collections.emptyList();
    }

    private UserMatchDetailsActivity open(Store.User other) {
        // The user id travels as a string extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserMatchDetailsActivity.class).putExtra("matchUserId", "" + other.UserId);
        UserMatchDetailsActivity a = Robolectric.buildActivity(UserMatchDetailsActivity.class, i).setup().get();
        settle();
        return a;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the latest started intent and checks its target. It then builds the activity from
        // that same intent, so its extras arrive.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The filter dialog (menu item "match"). */
    private static Dialog filter(HomeActivity home) {
        // The dialog this menu item opens is the latest one shown.
        shadowOf(home).clickMenuItem(R.id.match);
        return ShadowDialog.getLatestDialog();
    }

    /** Drags a range bar (bounds lo..hi) thumb from value `from` to value `to`, as a finger would. */
    private static void drag(Dialog d, int box, int lo, int hi, int from, int to) {
        // The range bar is the first child of the container.
        View bar = ((ViewGroup) d.findViewById(box)).getChildAt(0);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // 1000 px wide, so the x positions computed below are the ones RangeSeekBar.toX gives.
        bar.layout(0, 0, 1000, 100);
        float pad = 10 * bar.getResources().getDisplayMetrics().density;
        // The same formula as RangeSeekBar.toX, with pad as its padding(); e.g. density 1, bounds
        // 5 to 100 and value 10 give 10 + 5·980/95 ≈ 61.6.
        float x0 = pad + (from - lo) * (1000 - 2 * pad) / (hi - lo), x1 = pad + (to - lo) * (1000 - 2 * pad) / (hi - lo);
        // The down picks the thumb nearer x0 and moves it there; the move then carries it to x1.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, 50, 0));
        // RangeSeekBar has no case for the up; it only ends the gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, 50, 0));
    }

    /**
     * Spinners are set by position, then Apply is clicked and the resulting request awaited.
     */
    private static void apply(Dialog d, int location, int status) {
        ((Spinner) d.findViewById(R.id.spinnerLocation)).setSelection(location);
        ((Spinner) d.findViewById(R.id.spinnerRelationStatus)).setSelection(status);
        d.findViewById(R.id.lvApply).performClick();
        settle();
    }

    private static String ago(long millis) {
        // Formatted in the default time zone, which is the zone getLeftTime parses in.
        return new SimpleDateFormat(DATE).format(new Date(System.currentTimeMillis() - millis));
    }

    // ---- jobs ----

    @Test
    public void job12HomeOpensOnMatchesAndNavigates() {
        HomeActivity home = home();
        // The drawer header's txtEmail view is expected to show the user's name.
        assertEquals("Max", ((TextView) home.findViewById(R.id.txtEmail)).getText().toString());
        assertEquals(Color.WHITE, ((DrawerArrowDrawable) ((Toolbar) home.findViewById(R.id.toolBar)).getNavigationIcon()).getColor());
        // Each row holds a drawer item, the fragment it should show in frameHome, and the action
        // bar title with its spaces.
        Object[][] screens = {{R.id.navLikes, HomeActivity.LikeVisitorFragment.class, " Likes / Visitors "},
                {R.id.navProfile, ProfileFragment.class, " Edit Profile "}, {R.id.navSettings, SettingFragment.class, " Settings "},
                {R.id.navMatches, MatchesFragment.class, " Matches "}};
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameHome) instanceof MatchesFragment);
        assertEquals(" Matches ", home.getSupportActionBar().getTitle().toString());
        // The last entry goes back to Matches, so returning to the first screen is checked too.
        for (Object[] s : screens) {
            nav(home, (Integer) s[0]);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frameHome);
            assertEquals(s[1], shown.getClass());
            assertEquals(s[2], home.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void job13OnlineOnLogInAndReturnLastSeenOnBackgroundAndLogOut() {
        Store.User ann = woman("Ann", 25, "Single", 165);
        // An old value, so the change to Online after the log in can be seen.
        me.Status = "2000-01-01 00:00:00";
        // Clears the stored log in so the real sign-in path runs.
        UserSharedPrefrence.logoutUser(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(StartingScreen.class).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edtEmail)).setText("max@example.com");
        ((TextView) login.findViewById(R.id.edtPassword)).setText("secret1");
        login.findViewById(R.id.btnSignIn).performClick();
        // The login screen finishes once sign-in has succeeded.
        waitFor(login::isFinishing);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        waitFor(() -> "Online".equals(me.Status));

        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Kept so the foreground state can be restored later.
        List<ActivityManager.RunningAppProcessInfo> foreground = new ArrayList<>(am.getRunningAppProcesses());
        // With no running processes, Util.isAppIsInBackground returns true, so stopping the screen
        // counts as going to the background.
        shadowOf(am).setProcesses(Collections.emptyList());
        home.pause().stop();
        waitFor(() -> !"Online".equals(me.Status));
        assertTrue(me.Status, me.Status.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The stored time equals the one HomeActivity kept in its static fDate.
        assertEquals(HomeActivity.fDate, me.Status);
        logIn(ann);
        // Ann, viewing Max, sees the fresh timestamp as seconds ago.
        assertTrue(text(open(me), R.id.txtUserLastOnline).matches("Last Online at \\d+ second ago"));

        shadowOf(am).setProcesses(foreground);
        logIn(me);
        // With the process list restored the app is in the foreground again, and restarting the
        // screen sets Online.
        home.restart().resume();
        waitFor(() -> "Online".equals(me.Status));
        logIn(ann);
        assertEquals("Online", text(open(me), R.id.txtUserLastOnline));

        logIn(me);
        // Logging out through the drawer also records a last-seen time.
        nav(home.get(), R.id.navLogout);
        waitFor(() -> !"Online".equals(me.Status));
        assertEquals(HomeActivity.fDate, me.Status);
    }

    @Test
    public void job14MatchesListLookingForGenderRefreshAndEmptyCard() {
        // A man, so never a match for Max; the list therefore starts empty.
        newUser("Carl", "Male", "Female", 28, 6);
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.matchesCardNoData).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rvMatches).getVisibility());

        woman("Ann", 25, "Single", 165);
        woman("Bea", 27, "Single", 170);
        newUser("Dan", "Male", "Female", 29, 6);
        shadowOf(home).clickMenuItem(R.id.refresh);
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.matchesCardNoData).getVisibility());
        // Dan is male and left out; the two women appear in this order.
        assertEquals(List.of("Ann", "Bea"), matches(home));
        // The age is shown with a " years" suffix.
        assertEquals("25 years", rows(home.findViewById(R.id.rvMatches), R.id.txtMatchAge).get(0));
    }

    @Test
    public void job15FilterNarrowsMatches() {
        // Each woman differs from Ann in one attribute. Bea differs in age, Cat in height, and Dee
        // in location, far from Max's coordinates. Eve differs in relationship status, and Fay in
        // Status, which is a past time rather than Online.
        woman("Ann", 25, "Divorced", 170);
        woman("Bea", 40, "Divorced", 170);
        woman("Cat", 25, "Divorced", 200);
        Store.User dee = woman("Dee", 25, "Divorced", 170);
        dee.Latitude = 28.61;
        dee.Longitude = 77.21;
        woman("Eve", 25, "Single", 170);
        woman("Fay", 25, "Divorced", 170).Status = "2020-01-01 10:00:00";
        HomeActivity home = home();
        // Without a filter all six are listed.
        assertEquals(6, matches(home).size());

        Dialog d = filter(home);
        // Age narrows to 20 to 30: the first drag moves the thumb at 10 to 20, the second the
        // thumb at 95 to 30. The height drag moves the thumb at 240 to 180.
        drag(d, R.id.seekbar_RangeAge, 5, 100, 10, 20);
        drag(d, R.id.seekbar_RangeAge, 5, 100, 95, 30);
        drag(d, R.id.seekbar_RangeHeight, 150, 250, 240, 180);
        // The online box leaves out Fay.
        d.findViewById(R.id.chkOnline).performClick();
        // Location position 0 leaves out Dee and status position 1 leaves out Eve, so only Ann
        // passes.
        apply(d, 0, 1);
        assertEquals(List.of("Ann"), matches(home));

        // Status position 3 matches none of them, which brings up the empty card.
        apply(filter(home), 0, 3);
        assertEquals(View.VISIBLE, home.findViewById(R.id.matchesCardNoData).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rvMatches).getVisibility());
    }

    @Test
    public void job16DetailsScreenShowsTheMatchAndRecordsTheVisit() throws Exception {
        Store.User ann = woman("Ann", 25, "Single", 165);
        // Answers go in out of order. The screen shows the answer for id 1 against the first
        // stored question, and question 2's "04" as 4 stars.
        AppTestBase.<GetAnswer>call(cb -> api().addAnswers(ann.UserId, 3, "Pizza", cb));
        AppTestBase.<GetAnswer>call(cb -> api().addAnswers(ann.UserId, 1, "Hiking", cb));
        AppTestBase.<RatingAns>call(cb -> api().addRatingAnswers(ann.UserId, 3, "02", cb));
        AppTestBase.<RatingAns>call(cb -> api().addRatingAnswers(ann.UserId, 2, "04", cb));
        UserMatchDetailsActivity a = open(ann);
        assertEquals("Ann", text(a, R.id.txtUsername));
        assertEquals("25 years", text(a, R.id.txtAge));
        // Height is stored as a double, hence 165.0.
        assertEquals("Female, Single, 165.0 cm", text(a, R.id.txtUserDetails));
        assertEquals("Asian,Speaks English, Graduate, Hindu", text(a, R.id.txtUserLanguage));
        assertEquals("Smoke:No, Drink:Yes", text(a, R.id.txtUserPersonalDetails));
        assertEquals("Online", text(a, R.id.txtUserLastOnline));
        assertEquals(store.questions.get(0).QuestionText, text(a, R.id.txtSingleQus));
        assertEquals("Hiking", text(a, R.id.txtUserSingleAns));
        assertEquals(store.ratingQuestions.get(1).RatingQuestions, text(a, R.id.txtRatingQus));
        assertEquals(4f, ((RatingBar) a.findViewById(R.id.rating)).getRating(), 0);
        // With no photos the placeholder image shows instead of the pager.
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgNoPhotos).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.viewPager).getVisibility());
        // Opening the details as Max recorded him as Ann's visitor.
        GetVisitorModel visitors = call(cb -> api().getViewUsersList(ann.UserId, cb));
        assertEquals("Max", visitors.getViewUsers().get(0).getUserName());

        File photo = File.createTempFile("photo", ".png");
        // Three bytes are enough, as only the number of uploads matters.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        for (int k = 0; k < 2; k++) {
            AppTestBase.<GetPhotosModel>call(cb -> api().addPhoto(ann.UserId, new TypedFile("image/png", photo), cb));
        }
        a = open(ann);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imgNoPhotos).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        ((CirclePageIndicator) a.findViewById(R.id.indicator)).setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        // Max opened Ann twice, yet only one visit record exists.
        assertEquals(1, visitors(ann).size());
    }

    private List<Store.Mark> visitors(Store.User u) {
        List<Store.Mark> out = new ArrayList<>();
        // Visits are matched on OtherId, the visited user.
        for (Store.Mark m : store.visits) if (m.OtherId.equals(u.UserId)) out.add(m);
        return out;
    }

    @Test
    public void job17LikeAndUnlikeFromDetails() throws Exception {
        Store.User ann = woman("Ann", 25, "Single", 165);
        // Points the app at a closed port, so loading the details fails.
        backendDown();
        UserMatchDetailsActivity failed = open(ann);
        backendUp();
        failed.findViewById(R.id.imgLike).performClick(); // the details did not load: nothing to toggle
        settle();
        assertTrue(store.likes.isEmpty());

        UserMatchDetailsActivity a = open(ann);
        a.findViewById(R.id.imgLike).performClick();
        waitFor(() -> store.likes.size() == 1);
        GetLikeModel likes = call(cb -> api().getLikeUsersList(ann.UserId, cb));
        assertEquals("Max", likes.getLikeUsers().get(0).getUserName());

        a = open(ann);
        // The icon resource in the tag shows the state: like after liking, favourite after
        // unliking.
        assertEquals(R.mipmap.like, a.findViewById(R.id.imgLike).getTag());
        a.findViewById(R.id.imgLike).performClick();
        waitFor(() -> store.likes.isEmpty());
        likes = call(cb -> api().getLikeUsersList(ann.UserId, cb));
        // An empty like list comes back as error code 1.
        assertEquals(1, (int) likes.getErrorCode());
        assertEquals(R.mipmap.favourite, open(ann).findViewById(R.id.imgLike).getTag());
    }

    @Test
    public void job18AllQuestionsAndAllRatings() {
        Store.User ann = woman("Ann", 25, "Single", 165);
        for (int q = 1; q <= 4; q++) {
            int id = q;
            // Rating texts "01" to "04" should show as 1 to 4 stars.
            AppTestBase.<GetAnswer>call(cb -> api().addAnswers(ann.UserId, id, "answer " + id, cb));
            AppTestBase.<RatingAns>call(cb -> api().addRatingAnswers(ann.UserId, id, "0" + id, cb));
        }
        UserMatchDetailsActivity a = open(ann);
        a.findViewById(R.id.lvMoreQus).performClick();
        AllQuestionsActivity all = next(a, AllQuestionsActivity.class);
        assertEquals(View.GONE, all.findViewById(R.id.qusAnsCardNoData).getVisibility());
        // Rows follow question order.
        assertEquals(List.of("answer 1", "answer 2", "answer 3", "answer 4"), rows(all.findViewById(R.id.rvAllQusans), R.id.txtUserSingleAns));
        assertEquals(store.questions.get(3).QuestionText, rows(all.findViewById(R.id.rvAllQusans), R.id.txtSingleQus).get(3));

        a.findViewById(R.id.lvRatingQus).performClick();
        AllRatingQusAnsActivity ratings = next(a, AllRatingQusAnsActivity.class);
        ViewGroup rv = (ViewGroup) ratings.findViewById(R.id.rvAllQusans);
        assertEquals(store.ratingQuestions.get(2).RatingQuestions, rows(rv, R.id.txtRatingQus).get(2));
        for (int k = 0; k < 4; k++) {
            assertEquals(k + 1f, ((RatingBar) rv.getChildAt(k).findViewById(R.id.rating)).getRating(), 0);
        }

        // No answers: the details screen hides both entries; the screens show the empty card.
        Store.User bea = woman("Bea", 27, "Single", 170);
        a = open(bea);
        assertEquals(View.GONE, a.findViewById(R.id.lvMoreQus).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lvRatingQus).getVisibility());
        // Started directly with empty lists, under the extra keys the screens read.
        Intent none = new Intent(a, AllQuestionsActivity.class).putExtra("AllQusAns", new ArrayList<QuestionsAnswerModel>());
        all = Robolectric.buildActivity(AllQuestionsActivity.class, none).setup().get();
        assertEquals(View.VISIBLE, all.findViewById(R.id.qusAnsCardNoData).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.rvAllQusans).getVisibility());
        none = new Intent(a, AllRatingQusAnsActivity.class).putExtra("AllRatingQusAns", new ArrayList<>());
        ratings = Robolectric.buildActivity(AllRatingQusAnsActivity.class, none).setup().get();
        assertEquals(View.VISIBLE, ratings.findViewById(R.id.qusAnsCardNoData).getVisibility());
    }

    @Test
    public void job19ChatMessageReachesTheMatch() throws Exception {
        Store.User ann = woman("Ann", 25, "Single", 165);
        // Set straight on the Store record; the chat intent is expected to carry this URL.
        ann.ProfilePic = backend.getUrl() + "/photos/ann.png";
        File photo = File.createTempFile("photo", ".png");
        AppTestBase.<GetPhotosModel>call(cb -> api().addPhoto(ann.UserId, new TypedFile("image/png", photo), cb));
        UserMatchDetailsActivity a = open(ann);
        a.findViewById(R.id.imgChat).performClick();
        ChatDetailsActivity chat = next(a, ChatDetailsActivity.class);
        assertEquals(ann.ProfilePic, chat.getIntent().getStringExtra("chatUserImg")); // with a photo list too
        settle();
        ((EditText) chat.findViewById(R.id.edtChatMessage)).setText("Hi Ann");
        chat.findViewById(R.id.btnChatSend).performClick();
        settle();
        assertEquals(1, store.chats.size());
        Store.Chat c = store.chats.get(0);
        // Sender, receiver and text as stored.
        assertEquals(List.of(me.UserId, ann.UserId, "Hi Ann"), List.of(c.UserId, c.ChatUserId, c.Message));
        // The input is cleared after sending.
        assertEquals("", text(chat, R.id.edtChatMessage));

        logIn(ann);
        // As Ann, the same chat shows Max's message.
        a = open(me);
        a.findViewById(R.id.imgChat).performClick();
        chat = next(a, ChatDetailsActivity.class);
        settle();
        assertEquals(List.of("Hi Ann"), rows(chat.findViewById(R.id.lvChatMessages), R.id.txtChatMessage));
    }

    @Test
    public void backFromBackgroundOnChatIsOnlineAndShowsNewMessages() {
        Store.User ann = woman("Ann", 25, "Single", 165);
        UserMatchDetailsActivity a = open(ann);
        a.findViewById(R.id.imgChat).performClick();
        ActivityController<ChatDetailsActivity> chat = Robolectric.buildActivity(ChatDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        settle();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> foreground = new ArrayList<>(am.getRunningAppProcesses());
        // An empty process list makes stopping now count as going to the background, which ends
        // Online.
        shadowOf(am).setProcesses(Collections.emptyList());
        chat.pause().stop();
        waitFor(() -> !"Online".equals(me.Status));
        // Ann writes to Max while he is away.
        AppTestBase.<Model.Chat.GetChatModel>call(cb -> api().sendMessage(ann.UserId, me.UserId, "Hi Max", cb));
        shadowOf(am).setProcesses(foreground);
        chat.restart().resume();
        waitFor(() -> "Online".equals(me.Status));
        settle();
        // Resuming reloads the chat, so the new message shows.
        assertEquals(List.of("Hi Max"), rows(chat.get().findViewById(R.id.lvChatMessages), R.id.txtChatMessage));
    }

    @Test
    public void job20LikesAndVisitorsTabs() {
        HomeActivity home = home();
        nav(home, R.id.navLikes);
        View likes = home.findViewById(R.id.rvLike), visits = home.findViewById(R.id.rvVisitor);
        // Each tab's empty card is found through the parent of its list.
        assertEquals(View.VISIBLE, ((View) likes.getParent()).findViewById(R.id.matchesCardNoData).getVisibility());
        assertEquals(View.VISIBLE, ((View) visits.getParent()).findViewById(R.id.matchesCardNoData).getVisibility());

        Store.User ann = woman("Ann", 25, "Single", 165), bea = woman("Bea", 27, "Single", 170);
        // Ann likes Max.
        AppTestBase.<GetLikeUnlikeModel>call(cb -> api().likeUnlike(ann.UserId, me.UserId, cb));
        // Records Bea as a visitor of Max, as the visitors tab then shows.
        AppTestBase.<GetSelectedMatchDetailsModel>call(cb -> api().getMatchesUserDetailsById(me.UserId, bea.UserId, cb));
        nav(home, R.id.navMatches);
        // Leaving the tab and coming back reloads both lists.
        nav(home, R.id.navLikes);
        likes = home.findViewById(R.id.rvLike);
        visits = home.findViewById(R.id.rvVisitor);
        assertEquals(View.GONE, ((View) likes.getParent()).findViewById(R.id.matchesCardNoData).getVisibility());
        assertEquals(List.of("Ann"), rows(likes, R.id.txtUsername));
        assertEquals(List.of("Bea"), rows(visits, R.id.txtUsername));

        ((ViewGroup) likes).getChildAt(0).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals("" + ann.UserId, i.getStringExtra("matchUserId"));
        ((ViewGroup) visits).getChildAt(0).performClick();
        UserMatchDetailsActivity a = next(home, UserMatchDetailsActivity.class);
        settle();
        assertEquals("Bea", text(a, R.id.txtUsername));
    }

    // ---- rules ----

    @Test
    public void lastOnlineTextOnDetails() {
        Store.User ann = woman("Ann", 25, "Single", 165);
        // Milliseconds since local midnight. A check whose past time would fall on the day before
        // is skipped, since the date shows instead.
        long sinceMidnight = System.currentTimeMillis() - java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        // same day only (else the date shows): seconds, minutes, hours and minutes
        ann.Status = ago(30_000);
        String text = text(open(ann), R.id.txtUserLastOnline);
        // A 3 followed by any digit allows up to 39 s, which covers the time the screen took to
        // load.
        assertTrue(text, sinceMidnight < 60_000 || text.matches("Last Online at 3\\d second ago"));
        ann.Status = ago(5 * 60_000 + 10_000);
        text = text(open(ann), R.id.txtUserLastOnline);
        assertTrue(text, sinceMidnight < 6 * 60_000 || text.equals("Last Online at 5 m(s) ago"));
        ann.Status = ago(2 * 3600_000 + 7 * 60_000 + 10_000);
        text = text(open(ann), R.id.txtUserLastOnline);
        assertTrue(text, sinceMidnight < 3 * 3600_000 || text.equals("Last Online at 2 hours 7 m(s) ago"));
        ann.Status = "2020-03-07 10:00:00";
        // An older date shows as year, short month and day.
        assertEquals("Last Online: 2020 Mar 07", text(open(ann), R.id.txtUserLastOnline));
    }

    @Test
    public void ratingTextToStars() {
        Store.User ann = woman("Ann", 25, "Single", 165);
        // A one- or two-digit text from 1 to 5 gives that many stars, and "6", "4.5" and an empty
        // text give 0.
        String[] rates = {"05", "5", "04", "4", "03", "3", "02", "2", "01", "1", "6", "4.5", ""};
        float[] stars = {5, 5, 4, 4, 3, 3, 2, 2, 1, 1, 0, 0, 0};
        for (int k = 0; k < rates.length; k++) {
            String rate = rates[k];
            AppTestBase.<RatingAns>call(cb -> api().editRatingAnswers(ann.UserId, 1, rate, cb));
            UserMatchDetailsActivity a = open(ann);
            assertEquals(rate, stars[k], ((RatingBar) a.findViewById(R.id.rating)).getRating(), 0);
            a.findViewById(R.id.lvRatingQus).performClick();
            ViewGroup rv = (ViewGroup) next(a, AllRatingQusAnsActivity.class).findViewById(R.id.rvAllQusans);
            // Called only to lay the list out, so that row 0 exists.
            rows(rv, R.id.txtRatingQus);
            assertEquals(rate, stars[k], ((RatingBar) rv.getChildAt(0).findViewById(R.id.rating)).getRating(), 0);
        }
    }

    @Test
    public void filterDistanceLabelsToServerValues() {
        // 0, 44, 100, 222 and 556 km north in India, and one abroad
        double[] north = {0, 0.4, 0.9, 2.0, 5.0, 10.0};
        for (int k = 0; k < north.length; k++) {
            Store.User u = woman("W" + k, 25, "Single", 170);
            // One degree of latitude is about 111 km, so 0.4° is about 44 km.
            u.Latitude += north[k];
            u.Country = k == 5 ? "Nepal" : u.Country;
        }
        HomeActivity home = home();
        for (int pos = 0; pos < 6; pos++) {
            apply(filter(home), pos, 0);
            // Each position takes in one more woman: position 0 only the one at Max's own point,
            // and position 5 also the one in another country.
            assertEquals("position " + pos, pos + 1, matches(home).size());
        }
    }

    @Test
    public void timeSinceInLikesList() {
        // The last text does not parse, so it is shown as it is.
        String[] posted = {ago(25_000), ago(3 * 60_000 + 5_000), ago(2 * 3600_000 + 5 * 60_000 + 5_000), ago(4 * 86400_000L + 60_000), "soon"};
        for (int k = 0; k < posted.length; k++) {
            Store.User u = woman("L" + k, 25, "Single", 165);
            AppTestBase.<GetLikeUnlikeModel>call(cb -> api().likeUnlike(u.UserId, me.UserId, cb));
            // Overwrites the like's time directly; store.likes.get(k) is the like just made.
            store.likes.get(k).PostedDate = posted[k];
        }
        HomeActivity home = home();
        nav(home, R.id.navLikes);
        List<String> times = rows(home.findViewById(R.id.rvLike), R.id.txtTime);
        // The newest like comes first, so the 25-second one is last; 25 to 29 allows for the run
        // time.
        assertTrue(times.get(4), times.get(4).matches("2[5-9] second ago"));
        // The other likes come in reverse of creation order.
        assertEquals(List.of("soon", "4 days ago", "2 hours 5 m(s) ago", "3 m(s) ago"), times.subList(0, 4));
    }

    @Test
    public void matchingRulesAsTheAppSeesThem() {
        woman("Ada", 20, "Single", 160);
        woman("Bia", 30, "Single", 180);
        woman("Cyd", 19, "Single", 170);
        woman("Dot", 31, "Single", 170);
        woman("Ema", 25, "Single", 159);
        woman("Flo", 25, "Single", 181);
        // Gender in lower case and no details.
        newUser("Gia", "female", "Female", 25, 6);
        // A man seeking men, so not a match.
        details(newUser("Hal", "Male", "Male", 25, 6), "Single", 170);
        HomeActivity home = home();
        // Gia still appears; only Hal is left out.
        assertEquals(List.of("Ada", "Bia", "Cyd", "Dot", "Ema", "Flo", "Gia"), matches(home));

        Dialog d = filter(home);
        drag(d, R.id.seekbar_RangeAge, 5, 100, 10, 20);
        drag(d, R.id.seekbar_RangeAge, 5, 100, 95, 30);
        drag(d, R.id.seekbar_RangeHeight, 150, 250, 240, 180);
        apply(d, 0, 0);
        // The bounds are inclusive: ages 20 and 30 and heights 160 and 180 stay, while one step
        // past each (19, 31, 159, 181) does not. Gia, who has no height, is out as well.
        assertEquals(List.of("Ada", "Bia"), matches(home));
    }
}
