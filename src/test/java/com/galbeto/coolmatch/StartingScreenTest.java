/*
 * Robolectric tests check where StartingScreen sends the user: the sign-up button opens
 * SignUpActivity, and a stored user who chose to stay logged in skips the start screen and is sent
 * on by stage, while others stay and must press the login button. Each case builds a fresh
 * activity after changing stored state, because the screen decides during setup.
 */
package com.galbeto.coolmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import sharedprefrence.UserSharedPrefrence;

public class StartingScreenTest extends AppTestBase {

    @Test
    public void signUpButtonOpensSignUp() {
        StartingScreen screen = Robolectric.buildActivity(StartingScreen.class).setup().get();
        screen.findViewById(R.id.btnStartSignUp).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        // Launching SignUpActivity with the captured intent checks that it starts from that intent
        // without throwing.
        Robolectric.buildActivity(SignUpActivity.class, next).setup();
    }

    /** Job 1: a stored user who ticked "stay logged in" goes on to the screen of their stage; others log in. */
    @Test
    public void storedUserWhoStaysLoggedInSkipsLogIn() {
        Store.User user = newUser("Ravi", "Male", "Female", 30, 2);
        logIn(user);
        StartingScreen screen = Robolectric.buildActivity(StartingScreen.class).setup().get();
        assertEquals(LoginActivity.class.getName(), startedBy(screen, R.id.btnStartLogin));

        // Setting the stay-logged-in flag only now is what makes the next build finish at once,
        // while the build above stayed open.
        new UserSharedPrefrence(RuntimeEnvironment.getApplication()).createUserIsStayLoginSharedPrefrence(true);
        screen = Robolectric.buildActivity(StartingScreen.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(MatchQusAnsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Stage 3 of a paying member goes to the single questions; stage 0 has to log in again.
        user.Stage = 3;
        user.MembershipId = 2;
        // logIn is called again so the next screen reads the changed stage and membership.
        logIn(user);
        screen = Robolectric.buildActivity(StartingScreen.class).setup().get();
        assertEquals(SingleTypeQusActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        user.Stage = 0;
        logIn(user);
        screen = Robolectric.buildActivity(StartingScreen.class).setup().get();
        // With stage 0 the screen stays open despite the stay-logged-in flag, so the login button
        // is still reachable.
        assertFalse(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), startedBy(screen, R.id.btnStartLogin));
    }

    /**
     * Clicks the given button and returns the class name of the activity that click started,
     * throwing NullPointerException if none started.
     */
    private static String startedBy(StartingScreen screen, int button) {
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }
}
