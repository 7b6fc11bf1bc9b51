package com.galbeto.coolmatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartingScreenTest extends AppTestBase {

    @Test
    public void signUpButtonOpensSignUp() {
        StartingScreen screen = Robolectric.buildActivity(StartingScreen.class).setup().get();
        screen.findViewById(R.id.btnStartSignUp).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(SignUpActivity.class, next).setup();
    }
}
