/*
 * Drives ActivityLogin through its real views. signInWith fills the three fields and the
 * remember-me box, clicks the login control and returns while the request is still running. Each
 * test then waits for the side effect it cares about: a started activity or a toast. Storage
 * across launches is observed by creating a fresh ActivityLogin and reading its fields, or seeing
 * where it forwards.
 */
package com.zalnodor.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnodor.scanner.login.ActivityLogin;
import com.zalnodor.scanner.prefreancess.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

    /**
     * Does not wait; callers must await the outcome, because the request completes asynchronously.
     */
    private ActivityLogin signInWith(String code, String name, String password, boolean remember) {
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        type(login, R.id.edtUserCode, code);
        type(login, R.id.edtUserName, name);
        type(login, R.id.edtUserPassword, password);
        ((CheckBox) login.findViewById(R.id.checkRememberMe)).setChecked(remember);
        login.findViewById(R.id.login_tv).performClick();
        return login;
    }

    @Test
    public void signInStoresTheSupplierAndOpensHome() {
        ActivityLogin login = signInWith("DUNE01", "gate", "gate123", false);
        // Waits for a started activity rather than a toast, because opening home is the success
        // signal.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals("Welcome gate", ShadowToast.getTextOfLatestToast());
        Pref pref = Pref.getInstance(login);
        // After success, Pref must hold supplier id 101 and the support phone number.
        assertEquals(101, pref.getUserSupplierId());
        assertEquals(SUPPORT_PHONE, pref.getUserPhoneNo());
        // Signed in: opening the app again goes straight to home.
        assertEquals(MainActivity.class.getName(), nextScreen(Robolectric.setupActivity(ActivityLogin.class)));
    }

    @Test
    public void wrongCredentialsStayAndRememberMeFillsTheFieldsNextTime() {
        ActivityLogin login = signInWith("DUNE01", "gate", "wrong", true);
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid supplier code, user name or password", ShadowToast.getTextOfLatestToast());
        // Staying on the screen means the activity is not finishing and has started nothing.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A new instance shows the remembered code and name, so remember-me was stored even though
        // sign-in failed.
        ActivityLogin next = Robolectric.setupActivity(ActivityLogin.class);
        assertEquals("DUNE01", text(next, R.id.edtUserCode));
        assertEquals("gate", text(next, R.id.edtUserName));
        assertTrue(((CheckBox) next.findViewById(R.id.checkRememberMe)).isChecked());
    }

    @Test
    public void emptyFieldShowsItsErrorAndSendsNothing() {
        ActivityLogin login = signInWith("DUNE01", "", "gate123", false);
        // No asynchronous work is expected, so one drain of the main looper is enough before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(((EditText) login.findViewById(R.id.edtUserName)).getError());
        // Only the empty field gets an error; the filled code field must have none, and no dialog
        // may have been shown.
        assertNull(((EditText) login.findViewById(R.id.edtUserCode)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordSendsTheAddressAndShowsTheMessage() {
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        login.findViewById(R.id.txtForgotPassword).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtEmailForgotPass)).setText("desk@dunetours.example");
        // The positive button sends the address; the toast shows the server's message with that
        // address.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Your password has been sent to desk@dunetours.example", ShadowToast.getTextOfLatestToast());
    }
}
