/*
 * Runs the cab booking screen: the user picks a pickup, a destination, a 4- or 7-seater and a date
 * and time, sees the computed fare, and sends the booking with the stored login token. The fare
 * table is fetched once in onCreate and kept in fare; until it arrives, place lists are empty and
 * no fare is computed. The place in maniPalUniversity is one end of each route: another pickup
 * fixes the destination to it, while picking it as pickup lets the user choose the destination.
 * toPlaceIndex remembers whose charges apply, so a seat change can reprice.
 */
package com.ixveren;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixveren.model.Fare;
import com.ixveren.model.Place;

import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity implements FromDialog.onItemClickListener,
        ToDialog.onItemClickListener,
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener,
        View.OnClickListener{

    private static final String maniPalUniversity = "Manipal University Jaipur";
    private API api;
    /**
     * Current date and time, used only to preset the pickers.
     */
    int year;
    int month;
    int day;
    int hour;
    int minute;

    /**
     * The chosen date and time shown in show_time; monthfinal is already 1-based.
     */
    int yearfinal;
    int monthfinal;
    int dayfinal;
    int hourfinal;
    int minutefinal;

    TextView show_time;
    Button time;

    TextView fromEditText;
    TextView toEditText;

    TextView from__place;
    TextView to__place;

    /**
     * Index into fare.getPlace() of the place picked last, which the seat toggle reprices from;
     * being static, it is shared by every MainActivity instance.
     */
    private static int toPlaceIndex;
    /**
     * True while the university is the pickup or nothing is picked yet, meaning the destination is
     * chosen from ToDialog; false when the destination is fixed to the university.
     */
    private boolean isManiPalSelected;
    private boolean fourSeaterSelected;

    /**
     * Gates the destination picker and onToItemClicked until a pickup is chosen.
     */
    private boolean isFromSelected;
    private TextView routeFare;
    private RadioGroup radioGroup;

    private Fare fare;

    FromDialog fromDialog;

    ToDialog toDialog;

    String From;
    String To;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homepage);

        setTitle(" Book Your Cab Here");

        time = findViewById(R.id.time);

        getWindow().setBackgroundDrawableResource(R.mipmap.ic_map);

        show_time = findViewById(R.id.show_time);

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                // Picking a date calls onDateSet, which opens the time picker, whose result
                // reaches onTimeSet and fills show_time.
                DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this, MainActivity.this, year, month, day);
                datePickerDialog.show();

                // Picking is limited to the window from one second ago to seven days ahead (7 ×
                // 86,400,000 = 604,800,000 ms), with both limits applied after show().
                long now = System.currentTimeMillis() - 1000;
                datePickerDialog.getDatePicker().setMinDate(now);
                datePickerDialog.getDatePicker().setMaxDate(now + (1000L * 60 * 60 * 24 * 7));
            }
        });

        String regToken = SharedPreferenceHelper.getSharedPreferenceString(MainActivity.this, "registration_token", null);
        if (regToken != null && regToken.length() > 0) {
            Log.d("TAGGGGG", "token: " + regToken);
        }

        Gson gson = new GsonBuilder().setLenient().create();
        api = new Retrofit.Builder().baseUrl(API.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(API.class);

        // The fare table arrives asynchronously; fare stays null until then, and a non-2xx reply
        // stores a null body.
        api.getFare().enqueue(new Callback<Fare>() {
            @Override
            public void onResponse(Call<Fare> call, Response<Fare> response) {
                Log.d("TAGGGGG", "successFare: " + response.body());
                fare = response.body();
            }

            @Override
            public void onFailure(Call<Fare> call, Throwable t) {
                Log.d("TAGGGGG", "failureFare: " + t.getMessage());
            }
        });

        fromEditText = findViewById(R.id.from_edit_text);
        toEditText = findViewById(R.id.to_edit_text);

        fromEditText.setOnClickListener(this);
        toEditText.setOnClickListener(this);

        from__place = findViewById(R.id.from__place);
        to__place = findViewById(R.id.to__place);

        routeFare = findViewById(R.id.fare);

        radioGroup = findViewById(R.id.toggle);

        // Starts as four-seater, so request_ride_button sends seater type 4 until the toggle
        // changes.
        fourSeaterSelected = true;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.four_seater:
                        fourSeaterSelected = true;
                        // Reprices the current route at once; with no fare loaded,
                        // performFareOperation returns without change.
                        performFareOperation(true, toPlaceIndex);
                        break;
                    case R.id.seven_seater:
                        fourSeaterSelected = false;
                        performFareOperation(false, toPlaceIndex);
                        break;
                    default:
                        break;
                }
            }
        });

        // Nothing is picked yet, so the destination picker stays closed until a pickup is chosen.
        isFromSelected = false;
        isManiPalSelected = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nav_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.log_out) {
            // Logout clears the stored session and starts LoginActivity as the root of a new task,
            // removing this screen from the back stack.
            SharedPreferenceHelper.setSharedPreferenceBoolean(MainActivity.this, "is_user_login", false);
            SharedPreferenceHelper.removeKeyFromSharedPref(MainActivity.this, "login_token");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        if (id == R.id.help) {
            startActivity(new Intent(this, help.class));
        } else if (id == R.id.my_trips) {
            startActivity(new Intent(this, MyTripsActivity.class));

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFromItemClicked(int from_Place_index, Place place) {
        Log.d("TAGGGGG", "position: " + from_Place_index + "  itemClicked:  " + place);

        // Picking any other place as pickup sets the destination text to the university and prices
        // that place at once; picking the university clears destination and fare and waits for
        // ToDialog.
        if (!place.getPlace().equalsIgnoreCase(maniPalUniversity)) {
            to__place.setText(maniPalUniversity);
            isManiPalSelected = false;
        } else {
            isManiPalSelected = true;
            to__place.setText(null);
            routeFare.setText(null);
        }

        // Stored for the seat toggle, which prices whichever index was picked last.
        toPlaceIndex = from_Place_index;
        if (!isManiPalSelected)
            performFareOperation(fourSeaterSelected, from_Place_index);

        from__place.setText(place.getPlace());
        isFromSelected = true;
        // fromDialog is the instance opened in onClick, so this callback must come from that
        // dialog.
        fromDialog.dismiss();
    }

    @Override
    public void onToItemClicked(int to_place_index, Place place) {
        if (!isFromSelected)
            return;
        // Choosing the university as destination when it is already the pickup clears destination
        // and fare instead of pricing a route.
        if (isManiPalSelected && place.getPlace().equalsIgnoreCase(maniPalUniversity)) {
            to__place.setText(null);
            routeFare.setText(null);

        } else {
            to__place.setText(place.getPlace());
            performFareOperation(fourSeaterSelected, to_place_index);
        }

        toPlaceIndex = to_place_index;
        Log.d("TAGGGGG", "isManiPalSelected:  " + isManiPalSelected + "  place:  " + place.getPlace() + " result: " + place.getPlace().equalsIgnoreCase(maniPalUniversity));
        toDialog.dismiss();
    }

    /**
     * The fare is distance times the drop charge of the chosen seat class, all parsed from strings
     * in the fare table; e.g. distance "12" and drop charge "10" show "120.0". positionIndex must
     * be a valid index into fare.getPlace(), and a non-numeric string throws
     * NumberFormatException.
     */
    private void performFareOperation(boolean fourSeaterSelected, int positionIndex) {
        if (fare == null)
            return;
        double distance = Double.parseDouble(fare.getPlace().get(positionIndex).getDistance());
        double dropChargeFourSeater = Double.parseDouble(fare.getPlace().get(positionIndex).getCharges().getCategory().getFourSeater().getDropCharge());
        double dropChargeSevenSeater = Double.parseDouble(fare.getPlace().get(positionIndex).getCharges().getCategory().getSevenSeater().getDropCharge());
        double totalFareFourSeater = (distance * dropChargeFourSeater);
        double totalFareSevenSeater = (distance * dropChargeSevenSeater);

        if (fourSeaterSelected) {
            routeFare.setText(String.valueOf(totalFareFourSeater));
            Log.d("TAGGGGG", "distance:  " + distance + "  dropChargeFourSeater:  " + dropChargeFourSeater + " totalFareFourSeater: " + totalFareFourSeater);
        } else {
            routeFare.setText(String.valueOf(totalFareSevenSeater));
            Log.d("TAGGGGG", "distance:  " + distance + "  dropChargeSevenSeater:  " + dropChargeSevenSeater + " totalFareSevenSeater: " + totalFareSevenSeater);
        }

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        yearfinal = year;
        // DatePicker months are zero-based, so adding 1 gives the calendar month, e.g. 0 becomes 1
        // for January.
        monthfinal = month + 1;
        dayfinal = day;

        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, MainActivity.this, hour, minute, DateFormat.is24HourFormat(this));
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        hourfinal = hour;
        minutefinal = minute;

        // Fields are joined without padding, so a minute of 5 shows as ":5" rather than ":05".
        show_time.setText(dayfinal + "/" + monthfinal + "/" + yearfinal + " At " + hourfinal + ":" + minutefinal);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.from_edit_text:
                // A new dialog is built on every tap, so it lists whatever fare data has loaded by
                // then.
                fromDialog = new FromDialog(MainActivity.this, MainActivity.this, fare);
                fromDialog.show();
                break;
            case R.id.to_edit_text:

                // The destination list opens only after a pickup is chosen and only when that
                // pickup is the university; otherwise the destination is fixed and the tap does
                // nothing.
                if (!isFromSelected)
                    break;
                if (isManiPalSelected) {
                    toDialog = new ToDialog(MainActivity.this, MainActivity.this, fare);
                    toDialog.show();
                    break;
                } else {
                    break;
                }
            default:
                break;
        }

    }

    public void request_ride_button(View v) {

        // Seater type sent to the server is 4 or 7, following the radio toggle.
        int seaterType;
        if (fourSeaterSelected) {
            seaterType = 4;
        } else {
            seaterType = 7;
        }

        // The booking is built from the displayed texts, so the fare sent is whatever routeFare
        // shows, and blank fields are sent as empty strings.
        String from_place = ((TextView) findViewById(R.id.from__place)).getText().toString();
        String to_Place = ((TextView) findViewById(R.id.to__place)).getText().toString();
        String bookingTime = ((TextView) findViewById(R.id.show_time)).getText().toString();
        String route_Fare = (((TextView) findViewById(R.id.fare)).getText().toString());

        String auth_token = SharedPreferenceHelper.getSharedPreferenceString(MainActivity.this, "login_token", null);

        // Without a stored login token the request is not sent and no message is shown.
        if (!TextUtils.isEmpty(auth_token)) {
            api.requestRide(seaterType, from_place, to_Place, bookingTime, route_Fare, auth_token).enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAGGGGG", "onResponseride: ");

                    // A successful reply resets the form, with the fare shown as "0.0".
                    if (response.isSuccessful()) {
                        from__place.setText(null);
                        to__place.setText(null);
                        routeFare.setText("0.0");
                        show_time.setText(null);
                        Toast.makeText(getApplicationContext(),"You will receive booking confirmation within Ten Minutes",Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Booking Failed!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("TAGGGGG", "onFailure: " + t.getMessage());
                    Toast.makeText(getApplicationContext(), "Booking Failed!", Toast.LENGTH_LONG).show();
                }
            });
        }

    }
}
