/*
 * Robolectric tests of sign-in, sign-up, forgot password and sign-out, driven through the real
 * screens. Each test scripts the mock Backend's replies by path and clicks buttons. It then reads
 * the requests that reached the server, in arrival order, with Backend.take and parses their form
 * bodies. Because the app's callbacks land on the main looper, Backend.await runs that looper
 * until a toast, a started activity or finishing shows up. setUp clears earlier replies and queued
 * requests and gives the device a fixed ANDROID_ID.
 */
package com.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The Robolectric application, used for preferences and the content resolver.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Fixed so that the device registration form can be checked for the value "device-1".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Opens a fresh sign-in screen, fills both fields and taps sign in; any requests this starts
     * are left for the caller to take.
     */
    private LoginActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.pno, phone);
        type(login, R.id.password, password);
        login.findViewById(R.id.sign_in).performClick();
        return login;
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signInRegistersTheDeviceAndOpensMain() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.ixveren");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Backend.reply("api/login/", "{\"status\":\"success\",\"token\":\"auth-1\"}");
        Backend.reply("api/registerDevice/", "{\"status\":\"success\"}");
        SharedPreferenceHelper.setSharedPreferenceString(app, "registration_token", "push-1");

        LoginActivity login = signIn("9000000001", "secret");

        // The login request reaches the server first and device registration second, so the two
        // takes read them in that order.
        Map<String, String> form = Backend.form(Backend.take());
        assertEquals("9000000001", form.get("user_phone"));
        assertEquals("secret", form.get("user_pass"));
        form = Backend.form(Backend.take());
        assertEquals("auth-1", form.get("auth_token"));
        assertEquals("device-1", form.get("device_id"));
        assertEquals("push-1", form.get("registration_id"));
        assertEquals("android", form.get("os_type"));
        // The main screen opens only after the replies are handled, so the test runs the looper
        // until a started activity appears.
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("auth-1", SharedPreferenceHelper.getSharedPreferenceString(app, "login_token", null));
        assertTrue(app.getSharedPreferences("com.ixveren.preferences", 0).getBoolean("is_user_login", false));
    }

    @Test
    public void blankSignInFieldsAreRefused() {
        // Each row holds the phone, the password and the expected alert. When both fields are
        // blank, one combined message is shown instead of the first field's.
        String[][] cases = {{"", "secret", "Contact Number cannot be blank"},
                {"9000000001", "", "Password cannot be blank"}, {"", "", "All fields are mandatory"}};
        for (String[] blank : cases) {
            signIn(blank[0], blank[1]);
            assertEquals(blank[2], alert());
        }
    }

    @Test
    public void signInFailsOnAWrongPasswordButNotBeforeTheDeviceTokenIsStored() throws Exception {
        Backend.reply("api/login/", "{\"status\":\"failure\"}");
        signIn("9000000001", "wrong");
        Backend.await(() -> "Sign In Failed!".equals(ShadowToast.getTextOfLatestToast()));
        // A "failure" status produces the toast and stores no login token.
        assertNull(SharedPreferenceHelper.getSharedPreferenceString(app, "login_token", null));

        Backend.reply("api/login/", "{\"status\":\"success\",\"token\":\"auth-1\"}");
        Backend.reply("api/registerDevice/", "{\"status\":\"success\"}");
        LoginActivity login = signIn("9000000001", "secret");
        // The failed attempt's login request is still queued, because nothing took it. The first
        // take drops it, the second drops the new login, and the third is the device registration.
        Backend.take();
        Backend.take();
        // No registration_token was stored in this test, so the form is expected to carry whatever
        // FirebaseInstanceId reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Backend.form(Backend.take()).get("registration_id"));
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("auth-1", SharedPreferenceHelper.getSharedPreferenceString(app, "login_token", null));
    }

    /**
     * The sign-up screen is built from the intent that the sign-in screen started, as a real tap
     * would do.
     */
    private SignUp openSignUp() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.sign_up).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUp.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SignUp.class, intent).setup().get();
    }

    @Test
    public void signUpSendsTheOtpAndRegisters() throws Exception {
        Backend.reply("api/requestOtp/", "{\"status\":\"success\"}");
        Backend.reply("api/register/", "{\"status\":\"success\",\"token\":\"auth-2\"}");
        SignUp signUp = openSignUp();
        type(signUp, R.id.pno, "9000000002");
        signUp.findViewById(R.id.request_otp).performClick();
        // Requesting the OTP sends only the contact number, as user_phone.
        assertEquals("9000000002", Backend.form(Backend.take()).get("user_phone"));
        Backend.await(() -> "OTP Sent!".equals(ShadowToast.getTextOfLatestToast()));

        type(signUp, R.id.name, "Asha");
        type(signUp, R.id.password, "secret");
        type(signUp, R.id.otp, "123456");
        signUp.findViewById(R.id.sign_up).performClick();
        Map<String, String> form = Backend.form(Backend.take());
        assertEquals("9000000002", form.get("user_phone"));
        assertEquals("secret", form.get("user_pass"));
        assertEquals("Asha", form.get("user_name"));
        assertEquals("123456", form.get("otp"));
        // A successful sign-up closes the screen, so the test waits until it is finishing.
        Backend.await(signUp::isFinishing);
    }

    @Test
    public void signUpRefusesBlankFieldsAndReportsAFailure() throws Exception {
        SignUp signUp = openSignUp();
        signUp.findViewById(R.id.request_otp).performClick();
        // With the phone blank, no OTP request is sent, and the alert names Contact Number.
        assertEquals("Contact Number cannot be blank", alert());
        type(signUp, R.id.name, "Asha");
        type(signUp, R.id.pno, "9000000002");
        type(signUp, R.id.password, "secret");
        signUp.findViewById(R.id.sign_up).performClick();
        // Name, number and password are set, so the first blank field reached is the OTP.
        assertEquals("OTP cannot be blank", alert());

        Backend.reply("api/register/", "{\"status\":\"failure\"}");
        type(signUp, R.id.otp, "000000");
        signUp.findViewById(R.id.sign_up).performClick();
        Backend.await(() -> "Sign Up Failed!".equals(ShadowToast.getTextOfLatestToast()));
        // A failed sign-up keeps the screen open for another try.
        assertFalse(signUp.isFinishing());
    }

    /** The text of a screen whose layout is a single TextView. */
    static String shownText(Activity screen) {
        // android.R.id.content holds the view set by setContentView, so its first child is the
        // layout's root.
        ViewGroup content = screen.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void forgotPasswordOpensItsScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.forgot_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        forgot_password screen = Robolectric.buildActivity(forgot_password.class, intent).setup().get();
        // The screen shows the forgot_password_text string as its only text.
        assertEquals(screen.getString(R.string.forgot_password_text), shownText(screen));
    }

    @Test
    public void signOutClearsTheSessionAndReturnsToSignIn() {
        SharedPreferenceHelper.setSharedPreferenceString(app, "login_token", "auth-1");
        SharedPreferenceHelper.setSharedPreferenceBoolean(app, "is_user_login", true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Signing out through the menu item must clear both the token and the sign-in flag.
        shadowOf(main).clickMenuItem(R.id.log_out);
        assertNull(SharedPreferenceHelper.getSharedPreferenceString(app, "login_token", null));
        assertFalse(app.getSharedPreferences("com.ixveren.preferences", 0).getBoolean("is_user_login", true));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // These flags replace the whole task, so Back cannot return to the main screen after
        // signing out.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
