/*
 * Checks that the splash screen, after three seconds of main-looper time, starts the login screen
 * and finishes itself.
 */
package com.zalnodor.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalnodor.scanner.login.ActivityLogin;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashAnimatesThenOpensLogin() {
        ActivitySplashScreen splash = Robolectric.setupActivity(ActivitySplashScreen.class);
        // Moves the paused main-looper clock on by three seconds, running every task due in that
        // span without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // If nothing was started, next is null and this line throws NullPointerException rather
        // than failing the assertion.
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
