/*
 * Drives ActivityScanDetails, built directly with a code in Utils.ENCRYPT_STRING as MainActivity
 * sends it, through accepted, duplicate, rejected, invalid and failed outcomes. dashedCode builds
 * the four-part codes the server knows. scanned builds the screen without waiting, and result
 * waits until a voucher status is shown. Each error path is checked with
 * assertBackHomeScanningAgain: the screen must finish and start MainActivity, and that
 * MainActivity must start a new scan at once.
 */
package com.zalnodor.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.zalnodor.scanner.Utils.Utils;
import com.zalnodor.scanner.autoScan.ActivityScanDetails;
import com.zalnodor.scanner.login.ActivityLogin;
import com.zalnodor.scanner.manualScan.ActivityManualScan;
import com.zalnodor.scanner.manualScan.ActivityManualScanDetails;
import com.zalnodor.scanner.manualScan.ActivityManualScanList;
import com.zalnodor.scanner.prefreancess.Pref;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Scanning a ticket: the scanner's code, as MainActivity hands it to ActivityScanDetails.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends ServerTestBase {

    /**
     * The action MainActivity uses for scanning; started intents are compared against it.
     */
    private static final String SCAN = "com.google.zxing.client.android.SCAN";

    @Before
    public void signInFirst() {
        signIn();
    }

    /** The dashed code of booking SOU-2612-NNN of tour NNN+22: tour id and reference reversed. */
    static String dashedCode(int booking) {
        // Example: booking 101 gives tour 123, reversed to 321, and the booking reversed stays
        // 101, so the code is 321-0-101-2162; booking 108 gives 031-0-801-2162.
        String tour = new StringBuilder(String.valueOf(booking + 22)).reverse().toString();
        return tour + "-0-" + new StringBuilder(String.valueOf(booking)).reverse() + "-2162";
    }

    private static ActivityScanDetails scanned(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityScanDetails.class);
        intent.putExtra(Utils.ENCRYPT_STRING, code);
        return Robolectric.buildActivity(ActivityScanDetails.class, intent).setup().get();
    }

    private static ActivityScanDetails result(String code) {
        ActivityScanDetails screen = scanned(code);
        // An empty status means the reply has not arrived yet.
        await(() -> !text(screen, R.id.txtVoucherStatus).isEmpty());
        return screen;
    }

    private static void assertBackHomeScanningAgain(Activity screen) {
        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Building MainActivity from the home intent shows that the intent carries what makes
        // onCreate start a scan at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(SCAN, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void scannedTicketIsAcceptedThenDuplicateAndScanNextAsksTheScannerAgain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnScan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SCAN, scan.getAction());
        // Hands a result back to the scan request, so that onActivityResult passes the code on to
        // ActivityScanDetails.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", dashedCode(101)));
        Intent details = shadowOf(main).getNextStartedActivity();
        ActivityScanDetails screen = Robolectric.buildActivity(ActivityScanDetails.class, details).setup().get();
        await(() -> !text(screen, R.id.txtVoucherStatus).isEmpty());

        assertEquals("Voucher Accepted", text(screen, R.id.txtVoucherStatus));
        assertEquals("Ticket Name : Desert Safari", text(screen, R.id.txtScanDetailMessage));
        assertEquals("2 Adult, 1 Child", text(screen, R.id.txtNoOfAdultsAndChild));
        assertEquals("Start Time : 10:00", text(screen, R.id.txtTourStartTime));

        // Scanning the same booking again gives a duplicate, whose message ends with the redeem
        // time and today's date in dd/MM/yyyy.
        ActivityScanDetails again = result(dashedCode(101));
        assertEquals("Duplicate Alert", text(again, R.id.txtVoucherStatus));
        String today = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        // The .M in the pattern matches AM or PM.
        assertTrue(text(again, R.id.txtScanDetailMessage).matches("Sorry this Ticket is Already Redeemed on \\d\\d:\\d\\d:.M " + today));

        // Scan next leaves the result the same way an error does: finish, go home, start a new
        // scan.
        screen.findViewById(R.id.linScanNext).performClick();
        assertBackHomeScanningAgain(screen);
    }

    @Test
    public void eachOutcomeCodeShowsItsResult() {
        // Each row holds a booking number, the expected status and the start of the expected
        // message; 101 is left out because it is the accepted case.
        String[][] outcomes = {
                {"102", "Duplicate Alert", "Sorry this Ticket is Already Redeemed on "},
                {"103", "Voucher Invalid", "Your Booking Status is Cancelled"},
                {"104", "Voucher Invalid", "Your Booking is Not Vouchered"},
                {"105", "Voucher Invalid", "This Service is Not Mapped with your Supplier"},
                {"106", "Voucher is Exceeded", "Your ticket exceeded to scan for the day"},
                {"107", "Voucher is Expired", "Your Ticket validity has been expired"},
                {"108", "Voucher is Future Date", "Ticket Name : Museum Pass"},
                {"109", "Voucher is Future Date", "Ticket Name : Mountain Trip"},
                {"110", "Voucher Invalid", "Your Travel Date is Passed "},
                {"111", "Voucher is Future Date", "Visit Date : "},
                {"113", "Voucher is Future Date", "Ticket Name : Museum Pass"},
        };
        for (String[] outcome : outcomes) {
            // parseInt turns the row's booking number into the input of dashedCode.
            ActivityScanDetails screen = result(dashedCode(Integer.parseInt(outcome[0])));
            assertEquals(outcome[0], outcome[1], text(screen, R.id.txtVoucherStatus));
            assertTrue(outcome[0], text(screen, R.id.txtScanDetailMessage).startsWith(outcome[2]));
            // Every one of these outcomes uses the failure layout and never the success one.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.linlayVerificationFailed).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.linLaySuccess).getVisibility());
        }
    }

    @Test
    public void codeNotInTheFourPartDashedFormIsInvalidAndReturnsHome() {
        // Three parts, five parts, and spaces in place of dashes are all refused at once, so the
        // toast is checked without waiting.
        for (String code : new String[] {"321-0-101", "321-0-101-2162-9", "321 0 101 2162"}) {
            ActivityScanDetails screen = scanned(code);
            assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());
            assertBackHomeScanningAgain(screen);
        }
    }

    @Test
    public void unknownCodeOrAFailedRequestIsAnErrorAndReturnsHome() {
        // Four parts, but unknown to the server: the reply is an error toast instead of a status.
        ActivityScanDetails screen = scanned("999-0-999-9999");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Error while scanning.", ShadowToast.getTextOfLatestToast());
        assertBackHomeScanningAgain(screen);

        server.stop();
        // With the server down, no toast is asserted; only the return home is checked.
        ActivityScanDetails failed = scanned(dashedCode(101));
        await(failed::isFinishing);
        assertBackHomeScanningAgain(failed);
    }

    @Test
    public void tappingAFailedResultDialsSupport() {
        ActivityScanDetails screen = result(dashedCode(103));
        // A tap on the failure layout opens the dialer with the support number that sign-in
        // stored.
        screen.findViewById(R.id.linlayVerificationFailed).performClick();

        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + SUPPORT_PHONE, dial.getData().toString());
    }

    @Test
    public void withoutNetworkEachRequestOpensConnectionFailed() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each request below must open ActivityConnectionFailed instead of
        // sending.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String failed = ActivityConnectionFailed.class.getName();

        // Auto scan, the barcode type list, a typed dashed code, a typed tour code and sign-in are
        // each covered in turn.
        assertEquals(failed, nextScreen(scanned(dashedCode(101))));
        assertEquals(failed, nextScreen(Robolectric.setupActivity(ActivityManualScanList.class)));
        ActivityManualScan manual = Robolectric.setupActivity(ActivityManualScan.class);
        type(manual, R.id.edtCode, dashedCode(101));
        manual.findViewById(R.id.btnSubmit).performClick();
        assertEquals(failed, nextScreen(manual));
        Intent tour = new Intent(RuntimeEnvironment.getApplication(), ActivityManualScanDetails.class)
                .putExtra(ActivityManualScanDetails.BARCODE_TYPE, "Tour");
        ActivityManualScanDetails details = Robolectric.buildActivity(ActivityManualScanDetails.class, tour).setup().get();
        type(details, R.id.edtCode, "101TKT");
        details.findViewById(R.id.btnSubmit).performClick();
        assertEquals(failed, nextScreen(details));
        // Clears the signed-in flag, so that ActivityLogin stays on its form instead of going home
        // at once.
        Pref.getInstance(null).setIsUserLogin(false);
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        type(login, R.id.edtUserCode, "DUNE01");
        type(login, R.id.edtUserName, "gate");
        type(login, R.id.edtUserPassword, "gate123");
        login.findViewById(R.id.login_tv).performClick();
        assertEquals(failed, nextScreen(login));
    }
}
