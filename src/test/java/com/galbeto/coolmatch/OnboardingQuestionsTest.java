/*
 * Drives the onboarding screens under Robolectric: the greeting, the thirteen more-details pages,
 * the eight match-preference pages, the single, multiple-choice and rating question screens, and
 * the progress screen between them. Each test logs in a backend user at a chosen stage, starts one
 * activity, and answers pages through helpers. The helpers idle the main looper and find pager
 * fragments by their adapter tag. The test then checks what the in-memory store received, the
 * stage kept in the stored login, and which activity was started next. The failure tests switch
 * the backend down and up between taps and wait for the error alert.
 */
package com.galbeto.coolmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import Model.MoreQustion.MoreUserDetails;
import backend.Store;
import sharedprefrence.UserMoreDetailsSharedPreference;
import sharedprefrence.UserSharedPrefrence;
import utils.ContactsCompletionView;

public class OnboardingQuestionsTest extends AppTestBase {

    /**
     * Creates a user at the given stage and logs them in, so the screen under test reads this user
     * from the stored login. The returned store record is the one the assertions later read the
     * stage from.
     */
    private Store.User user(int stage) {
        Store.User u = newUser("Asha", "Female", "Male", 28, stage);
        logIn(u);
        return u;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the views exist when the activity is returned.
        // A null intent gives the activity a default launch intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next started activity, checked to be of the given type. */
    private static Intent next(Activity from, Class<?> type) {
        // The shadow hands out started intents one at a time, so each call to next sees the
        // following start. When nothing was started, the dereference below fails the test.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The view of the pager page that is current, checked to be pos. */
    private static View page(FragmentActivity a, int pagerId, int pos) {
        // Runs posted tasks first, so a page change started by the previous tap has finished
        // before the current item and its fragment are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pos, ((ViewPager) a.findViewById(pagerId)).getCurrentItem());
        // A FragmentPagerAdapter tags each page fragment as "android:switcher:<pager
        // id>:<position>", which finds the page without access to the adapter.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + pos);
        return f.getView();
    }

    /** Clicks the option row (added to lvDynamic) with this text. */
    private static void tap(View page, String option) {
        ViewGroup options = page.findViewById(R.id.lvDynamic);
        // Each child of lvDynamic is read as a TextView. The first child whose text matches is
        // clicked, and no further rows are looked at.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(option)) {
                options.getChildAt(i).performClick();
                return;
            }
        }
        fail("no option " + option);
    }

    private static void touch(View v, int action, float x) {
        // Uses the same down and event time, a fixed y of 10 and no meta state, which is enough
        // for a view that reads only x.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 10, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to MotionEvent's pool once the view has handled it.
        e.recycle();
    }

    /** Types key by key at the cursor (a comma ends a token). */
    private static void type(TextView field, String keys) {
        // Inserts each character at the cursor as a separate edit, so the field's text watchers
        // react to every key as a keyboard would.
        for (char c : keys.toCharArray()) {
            ((Editable) field.getText()).insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    private static String answersOf(Activity a) {
        List<String> out = new ArrayList<>();
        // Reads the answers the screen keeps in shared preferences, in page order, and joins them
        // with "|". For example, three answers give "Single|5|White".
        for (MoreUserDetails d : new UserMoreDetailsSharedPreference().getFavorites(a)) {
            out.add(d.getAnswer());
        }
        return String.join("|", out);
    }

    /** Answers the 13 more-details pages as a user would. */
    private static MoreUserDetailsActivity answerMoreDetails() {
        // Uses a null intent, so the screen starts as if opened without extras.
        MoreUserDetailsActivity a = start(MoreUserDetailsActivity.class, null);
        int pager = R.id.pagerMoreUserDetails;
        tap(page(a, pager, 0), "Divorced");
        View children = page(a, pager, 1);
        children.findViewById(R.id.imgTwoChild).performClick();
        children.findViewById(R.id.btnNextChild).performClick();
        tap(page(a, pager, 2), "Asian");
        tap(page(a, pager, 3), "Hindu");
        tap(page(a, pager, 4), "Hindi");
        tap(page(a, pager, 5), "Graduate");
        View work = page(a, pager, 6);
        // The work page's Next stays disabled until the answer field has text.
        assertFalse(work.findViewById(R.id.btnNext).isEnabled());
        ((EditText) work.findViewById(R.id.edtGetAns)).setText("Engineer");
        work.findViewById(R.id.btnNext).performClick();
        tap(page(a, pager, 7), "I work part-time");
        tap(page(a, pager, 8), "50,000 - 100,000");
        View height = page(a, pager, 9);
        assertEquals("How tall are you?", ((TextView) height.findViewById(R.id.txtQusHeight)).getText().toString());
        View ruler = height.findViewById(R.id.my_scale);
        // Ten dp converted to pixels, which the test treats as one centimetre on the ruler. At
        // density 1 this is 10 px: the touch goes down at 200 px and moves to 280 px.
        float cm = 10 * ruler.getResources().getDisplayMetrics().density;
        touch(ruler, MotionEvent.ACTION_DOWN, 20 * cm);
        touch(ruler, MotionEvent.ACTION_MOVE, 28 * cm); // 8 cm to the right: 180 -> 172
        assertEquals("172.0", ((TextView) height.findViewById(R.id.txt_height)).getText().toString());
        // The height is only taken once the page's own Next button is pressed.
        height.findViewById(R.id.btnNextHeight).performClick();
        tap(page(a, pager, 10), "Never");
        tap(page(a, pager, 11), "Socially");
        // The summary panel stays hidden while pages remain. Answering the last page shows it and
        // hides the pager container.
        assertEquals(View.GONE, a.findViewById(R.id.lvAddMoreDetails).getVisibility());
        tap(page(a, pager, 12), "Within 60 km");
        assertEquals(View.VISIBLE, a.findViewById(R.id.lvAddMoreDetails).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lvAddMoreDetailsPager).getVisibility());
        return a;
    }

    @Test
    public void greetingNamesUserAndTapOpensMoreDetails() {
        user(1);
        // The greeting should read "Hello, " followed by the logged-in user's name.
        LetStartActivity greeting = start(LetStartActivity.class, null);
        assertEquals("Hello, Asha", ((TextView) greeting.findViewById(R.id.txtUsername)).getText().toString());
        greeting.findViewById(R.id.lvSignUpSuccessFully).performClick();
        // Starting the next activity with the intent the greeting sent checks that this intent is
        // enough for MoreUserDetailsActivity to set up.
        start(MoreUserDetailsActivity.class, next(greeting, MoreUserDetailsActivity.class));
    }

    @Test
    public void moreDetailsThirteenPagesSaveDetailsAndOpenMatchPreferences() {
        Store.User u = user(1);
        MoreUserDetailsActivity a = answerMoreDetails();
        // Proceed sends all thirteen answers. The result arrives later, so the test waits for the
        // activity to finish before it reads the store.
        a.findViewById(R.id.lvAddMoreDetailsProceed).performClick();
        waitFor(a::isFinishing);
        Store.Details d = store.details.get(u.UserId);
        assertEquals("Divorced", d.RelationshipStatus);
        assertEquals(2, (int) d.NoOfChildren);
        assertEquals("Asian", d.Race);
        assertEquals("Hindu", d.Religion);
        assertEquals("Hindi", d.Language);
        assertEquals("Graduate", d.EducationLevel);
        assertEquals("Engineer", d.WorkType);
        assertEquals("part-time", d.JobType);
        assertEquals("50,000 - 100,000", d.Income);
        assertEquals(172.0, d.Height, 0);
        assertEquals("Never", d.IsSmoke);
        assertEquals("Socially", d.IsDrink);
        assertEquals("60", d.LocationDistance);
        // A successful save moves the stage from 1 to 2, both in the store and in the stored
        // login.
        assertEquals(2, (int) u.Stage);
        assertEquals(2, UserSharedPrefrence.userLogin(a).getStage());
        // The answers kept in preferences are cleared after the save.
        assertNull(new UserMoreDetailsSharedPreference().getFavorites(a));
        start(MatchQusAnsActivity.class, next(a, MatchQusAnsActivity.class));
    }

    @Test
    public void moreDetailsProceedFailureKeepsAnswersForAnotherTry() throws Exception {
        Store.User u = user(1);
        MoreUserDetailsActivity a = answerMoreDetails();
        // Taken down only after the pages are answered, so only the proceed request fails.
        backendDown();
        a.findViewById(R.id.lvAddMoreDetailsProceed).performClick();
        waitFor(() -> String.valueOf(alertText()).startsWith("Error: ")); // not the spinner's empty text
        assertFalse(a.isFinishing());
        // Nothing reached the store, the stage is still 1, and all thirteen answers are still
        // kept. The second proceed tap therefore resends them without the pages being answered
        // again.
        assertTrue(store.details.isEmpty());
        assertEquals(1, (int) u.Stage);
        assertEquals(13, new UserMoreDetailsSharedPreference().getFavorites(a).size());

        backendUp();
        // With the backend back up, the same proceed tap completes the save and the move to stage
        // 2.
        a.findViewById(R.id.lvAddMoreDetailsProceed).performClick();
        waitFor(a::isFinishing);
        assertEquals("Engineer", store.details.get(u.UserId).WorkType);
        assertEquals(2, (int) u.Stage);
    }

    @Test
    public void moreDetailsBackStepsOnePageThenCloses() {
        user(1);
        MoreUserDetailsActivity a = start(MoreUserDetailsActivity.class, null);
        int pager = R.id.pagerMoreUserDetails;
        // Page 0 answered, then the children count is typed on page 1.
        tap(page(a, pager, 0), "Single");
        // a count typed after "More:" replaces the pictures
        View children = page(a, pager, 1);
        TextView more = children.findViewById(R.id.txtMore);
        ((Spanned) more.getText()).getSpans(0, more.length(), ClickableSpan.class)[0].onClick(more);
        ((EditText) children.findViewById(R.id.edtChildCount)).setText("5");
        // The typed count of 5, not a picture, becomes this page's answer, as the later
        // "Single|5|White" shows.
        children.findViewById(R.id.btnNextChild).performClick();
        tap(page(a, pager, 2), "Black");
        // Reaching page 3 means "Black" was recorded for page 2.
        page(a, pager, 3);

        // Back returns to page 2 and drops that page's earlier answer, so tapping "White" gives
        // three answers rather than four.
        a.onBackPressed();
        tap(page(a, pager, 2), "White");
        assertEquals("Single|5|White", answersOf(a));
        a.onBackPressed();
        page(a, pager, 2);
        // After this back step only the answers for pages 0 and 1 remain, and the screen stays
        // open.
        assertEquals(2, a.addUsers.size());
        assertFalse(a.isFinishing());
        a.onBackPressed(); // only one step back at a time
        assertTrue(a.isFinishing());

        // On the first page there is nothing to step back to, so back closes the screen at once.
        MoreUserDetailsActivity first = start(MoreUserDetailsActivity.class, null);
        first.onBackPressed();
        assertTrue(first.isFinishing());
    }

    @Test
    public void matchPreferencesEightPagesSaveMatchDetailsAndOpenSingleQuestions() throws Exception {
        Store.User u = user(2);
        MatchQusAnsActivity a = start(MatchQusAnsActivity.class, null);
        int pager = R.id.pagerMatchUserDetails;
        tap(page(a, pager, 0), "Hindu");
        tap(page(a, pager, 1), "Socially");
        tap(page(a, pager, 2), "Never");
        tap(page(a, pager, 3), "Asian");
        tap(page(a, pager, 4), "Graduate");
        tap(page(a, pager, 5), "He/she should work full-time");
        View age = page(a, pager, 6);
        // The first child of the range layout is the bar itself. Its width is checked so the
        // touches at 0 and at full width land after layout has run.
        View bar = ((ViewGroup) age.findViewById(R.id.seekbar_RangeActivity)).getChildAt(0);
        assertTrue(bar.getWidth() > 0);
        touch(bar, MotionEvent.ACTION_DOWN, 0); // the lower thumb to 20
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth()); // the upper thumb to 45
        age.findViewById(R.id.btnNext).performClick();
        age.findViewById(R.id.btnNext).performClick(); // a second tap keeps one answer for the page
        // The summary panel shows only after the eighth page is answered.
        assertEquals(View.GONE, a.findViewById(R.id.lvMatchingDetails).getVisibility());
        tap(page(a, pager, 7), "Maybe");
        assertEquals(View.VISIBLE, a.findViewById(R.id.lvMatchingDetails).getVisibility());

        // the answers are saved but the stage update after them fails: proceed can be tapped again
        a.findViewById(R.id.lvMatchingDetailsProceed).performClick();
        // Polls for up to 1000 times 10 ms until the match details are saved. Only then is the
        // backend taken down, so the stage update that follows fails.
        for (int t = 0; t < 1000 && !store.matchDetails.containsKey(u.UserId); t++) Thread.sleep(10);
        backendDown();
        waitFor(() -> String.valueOf(alertText()).startsWith("Error: ")); // not the spinner's empty text
        // The stage is still 2, so proceed must run again.
        assertEquals(2, (int) u.Stage);
        backendUp();
        // The second proceed tap completes the stage update to 3.
        a.findViewById(R.id.lvMatchingDetailsProceed).performClick();
        waitFor(a::isFinishing);
        Store.MatchDetail m = store.matchDetails.get(u.UserId);
        assertEquals("Hindu", m.MatchReligion);
        assertEquals("Socially", m.MatchDrink);
        assertEquals("Never", m.MatchSmoke);
        assertEquals("Asian", m.MatchRace);
        assertEquals("Graduate", m.MatchEducationImp);
        // "He/she should work full-time" is stored as "full-time". The two thumbs at the ends of
        // the bar give the range "20-45".
        assertEquals("full-time", m.MatchJobType);
        assertEquals("20-45", m.MatchAgeRange);
        assertEquals("Maybe", m.MatchChildren);
        assertEquals(3, (int) u.Stage);
        assertEquals(3, UserSharedPrefrence.userLogin(a).getStage());
        start(SingleTypeQusActivity.class, next(a, SingleTypeQusActivity.class));
    }

    @Test
    public void singleQuestionsSendTokensPerPageThenProgress50() {
        Store.User u = user(3);
        // The membership change is applied and then the user is logged in again, so the stored
        // login the screen reads has the new value.
        u.MembershipId = 2;
        logIn(u);
        SingleTypeQusActivity a = start(SingleTypeQusActivity.class, null);
        int pager = R.id.pagerSingleUserDetailsQus;
        // The question list loads asynchronously. The test waits until the pager's first page
        // fragment exists before looking at it.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":0") != null);
        String[][] answers = {{"Hiking", "Reading"}, {"Goa"}, {"Pasta", "Dosa"}};
        for (int q = 0; q < 3; q++) {
            View p = page(a, pager, q);
            assertEquals(store.questions.get(q).QuestionText, ((TextView) p.findViewById(R.id.txtQust)).getText().toString());
            assertFalse(p.findViewById(R.id.btnNext).isEnabled());
            ContactsCompletionView tokens = p.findViewById(R.id.searchView);
            if (q == 0) { // a removed token is not sent, and with none left Next is off
                type(tokens, "Chess,");
                assertTrue(p.findViewById(R.id.btnNext).isEnabled());
                // After the token is removed, idling lets the field's listeners run before Next is
                // checked again.
                tokens.removeObject(tokens.getObjects().get(0));
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(p.findViewById(R.id.btnNext).isEnabled());
            }
            // Joins the answers with commas and adds a trailing comma so the last token is
            // completed. For example, "Hiking,Reading," yields two tokens.
            type(tokens, String.join(",", answers[q]) + ",");
            assertEquals(answers[q].length, tokens.getObjects().size());
            p.findViewById(R.id.btnNext).performClick();
            // Copied into an effectively final local so the lambda can use it.
            int saved = q + 1;
            // Waits until this page's answer is stored and the pager has moved on. On the last
            // page the activity finishes instead of moving.
            waitFor(() -> store.answers.size() == saved && (a.isFinishing() || a.pagerSingleUserQusPager.getCurrentItem() == saved));
            Store.Answer ans = store.answers.get(q);
            assertEquals(u.UserId, ans.UserId);
            assertEquals(store.questions.get(q).QuestionId, ans.QuestionId);
            // The answer text is the page's tokens joined by commas, in typed order.
            assertEquals(String.join(",", answers[q]), ans.AnswerText);
        }
        assertTrue(a.isFinishing());
        // After the three single questions, the progress screen is opened with status "50".
        assertEquals("50", next(a, CompleteInfoActivity.class).getStringExtra("QusStatus"));
    }

    @Test
    public void progressScreenShowsMessageSetsStageAndOpensNextPart() {
        Store.User u = user(3);
        // Each row gives the status extra, the stage expected after Next, and the screen expected
        // next.
        Object[][] steps = {{"50", 4, MultiTypeQusActivity.class}, {"75", 5, RatingTypeQusActivity.class},
                {"90", 6, HomeActivity.class}};
        for (Object[] s : steps) {
            CompleteInfoActivity a = start(CompleteInfoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class).putExtra("QusStatus", (String) s[0]));
            // The message is built from the status, for example "You're 75% done!".
            assertEquals("You're " + s[0] + "% done!", ((TextView) a.findViewById(R.id.txtMsg)).getText().toString());
            a.findViewById(R.id.lvNextStep).performClick();
            waitFor(a::isFinishing);
            // Compared as objects, so the stage must be a boxed Integer equal to the row's value.
            assertEquals(s[1], u.Stage);
            assertEquals((int) s[1], UserSharedPrefrence.userLogin(a).getStage());
            next(a, (Class<?>) s[2]);
        }
    }

    @Test
    public void multipleChoiceSendsCheckedOptionsThenProgress75() {
        Store.User u = user(4);
        MultiTypeQusActivity a = start(MultiTypeQusActivity.class, null);
        int pager = R.id.pagerMultipleUserDetailsQus;
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":0") != null);
        List<Store.Question> multi = new ArrayList<>();
        for (Store.Question q : store.questions) {
            // Only questions flagged "Multiple" get a page, in store order. Page q shows
            // multi.get(q).
            if (q.QuestionFlag.equals("Multiple")) multi.add(q);
        }
        for (int q = 0; q < multi.size(); q++) {
            View p = page(a, pager, q);
            assertEquals(multi.get(q).QuestionText, ((TextView) p.findViewById(R.id.txtQust)).getText().toString());
            ViewGroup boxes = p.findViewById(R.id.lvCheckBoxAnsOption);
            String[] options = multi.get(q).QuestionOptions.split(",");
            // There is one checkbox per comma-separated option.
            assertEquals(options.length, boxes.getChildCount());
            if (q == 0) {
                // Next with no box checked shows an alert and sends nothing.
                p.findViewById(R.id.btnNext).performClick();
                assertEquals("Select any value !!!", alertText());
                assertTrue(store.answers.isEmpty());
            }
            // checked third, first and second, then the second unchecked
            ((CheckBox) boxes.getChildAt(2)).performClick();
            ((CheckBox) boxes.getChildAt(0)).performClick();
            ((CheckBox) boxes.getChildAt(1)).performClick();
            ((CheckBox) boxes.getChildAt(1)).performClick();
            p.findViewById(R.id.btnNext).performClick();
            int saved = q + 1;
            waitFor(() -> store.answers.size() == saved && (a.isFinishing() || a.pagerMultipleUserQusPager.getCurrentItem() == saved));
            Store.Answer ans = store.answers.get(q);
            assertEquals(u.UserId, ans.UserId);
            assertEquals(multi.get(q).QuestionId, ans.QuestionId);
            // The answer keeps the order in which boxes were checked, and the unchecked box is
            // left out. It becomes options[2] followed by options[0].
            assertEquals(options[2] + "," + options[0], ans.AnswerText);
        }
        assertTrue(a.isFinishing());
        assertEquals("75", next(a, CompleteInfoActivity.class).getStringExtra("QusStatus"));
    }

    @Test
    public void ratingQuestionsSendTappedRateThenProgress90() {
        Store.User u = user(5);
        RatingTypeQusActivity a = start(RatingTypeQusActivity.class, null);
        int pager = R.id.pagerRatingDetailsQus;
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":0") != null);
        // One page per rating question, in store order.
        int n = store.ratingQuestions.size();
        for (int q = 0; q < n; q++) {
            Store.RatingQuestion rq = store.ratingQuestions.get(q);
            View p = page(a, pager, q);
            assertEquals(rq.RatingQuestions, ((TextView) p.findViewById(R.id.txtQust)).getText().toString());
            assertEquals(rq.CategoryName, ((TextView) p.findViewById(R.id.txtQustCat)).getText().toString());
            if (q == 0) {
                p.findViewById(R.id.lvNextRatingQus).performClick();
                // Next with no rate tapped only shows a toast, and nothing is sent.
                assertEquals("Select any rate", ShadowToast.getTextOfLatestToast());
                assertTrue(store.ratingAnswers.isEmpty());
                // On the first page "05" is tapped before the real rate, so the later tap must
                // replace it.
                tap(p, "05");
            }
            // The rate follows the page: page 0 is "01" and page 1 is "02".
            String rate = "0" + (q + 1);
            tap(p, rate);
            p.findViewById(R.id.lvNextRatingQus).performClick();
            int saved = q + 1;
            // Waits for the rating to be stored and for the pager to move on. On the last page the
            // activity finishes instead.
            waitFor(() -> store.ratingAnswers.size() == saved && (a.isFinishing() || a.pagerRatingDetailsQus.getCurrentItem() == saved));
            Store.RatingAnswer ans = store.ratingAnswers.get(q);
            assertEquals(u.UserId, ans.UserId);
            assertEquals(rq.RatingQuestionId, ans.RatingQuestionId);
            assertEquals(rate, ans.RatingAnswerText);
        }
        assertTrue(a.isFinishing());
        // After the rating questions, the progress screen is opened with status "90".
        assertEquals("90", next(a, CompleteInfoActivity.class).getStringExtra("QusStatus"));
    }

    @Test
    public void answerScreensClosedWhileARequestRunsLeaveNoSpinnerAndDropTheLateAnswer() throws Exception {
        user(3);
        // the question lists of the multiple-choice and rating screens
        for (Class<? extends FragmentActivity> type : List.of(MultiTypeQusActivity.class, RatingTypeQusActivity.class)) {
            // Destroyed right after create, while the question list load may still be running. No
            // dialog may stay showing.
            Robolectric.buildActivity(type).create().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Gives the late response time to arrive, then delivers it to the destroyed screen.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // an answer sent from a single and from a multiple-choice page
        int[] pagers = {R.id.pagerSingleUserDetailsQus, R.id.pagerMultipleUserDetailsQus};
        List<Class<? extends FragmentActivity>> types = List.of(SingleTypeQusActivity.class, MultiTypeQusActivity.class);
        // The first pass uses the single-question screen with one typed token. The second uses the
        // multiple-choice screen with its first box checked.
        for (int k = 0; k < 2; k++) {
            ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(types.get(k)).setup();
            int pager = pagers[k];
            waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":0") != null);
            View p = page(screen.get(), pager, 0);
            if (k == 0) type(p.findViewById(R.id.searchView), "Chess,");
            else ((ViewGroup) p.findViewById(R.id.lvCheckBoxAnsOption)).getChildAt(0).performClick();
            p.findViewById(R.id.btnNext).performClick();
            // Closed while the answer request is in flight.
            screen.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            int sent = k + 1;
            // The answer still reaches the store. The count grows by one per pass, so it is 1 and
            // then 2.
            waitFor(() -> store.answers.size() == sent);
            Thread.sleep(300);
            // Delivers the late reply to the destroyed screen.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
