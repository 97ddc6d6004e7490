/*
 * Robolectric tests of the booking screen in MainActivity. setUp serves a three-place fare table,
 * stores both tokens and opens the screen. It then waits, reading the private fare field by
 * reflection, until the table has been parsed. Tests pick places from the from and to dialogs, tap
 * seater buttons, and read the shown fare, the date and the form sent to the backend.
 */
package com.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private static final String MANIPAL = "Manipal University Jaipur";
    /**
     * Manipal comes first with zero distance and charges, then Jaipur Airport (distance 28, drop
     * charge 12 for four seats, 16 for seven), then Railway Station (33, 11, 15). List indexes in
     * the tests follow this order.
     */
    private static final String FARES = "{\"place\":[" + place(MANIPAL, "0", "0", "0") + ","
            + place("Jaipur Airport", "28", "12", "16") + "," + place("Railway Station", "33", "11", "15") + "]}";

    /**
     * Builds one place in the JSON shape that the Place model reads, with a drop charge for each
     * seater class.
     */
    private static String place(String name, String distance, String four, String seven) {
        return "{\"place\":\"" + name + "\",\"distance\":\"" + distance + "\",\"charges\":{\"category\":{"
                + "\"four_seater\":{\"drop_charge\":\"" + four + "\"},\"seven_seater\":{\"drop_charge\":\"" + seven + "\"}}}}";
    }

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.reply("api/transpoData/", FARES);
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceHelper.setSharedPreferenceString(app, "registration_token", "push-1");
        SharedPreferenceHelper.setSharedPreferenceString(app, "login_token", "auth-1");
        main = Robolectric.setupActivity(MainActivity.class);
        // The fare table is requested as soon as the screen is created.
        assertEquals("/api/transpoData/", Backend.take().getPath());
        // Waiting until the private fare field is set tells the test the reply has been parsed, so
        // the tests never act on an empty list.
        Field fare = MainActivity.class.getDeclaredField("fare");
        fare.setAccessible(true);
        Backend.await(() -> {
            try {
                return fare.get(main) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the place at index in the list that the opener shows. */
    private void pick(int opener, int list, int index) {
        // Opens the dialog and taps a row at once, passing the row's index as its id too.
        main.findViewById(opener).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(list)).performItemClick(null, index, index);
    }

    @Test
    public void fareIsTheDistanceTimesTheChosenSeatersDropCharge() {
        // Picking a start other than Manipal sets Manipal as the destination. The default four
        // seats give 28 × 12 = 336.0, and seven seats give 28 × 16 = 448.0.
        pick(R.id.from_edit_text, R.id.from_places_list, 1);
        assertEquals(MANIPAL, text(R.id.to__place));
        assertEquals("336.0", text(R.id.fare));
        main.findViewById(R.id.seven_seater).performClick();
        assertEquals("448.0", text(R.id.fare));

        pick(R.id.from_edit_text, R.id.from_places_list, 0);
        // From Manipal to Railway Station, with seven seats still chosen, gives 33 × 15 = 495.0;
        // switching back to four seats gives 33 × 11 = 363.0.
        pick(R.id.to_edit_text, R.id.to_places_list, 2);
        assertEquals("Railway Station", text(R.id.to__place));
        assertEquals("495.0", text(R.id.fare));
        main.findViewById(R.id.four_seater).performClick();
        assertEquals("363.0", text(R.id.fare));
    }

    @Test
    public void theToListOpensOnlyAfterManipalIsTheStart() {
        // With no start chosen, tapping the to field opens no dialog at all.
        main.findViewById(R.id.to_edit_text).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        pick(R.id.from_edit_text, R.id.from_places_list, 2);
        Dialog fromList = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.to_edit_text).performClick();
        // The same dialog is still the latest, which shows the to tap opened nothing while the
        // start is not Manipal.
        assertSame(fromList, ShadowDialog.getLatestDialog());
        assertEquals(MANIPAL, text(R.id.to__place));

        pick(R.id.from_edit_text, R.id.from_places_list, 0);
        // Choosing Manipal as both ends clears the destination and the fare.
        pick(R.id.to_edit_text, R.id.to_places_list, 0);
        assertEquals("", text(R.id.to__place));
        assertEquals("", text(R.id.fare));
    }

    @Test
    public void aDateInTheNextSevenDaysThenATimeFillShowTime() {
        main.findViewById(R.id.time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker spans exactly seven days between its minimum and maximum.
        assertEquals(7L * 24 * 60 * 60 * 1000, date.getDatePicker().getMaxDate() - date.getDatePicker().getMinDate());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // A day two days ahead lies inside that range.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the time picker open after the date is accepted.
        shadowOf(Looper.getMainLooper()).idle();

        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shown time has no zero padding, so 9 hours 5 minutes reads "9:5".
        assertEquals(day.get(Calendar.DAY_OF_MONTH) + "/" + (day.get(Calendar.MONTH) + 1) + "/"
                + day.get(Calendar.YEAR) + " At 9:5", text(R.id.show_time));
    }

    @Test
    public void aRideRequestSendsTheFormAndClearsItOnceAccepted() throws Exception {
        pick(R.id.from_edit_text, R.id.from_places_list, 1);
        ((TextView) main.findViewById(R.id.show_time)).setText("18/12/2026 At 9:5");
        // The time is set directly on the field, bypassing the pickers.
        main.findViewById(R.id.request).performClick();

        Map<String, String> form = Backend.form(Backend.take());
        assertEquals("4", form.get("seater_type"));
        assertEquals("Jaipur Airport", form.get("where_from"));
        assertEquals(MANIPAL, form.get("where_to"));
        assertEquals("18/12/2026 At 9:5", form.get("booking_time"));
        assertEquals("336.0", form.get("fare"));
        assertEquals("auth-1", form.get("auth_token"));
        // No reply is scripted yet for requestRide, so the server answers 404, a toast reports the
        // failure and the form stays filled.
        Backend.await(() -> "Booking Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Jaipur Airport", text(R.id.from__place));

        Backend.reply("api/requestRide/", "{\"status\":\"success\"}");
        main.findViewById(R.id.request).performClick();
        Backend.take();
        Backend.await(() -> "You will receive booking confirmation within Ten Minutes".equals(ShadowToast.getTextOfLatestToast()));
        // Acceptance clears from, to and time, and resets the fare to 0.0.
        assertEquals("", text(R.id.from__place) + text(R.id.to__place) + text(R.id.show_time));
        assertEquals("0.0", text(R.id.fare));
    }

    @Test
    public void theScreenWorksBeforeTheFaresArriveAndWithoutAStoredDeviceToken() throws Exception {
        // Drops the scripted fare reply and any queued requests, so the new screen's fare request
        // gets 404 and fare stays unset.
        Backend.reset();
        SharedPreferenceHelper.removeKeyFromSharedPref(main, "registration_token");
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.seven_seater).performClick();
        // Without fares, a seater tap leaves the fare blank instead of failing.
        assertEquals("", text(R.id.fare));
        main.findViewById(R.id.request).performClick();
        // Both requests are compared as a set, since their arrival order is not fixed.
        assertEquals(Set.of("/api/transpoData/", "/api/requestRide/"), Set.of(Backend.take().getPath(), Backend.take().getPath()));
    }

    @Test
    public void aTappedCabGoesToTheListener() {
        List<String> chosen = new ArrayList<>();
        // Tapping row 1 passes index 1 and the name "Innova" to the listener.
        CabDialog cabs = new CabDialog(main, (index, name) -> chosen.add(index + " " + name));
        cabs.show();
        ((ListView) cabs.findViewById(R.id.cab_list)).performItemClick(null, 1, 1);
        assertEquals(List.of("1 Innova"), chosen);
    }
}
