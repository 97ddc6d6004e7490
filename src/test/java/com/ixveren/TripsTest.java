package com.ixveren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "login_token", "auth-1");
    }

    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myTripsBindsEachTripIntoItsRow() throws Exception {
        Backend.reply("api/trips/", "{\"status\":\"success\",\"data\":[{\"where_from\":\"Jaipur Airport\","
                + "\"where_to\":\"Manipal University Jaipur\",\"booking_time\":\"18/12/2026 At 9:5\",\"fare\":\"336.0\","
                + "\"requested_seater\":\"4\",\"driver_name\":\"Ravi\",\"driver_phone\":\"9000000009\","
                + "\"driver_vehicle_name\":\"Innova\",\"driver_vehicle_rno\":\"RJ14 1234\"},{\"where_from\":\"Railway Station\"}]}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.my_trips);
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyTripsActivity trips = Robolectric.buildActivity(MyTripsActivity.class, intent).setup().get();

        RecordedRequest request = Backend.take(); // MainActivity's fare request may come first
        Map<String, String> form = Backend.form(request.getPath().equals("/api/trips/") ? request : Backend.take());
        assertEquals("auth-1", form.get("auth_token"));
        assertEquals("all", form.get("type"));
        ListView list = trips.findViewById(R.id.trips_list);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Jaipur Airport", field(row, R.id.from));
        assertEquals("Manipal University Jaipur", field(row, R.id.to));
        assertEquals("18/12/2026 At 9:5", field(row, R.id.time));
        assertEquals("Rs 336.0", field(row, R.id.fare));
        assertEquals("4", field(row, R.id.seater_type));
        assertEquals("Ravi", field(row, R.id.name));
        assertEquals("9000000009", field(row, R.id.pno));
        assertEquals("Innova", field(row, R.id.vehicle_name));
        assertEquals("RJ14 1234", field(row, R.id.vehicle_no));
        assertEquals("Railway Station", field(list.getAdapter().getView(1, row, list), R.id.from));
    }

    @Test
    public void aRefusedTripsRequestSaysSo() throws Exception {
        Backend.reply("api/trips/", "{\"status\":\"failure\"}");
        Robolectric.setupActivity(MyTripsActivity.class);
        Backend.await(() -> "Could not load your trips".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void helpOpensWithItsText() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.help);
        help screen = Robolectric.buildActivity(help.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.help_text), AccountTest.shownText(screen));
    }
}
