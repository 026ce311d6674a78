package com.zalnodor.scanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalnodor.scanner.prefreancess.Pref;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import supplierserver.SupplierServer;

/**
 * Starts the stand-in server with fresh data for each test and waits for the app's replies.
 */
public abstract class ServerTestBase {

    static final String SUPPORT_PHONE = "+97145550101";

    protected SupplierServer server;

    @Before
    public void startServer() throws IOException {
        // Pref keeps the first context it gets; each test has a new application.
        Pref.pref = null;
        // A new instance reads the data file again, so scans recorded by an earlier test do not
        // carry over; start binds the port and throws IOException if a previous server still holds
        // it.
        server = SupplierServer.start();
    }

    @After
    public void stopServer() {
        // Frees the port so the next test's startServer can bind it again.
        server.stop();
    }

    /** Leaves the app as a successful sign-in of the first supplier leaves it. */
    static void signIn() {
        Pref pref = Pref.getInstance(RuntimeEnvironment.getApplication());
        pref.setUserSupplierId(101);
        pref.setIsUserLogin(true);
        pref.setPhoneNo(SUPPORT_PHONE);
    }

    /** Runs the main looper until the condition holds: replies arrive from other threads. */
    static void await(BooleanSupplier condition) {
        // Ten seconds from now; once this passes with the condition still false, the assertion
        // fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the reply", System.currentTimeMillis() < end);
            // Runs the tasks already queued on the main looper, which is where replies from other
            // threads land; the 10 ms sleep gives those threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed and looping on.
                throw new AssertionError(e);
            }
        }
    }

    static String text(Activity activity, int id) {
        // An id missing from the layout gives NullPointerException, and a view that is not a
        // TextView gives ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The next screen the activity started, by class name. */
    static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so calling again gives the
        // following start, or null once none are left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
