/*
 * Tests the typed-code screens, signed in before each test. ActivityManualScan takes the dashed
 * code. ActivityManualScanList loads the supplier's barcode types and opens
 * ActivityManualScanDetails with the chosen type in BARCODE_TYPE. submit is the shared step: it
 * types, clicks and waits until the progress view is gone or the screen is finishing, so each
 * assertion reads a settled result. Later tests skip the network by calling a screen's inner
 * handler with a crafted body, and some stop the server to force failed requests.
 */
package com.zalnodor.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnodor.scanner.manualScan.ActivityManualScan;
import com.zalnodor.scanner.manualScan.ActivityManualScanDetails;
import com.zalnodor.scanner.manualScan.ActivityManualScanList;
import com.zalnodor.scanner.prefreancess.Pref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Typed codes: "Enter Barcode" (ActivityManualScan) and the barcode types with their details.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualScanTest extends ServerTestBase {

    @Before
    public void signInFirst() {
        // Runs before each test, so that every test starts signed in.
        signIn();
    }

    private static ActivityManualScanDetails details(Intent intent) {
        // setup drives the activity through create, start and resume with the given intent, so the
        // screen is ready for input.
        return Robolectric.buildActivity(ActivityManualScanDetails.class, intent).setup().get();
    }

    private static ActivityManualScanDetails details(String type) {
        return details(new Intent().putExtra(ActivityManualScanDetails.BARCODE_TYPE, type));
    }

    /** Types the code, submits it and waits until the progress bar is gone or the screen closes. */
    private static void submit(android.app.Activity screen, String code) {
        type(screen, R.id.edtCode, code);
        screen.findViewById(R.id.btnSubmit).performClick();
        // Both exits are needed: a result hides the progress view, while a rejected code may
        // finish the screen instead.
        await(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE || screen.isFinishing());
    }

    @Test
    public void enteredBarcodeShowsItsOutcome() {
        ActivityManualScan screen = Robolectric.setupActivity(ActivityManualScan.class);
        // An empty code is answered with a toast instead of a result.
        submit(screen, "");
        assertEquals("Please enter code", ShadowToast.getTextOfLatestToast());

        // dashedCode(101) gives 321-0-101-2162, a booking that the server accepts.
        submit(screen, ScanTest.dashedCode(101));
        assertEquals("Voucher Accepted", text(screen, R.id.txtVoucherStatus));
        assertEquals("Ticket For 3 Persons", text(screen, R.id.txtNoOfAdultsAndChild));
        assertEquals(View.GONE, screen.findViewById(R.id.lytEnterCode).getVisibility());
        // Back from a result returns to code entry instead of closing the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lytEnterCode).getVisibility());

        // Travel on the last valid day, before the first one.
        submit(screen, ScanTest.dashedCode(113));
        assertEquals("Voucher is Future Date", text(screen, R.id.txtVoucherStatus));

        // A code with only three dash-separated parts is refused with a toast, and the screen
        // hands over to MainActivity.
        submit(screen, "321-0-101");
        assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void barcodeTypeListOpensDetailsWhereTourAndMealCodesShowTheirOutcomes() {
        ActivityManualScanList list = Robolectric.setupActivity(ActivityManualScanList.class);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // The list fills asynchronously; two rows are expected, and the second is labelled
        // Resturant, spelled as the server sends it.
        await(() -> recycler.getChildCount() == 2);
        assertEquals("Resturant", ((TextView) recycler.getChildAt(1)).getText().toString());
        recycler.getChildAt(0).performClick();
        // Builds the details screen from the exact intent that the list started, so the extra set
        // by the click is used.
        ActivityManualScanDetails tour = details(shadowOf(list).getNextStartedActivity());

        // Offline code: the ticket's barcode as typed, no spaces.
        submit(tour, "101TKT");
        assertEquals("Voucher Accepted", text(tour, R.id.txtVoucherStatus));
        assertEquals("Ticket For 3 Persons", text(tour, R.id.txtNoOfAdultsAndChild));
        tour.onBackPressed();
        assertEquals(View.VISIBLE, tour.findViewById(R.id.lytEnterCode).getVisibility());
        assertEquals("", text(tour, R.id.edtCode));

        // Online code: count, ticket type, option, tour id and reference, read from the end.
        submit(tour, "X 0 A 1 431 211-2162-UOS");
        assertEquals("Voucher Accepted", text(tour, R.id.txtVoucherStatus));
        assertEquals("Ticket For Adult 1", text(tour, R.id.txtNoOfAdultsAndChild));
        assertEquals("Tour Name : Creek Walk", text(tour, R.id.txtScanDetailMessage));
        tour.onBackPressed();
        // The first back returns to code entry and the second finishes the screen.
        tour.onBackPressed();
        assertTrue(tour.isFinishing());

        ActivityManualScanDetails meal = details("Resturant");
        // Meal codes show the separate lytMeal layout with the passenger name, instead of the
        // voucher fields.
        submit(meal, "102LAEM");
        assertEquals(View.VISIBLE, meal.findViewById(R.id.lytMeal).getVisibility());
        assertEquals("Coupon  Accepted", text(meal, R.id.txtCouponRedeemStatus));
        assertEquals("Sara Khan", text(meal, R.id.txtPasgNameValue));

        // This meal code is answered with an alert dialog that shows the server's message;
        // confirming it must return to code entry.
        submit(meal, "502LAEM");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Supplier does not mapped with with this coupon.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handler finish on the main looper before the layout is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, meal.findViewById(R.id.lytEnterCode).getVisibility());
    }

    @Test
    public void fiveFieldOnlineCodeAndTravelOnTheLastValidDayShowTheirOutcomes() {
        ActivityManualScanDetails tour = details("Tour");
        // Count, ticket type, option, tour id and reference.
        submit(tour, "0 C 1 321 101-2162-UOS");
        assertEquals("Ticket For Child 1", text(tour, R.id.txtNoOfAdultsAndChild));

        submit(tour, "311TKT");
        assertEquals("Voucher is Future Date", text(tour, R.id.txtVoucherStatus));
    }

    @Test
    public void eachMealCodeShowsItsResult() {
        // Order matters: the first 102LAEM is accepted, and the same code sent again is a
        // duplicate. An empty expected status means the status view must be hidden, as for
        // 402LAEM.
        String[][] outcomes = {
                {"102LAEM", "Coupon  Accepted", "Now you can enjoy your Dinner"},
                {"102LAEM", "Duplicate Alert", "This coupon has already been used."},
                {"202LAEM", "Duplicate Alert", "This coupon has already been used."},
                {"302LAEM", "Coupon Cancelled", "This coupon has been cancelled."},
                {"602LAEM", "Future Date", "This coupon is valid on "},
                {"402LAEM", "", "This coupon has expired."},
                {"202LAEM", "Duplicate Alert", "This coupon has already been used."},
        };
        ActivityManualScanDetails meal = details("Resturant");
        for (String[] outcome : outcomes) {
            submit(meal, outcome[0]);
            TextView status = meal.findViewById(R.id.txtCouponRedeemStatus);
            // The submitted code is the assertion message, so a failure names the code that caused
            // it.
            assertEquals(outcome[0], outcome[1], status.getVisibility() == View.VISIBLE ? status.getText().toString() : "");
            // startsWith allows messages that end in a date or other changing text.
            assertTrue(outcome[0], text(meal, R.id.txtCouponMessageValue).startsWith(outcome[2]));
        }
    }

    @Test
    public void emptyAndFailedRepliesAndShortCodesReturnToCodeEntry() {
        ActivityManualScanDetails shortCode = details("Tour");
        // Not sent through submit, because the refusal is immediate and there is nothing to wait
        // for.
        type(shortCode, R.id.edtCode, "a b");
        shortCode.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter valid code", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shortCode.findViewById(R.id.lytEnterCode).getVisibility());

        ActivityManualScanDetails tour = details("Tour");
        submit(tour, "999TKT");
        // The trailing space tells this tour-code toast apart from the short-code toast.
        assertEquals("Please enter valid code ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tour.findViewById(R.id.lytEnterCode).getVisibility());

        ActivityManualScanDetails meal = details("Resturant");
        submit(meal, "999LAEM");
        assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());

        // With the server down, the typed dashed code gets the tour-code toast and the meal code
        // gets Invalid Code; both return to code entry.
        server.stop();
        ActivityManualScan manual = Robolectric.setupActivity(ActivityManualScan.class);
        submit(manual, ScanTest.dashedCode(101));
        assertEquals("Please enter valid code ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, manual.findViewById(R.id.lytEnterCode).getVisibility());
        // Submits again on the meal screen created earlier, now against the stopped server.
        submit(meal, "102LAEM");
        assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, meal.findViewById(R.id.lytEnterCode).getVisibility());
    }

    /** Hands a reply that the stand-in never sends straight to a screen's handler. */
    private static void reply(Handler handler, String body) {
        // handleMessage is called directly on the test thread, so the body reaches the screen at
        // once; the added newline matches the per-line suffix that ThreadGetResponsePost appends.
        handler.handleMessage(handler.obtainMessage(0, body + "\n"));
    }

    @Test
    public void unreadableRepliesReturnToCodeEntry() {
        // A JSON object where an array is expected; each handler must fall back instead of
        // throwing.
        String notAnArray = "{\"Message\":\"Busy\"}";
        ActivityManualScan manual = Robolectric.setupActivity(ActivityManualScan.class);
        // The inner handler class is created through the outer activity instance, as a non-static
        // inner class requires.
        reply(manual.new HandlerManualScanDetail(), notAnArray);
        assertEquals(View.VISIBLE, manual.findViewById(R.id.lytEnterCode).getVisibility());
        ActivityManualScanDetails tour = details("Tour");
        reply(tour.new HandlerManualScanDetail(), notAnArray);
        assertEquals(View.VISIBLE, tour.findViewById(R.id.lytEnterCode).getVisibility());
        ActivityManualScanDetails meal = details("Resturant");
        reply(meal.new HandlerMealScanDetail(), notAnArray);
        assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ticketWithoutTimeSlotForNextYearIsFutureDate() {
        // A one-element array whose travel date is after the server date; the handlers of both
        // screens must mark it as Future Date.
        String reply = "[{\"ExistsCount\":6,\"IsBookingdatewise\":0,\"timeslotwise\":1,\"TourName\":\"City Tour\","
                + "\"TimeSlot\":\"10:00\",\"TravelDate\":\"2027-01-02T00:00:00\",\"ServerDate\":\"2026-12-30T10:00:00\","
                + "\"ServerTime\":\"10:00:00\"}]";
        ActivityManualScan manual = Robolectric.setupActivity(ActivityManualScan.class);
        reply(manual.new HandlerManualScanDetail(), reply);
        assertEquals("Voucher is Future Date", text(manual, R.id.txtVoucherStatus));
        ActivityManualScanDetails tour = details("Tour");
        reply(tour.new HandlerManualScanDetail(), reply);
        assertEquals("Voucher is Future Date", text(tour, R.id.txtVoucherStatus));
    }

    @Test
    public void supplierWithoutBarcodeTypesOrAFailedRequestClosesTheList() {
        // Supplier 102 has no barcode types, so the list shows a toast and finishes.
        Pref.getInstance(null).setUserSupplierId(102);
        ActivityManualScanList list = Robolectric.setupActivity(ActivityManualScanList.class);
        await(list::isFinishing);

        assertEquals("Failed to load please try again", ShadowToast.getTextOfLatestToast());

        // After the server stops, a failed load also finishes the list; only the finishing is
        // checked.
        server.stop();
        ActivityManualScanList failed = Robolectric.setupActivity(ActivityManualScanList.class);
        await(failed::isFinishing);
    }
}
