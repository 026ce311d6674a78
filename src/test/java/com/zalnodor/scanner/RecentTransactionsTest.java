/*
 * Tests the recent-transactions screen, which loads a default date range on launch and reloads
 * when Search is clicked. pick opens the date picker by clicking the given layout, chooses the day
 * and confirms with OK. It idles the main looper after each step, so the fragment attaches and its
 * callbacks run. The first test checks the default range and then an empty range. The second
 * forces the first load to fail.
 */
package com.zalnodor.scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RecentTransactionsTest extends ServerTestBase {

    private static void pick(ActivityRecentScanActivity screen, int pickerId, Calendar day) {
        screen.findViewById(pickerId).performClick();
        // Lets the picker fragment attach before it is looked up by its Datepicker tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("Datepicker");
        // Calendar months are zero-based and are passed on unchanged.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a French device: the dates still go to the server with English month names. */
    @Test
    @Config(qualifiers = "fr")
    public void listsRedeemedBookingsOfTheDefaultRangeThenNoneForAPickedRange() {
        signIn();
        ActivityRecentScanActivity screen = Robolectric.setupActivity(ActivityRecentScanActivity.class);
        ListView list = screen.findViewById(R.id.listViewRecentActivities);
        await(() -> list.getAdapter() != null);

        // The default range holds two redeemed bookings; the first row is checked field by field,
        // and its amount carries a currency suffix.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Dhow Cruise", ((TextView) row.findViewById(R.id.txtProductName)).getText().toString());
        assertEquals("SOU-2612-102", ((TextView) row.findViewById(R.id.txtRefranceNo)).getText().toString());
        assertEquals("Redeem", ((TextView) row.findViewById(R.id.txtScanStatus)).getText().toString());
        assertEquals("180.5 AED", ((TextView) row.findViewById(R.id.txtAmount)).getText().toString());

        Calendar from = Calendar.getInstance();
        // A from date 30 days ahead gives a range with no transactions; picking it also moves the
        // to date to the following day.
        from.add(Calendar.DATE, 30);
        pick(screen, R.id.linLayFromDate, from);
        SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yyyy");
        assertEquals(shown.format(from.getTime()), text(screen, R.id.txtFromDate));
        from.add(Calendar.DATE, 1);
        assertEquals(shown.format(from.getTime()), text(screen, R.id.txtToDate));
        from.add(Calendar.DATE, 1);
        // The to date is then picked two days after the from date and shown as chosen.
        pick(screen, R.id.linLayToDate, from);
        assertEquals(shown.format(from.getTime()), text(screen, R.id.txtToDate));

        screen.findViewById(R.id.btnSearch).performClick();
        // An empty result hides the list and shows the txtTansaction text.
        await(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtTansaction).getVisibility());
    }

    @Test
    public void aFailedRequestShowsTheEmptyText() {
        // Stopping the server before launch makes the screen's first load fail.
        server.stop();
        signIn();
        ActivityRecentScanActivity screen = Robolectric.setupActivity(ActivityRecentScanActivity.class);
        await(() -> screen.findViewById(R.id.txtTansaction).getVisibility() == View.VISIBLE);

        // A failed load looks the same as an empty one: the list is hidden and the text is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.listViewRecentActivities).getVisibility());
    }
}
