/*
 * Runs the account flows end to end through AppDriver against the test server: sign-in with and
 * without OTP, mobile-number capture, password changes, one-touch login by fingerprint or device
 * credential, PDPA, log-out, account expiry and language. Each test opens a fresh AppDriver in
 * try-with-resources, so its server and in-flight calls close even when an assertion fails. The
 * static helpers below chain driver calls into user-level steps. grantLocation and
 * enrolFingerprint set device state through Robolectric shadows before the screens read it, and
 * the ScriptWebView shadow lets the pages loaded from the app's assets run their scripts.
 */
package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.Model.ExpandedMenuModel;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;
import com.cyvevia.medihub.View.LoginActivity;
import com.cyvevia.medihub.View.MainActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The account jobs past the first screens: OTP, password changes, one-touch login, drawer account screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTest.ScriptWebView.class)
public class AccountTest {

    /**
     * An OTP account: the code the server recorded for the member, looked up by a company/member
     * key, is typed into the OTP step. PDPA is then accepted, and the home screen's greeting
     * confirms the sign-in.
     */
    @Test
    public void otpAccountVerifiesItsMobileBeforeHome() {
        try (AppDriver app = AppDriver.start()) {
            // Location is granted first because the OTP request carries a location fix.
            grantLocation();
            signIn(app, "BETA", "EVA", "Passw0rd2");
            requestOtp(app);
            app.type(R.id.etOTP, app.server.otp("BETA/M200001"));
            app.click(R.id.btnNextOTP);
            app.waitFor("the PDPA statement", () -> app.dialogShowing(R.id.cb_accept));
            acceptPdpa(app);
            assertTrue(app.follow() instanceof MainActivity);
            app.waitForText("HELLO EVA NG!");
        }
    }

    /** Back closes the OTP step and its screen: the member stays signed out on the login screen. */
    @Test
    public void backClosesTheOtpStep() {
        try (AppDriver app = AppDriver.start()) {
            grantLocation();
            signIn(app, "BETA", "EVA", "Passw0rd2");
            requestOtp(app);
            // The OTP dialog is a DialogFragment added to the login fragment's child manager under
            // the tag "OTPDialog", so it is found there, not in the activity's manager.
            androidx.fragment.app.FragmentManager login = ((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager()
                    .getFragments().stream().filter(f -> f instanceof com.cyvevia.medihub.View.Fragment.LoginFragment).findFirst().get().getChildFragmentManager();
            ((androidx.fragment.app.DialogFragment) login.findFragmentByTag("OTPDialog")).requireDialog().onBackPressed();
            // Idling runs the pending fragment removal before the lookup below checks for it.
            app.idle();
            assertNull(login.findFragmentByTag("OTPDialog"));
            // The signed-in flag is still "false": dismissing the OTP step leaves no partly
            // signed-in state behind.
            assertEquals("false", pref("is_user_logged_in"));
        }
    }

    /** With location on but no fix yet, the OTP waits for the fix (no crash) and is sent once it comes. */
    @Test
    public void otpWaitsForTheFirstLocationFix() {
        try (AppDriver app = AppDriver.start()) {
            grantLocation();
            JobSteps.loseFix();
            signIn(app, "BETA", "EVA", "Passw0rd2");
            // The "Resend code" text marks the OTP step, reached while the fix is still missing.
            app.waitFor("the OTP step", () -> app.texts().contains("Resend code"));
            app.clickText("Resend code");
            settle();
            // No code is recorded on the server while the fix is missing; the request is held, not
            // failed.
            assertNull(app.server.otp("BETA/M200001"));
            // Granting location again delivers a fix, which releases the held OTP request.
            grantLocation();
            app.waitForText("OTP has been sent successfully to your registered contact.");
            // Every check let go of the location updates once the fix came.
            LocationManager manager = (LocationManager) app.activity.getSystemService(Context.LOCATION_SERVICE);
            assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        }
    }

    @Test
    public void firstOtpLoginRegistersTheMobileNumber() {
        try (AppDriver app = AppDriver.start()) {
            grantLocation();
            signIn(app, "BETA", "GRACE", "Passw0rd4");
            // A "+65" country code on screen marks the mobile-number step, shown to an account
            // with no mobile on record.
            app.waitFor("the mobile number step", () -> app.texts().contains("+65"));
            app.click(R.id.editCountryCode);
            app.clickText("+60 Malaysia");
            app.type(R.id.editMobile, "123456789");
            app.click(R.id.btnNextMobile);
            app.waitForText("OTP has been sent successfully to your registered contact.");
            app.clickText("OK");
            // The server keeps the country code and number joined: "+60" and "123456789" give
            // "+60123456789".
            assertEquals("+60123456789", app.server.account("BETA", "GRACE", "mobile"));
            app.type(R.id.etOTP, app.server.otp("BETA/M200020"));
            app.click(R.id.btnNextOTP);
            app.waitFor("the PDPA statement", () -> app.dialogShowing(R.id.cb_accept));
            acceptPdpa(app);
            assertTrue(app.follow() instanceof MainActivity);
            app.waitForText("HELLO GRACE KOH!");
        }
    }

    @Test
    public void otpStepChecksTheMobileTheCodeAndThePdpaTick() {
        try (AppDriver app = AppDriver.start()) {
            grantLocation();
            signIn(app, "BETA", "GRACE", "Passw0rd4");
            app.waitFor("the mobile number step", () -> app.texts().contains("+65"));
            // Next stays disabled while the mobile field is empty.
            assertFalse(app.view(R.id.btnNextMobile).isEnabled());
            app.type(R.id.editMobile, "123");
            app.click(R.id.btnNextMobile);
            app.waitForText("Invalid mobile number");
            app.clickText("OK");
            // The rejected number leaves the account's "mobNoCaptured" flag at "no" on the server.
            assertEquals("no", app.server.account("BETA", "GRACE", "mobNoCaptured"));
            app.type(R.id.editMobile, "91112222");
            app.click(R.id.btnNextMobile);
            app.waitForText("OTP has been sent successfully to your registered contact.");
            app.clickText("OK");
            // Next with an empty code field only sets a prompt as the field's hint.
            app.click(R.id.btnNextOTP);
            assertEquals("Please enter the one-time password.", ((android.widget.EditText) app.view(R.id.etOTP)).getHint().toString());
            String code = app.server.otp("BETA/M200020");
            // One of two fixed codes is typed, whichever differs from the real one, so this
            // attempt is always wrong.
            app.type(R.id.etOTP, code.equals("000000") ? "111111" : "000000");
            app.click(R.id.btnNextOTP);
            app.waitForText("Invalid OTP. Please try again.");
            app.clickText("OK");
            app.type(R.id.etOTP, code);
            app.click(R.id.btnNextOTP);
            app.waitFor("the PDPA statement", () -> app.dialogShowing(R.id.cb_accept));
            // Proceed without the tick is refused with a dialog.
            app.click(R.id.btnProceed);
            app.waitForText("Kindly accept this condition.");
            app.clickText("OK");
            // Closing the PDPA dialog without accepting signs the member out and leaves the login
            // screen open, not finishing.
            app.click(R.id.imgClose);
            assertEquals("false", pref("is_user_logged_in"));
            assertTrue(app.activity instanceof LoginActivity && !app.activity.isFinishing());
        }
    }

    @Test
    public void firstLoginChangesThePasswordThenAcceptsPdpaThenOffersOneTouch() {
        try (AppDriver app = AppDriver.start()) {
            grantLocation();
            enrolFingerprint();
            signIn(app, "ACME", "DAVID", "Welcome1");
            // For this account the main screen opens first, and the forced steps come over it in
            // order: mobile number, password change, then OTP.
            assertTrue(app.follow() instanceof MainActivity);
            app.waitFor("the mobile number step", () -> app.texts().contains("+65"));
            // settle runs the step's delayed start-up posts before the fields are filled.
            settle();
            app.type(R.id.editMobile, "98765432");
            app.click(R.id.btnNextMobile);
            app.type(R.id.txt_old_pwd, "Welcome1");
            app.type(R.id.txt_new_pwd, "Secure123");
            app.type(R.id.txt_verify_new_pwd, "Secure123");
            app.click(R.id.btnNextCP);
            app.waitForText("OTP has been sent successfully to your registered contact.");
            app.clickText("OK");
            app.type(R.id.etOTP, app.server.otp("ACME/M100010"));
            app.click(R.id.btnNextOTP);
            app.waitForText("Password Successfully Updated");
            // One OTP confirms both changes. The server then holds the new password, and the
            // mobile number with the step's default "+65" code in front.
            assertEquals("Secure123", app.server.account("ACME", "DAVID", "password"));
            assertEquals("+6598765432", app.server.account("ACME", "DAVID", "mobile"));
            app.clickText("OK");
            app.waitFor("the PDPA statement", () -> app.dialogShowing(R.id.cb_accept));
            acceptPdpa(app);
            // With a finger enrolled, the one-touch offer follows the PDPA acceptance.
            app.waitFor("the one-touch offer", () -> app.dialogShowing(R.id.fm_touch_ok));
            app.click(R.id.fm_touch_ok);
            app.waitForText("HELLO DAVID LIM!");
        }
    }

    @Test
    public void oneTouchLoginIsTurnedOnThenSignsInWithAFingerprint() {
        try (AppDriver app = AppDriver.start()) {
            enrolFingerprint();
            home(app, "ACME", "ALICE", "Passw0rd1");
            menu(app, "Touch ID");
            app.click(R.id.rlt_toggle_one_touch);
            // Turning one-touch on saves "yes" under a per-account key: "touch_1" for the account
            // used here, while the device-credential test shows its second saved account under
            // "touch_2".
            assertEquals("yes", pref("touch_1"));
            signOut(app);
            app.click(R.id.ib_fingerPrint);
            // The shadow fingerprint manager reports success to the callback the app registered
            // when the button was tapped.
            fingerprints().authenticationSucceeds();
            assertTrue(app.follow() instanceof MainActivity);
            // The greeting on the home screen shows the fingerprint signed in the account that
            // turned one-touch on.
            app.waitForText("HELLO ALICE TAN!");
        }
    }

    @Test
    public void oneTouchLoginTurnedOffHidesTheFingerprintButton() {
        try (AppDriver app = AppDriver.start()) {
            enrolFingerprint();
            home(app, "ACME", "ALICE", "Passw0rd1");
            menu(app, "Touch ID");
            app.click(R.id.rlt_toggle_one_touch);
            // settle lets the first toggle's work finish before the second tap turns one-touch off
            // again.
            settle();
            app.click(R.id.rlt_toggle_one_touch);
            assertEquals("no", pref("touch_1"));
            // Turning it off also stores "cancel" under "touch", and the login screen then keeps
            // the fingerprint button hidden.
            assertEquals("cancel", pref("touch"));
            signOut(app);
            assertFalse(app.view(R.id.ib_fingerPrint).isShown());
        }
    }

    @Test
    public void withoutAnEnrolledFingerTheDeviceCredentialSignsInTheSecondSavedAccount() {
        try (AppDriver app = AppDriver.start()) {
            grantLocation();
            enrolFingerprint();
            home(app, "ACME", "ALICE", "Passw0rd1");
            // The first account signs out before the second one signs in, so the device holds two
            // accounts and the second has its own one-touch key.
            signOut(app);
            loginWithOtp(app, "BETA", "EVA", "Passw0rd2", "BETA/M200001");
            menu(app, "Touch ID");
            app.click(R.id.rlt_toggle_one_touch);
            assertEquals("yes", pref("touch_2"));
            signOut(app);
            // With no finger enrolled but a secure lock screen, tapping the button starts the
            // system's confirm-credential screen for a result instead.
            fingerprints().setHasEnrolledFingerprints(false);
            ((org.robolectric.shadows.ShadowKeyguardManager) org.robolectric.shadow.api.Shadow.extract(
                    RuntimeEnvironment.getApplication().getSystemService(android.app.KeyguardManager.class))).setIsDeviceSecure(true);
            app.click(R.id.ib_fingerPrint);
            android.content.Intent prompt = shadowOf(app.activity).getNextStartedActivityForResult().intent;
            assertEquals(android.app.KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, prompt.getAction());
            // RESULT_OK is fed back as if the user had passed the lock screen.
            shadowOf(app.activity).receiveResult(prompt, android.app.Activity.RESULT_OK, null);
            settle();
            // The second account needs OTP, so the credential sign-in reaches the sent-code
            // dialog; the stored id then shows which account it used.
            requestOtp(app);
            assertEquals("EVA", pref("id"));
        }
    }

    @Test
    public void passwordChangeFromTheDrawerAsksForAnOtpWhenOtpIsOn() {
        try (AppDriver app = AppDriver.start()) {
            grantLocation();
            loginWithOtp(app, "BETA", "EVA", "Passw0rd2", "BETA/M200001");
            menu(app, "Change password");
            settle();
            // Location on but no fix yet: the OTP waits for the fix (no crash).
            JobSteps.loseFix();
            fillPasswords(app, "Passw0rd2", "Newpass12", "Newpass12");
            settle();
            // The fix arrives only after the form was sent, so the OTP request that waited for it
            // goes out now.
            grantLocation();
            app.waitForText("OTP has been sent successfully to your registered contact.");
            app.clickText("OK");
            app.type(R.id.etOTP, app.server.otp("BETA/M200001"));
            app.click(R.id.btnNextOTP);
            app.waitForText("Password Successfully Updated");
            assertEquals("Newpass12", app.server.account("BETA", "EVA", "password"));
            app.clickText("OK");
            app.waitForText("HELLO EVA NG!");
        }
    }

    @Test
    public void passwordChangeKeepsThePasswordRules() {
        try (AppDriver app = AppDriver.start()) {
            home(app, "ACME", "ALICE", "Passw0rd1");
            menu(app, "Change password");
            settle();
            fillPasswords(app, "Passw0rd1", "short1", "short1");
            // A new password under 8 characters is refused with the list of password rules.
            app.waitForText("\u2022 a minimum of 8 characters");
            app.clickText("OK");
            fillPasswords(app, "Passw0rd1", "Passw0rd1", "Passw0rd1");
            app.waitForText("New password cannot be the same as the old password.");
            app.clickText("OK");
            fillPasswords(app, "Passw0rd1", "Newpass12", "Newpass13");
            // A confirmation that differs from the new password shows an inline message instead of
            // a dialog.
            assertTrue(app.view(R.id.tv_password_not_match).isShown());
            fillPasswords(app, "Wrong1234", "Newpass12", "Newpass12");
            app.waitForText("Current password is incorrect");
            app.clickText("OK");
            // None of the refused attempts changed the password held on the server.
            assertEquals("Passw0rd1", app.server.account("ACME", "ALICE", "password"));
            fillPasswords(app, "Passw0rd1", "Newpass12", "Newpass12");
            app.waitForText("Password Successfully Updated");
            assertEquals("Newpass12", app.server.account("ACME", "ALICE", "password"));
        }
    }

    @Test
    public void pdpaAcknowledgementIsReadFromTheDrawer() {
        try (AppDriver app = AppDriver.start()) {
            home(app, "ACME", "ALICE", "Passw0rd1");
            menu(app, "Data protection notice");
            app.waitForText("I consent to the collection, use and disclosure of my personal data by Acme Engineering Pte Ltd");
            // Back leaves the notice and returns to the home screen.
            app.activity.onBackPressed();
            app.waitForText("HELLO ALICE TAN!");
        }
    }

    @Test
    public void logOutAsksFirstFromBackTheHomeTileAndTheDrawer() {
        try (AppDriver app = AppDriver.start()) {
            home(app, "ACME", "ALICE", "Passw0rd1");
            // Back on the home screen asks before logging out instead of leaving; STAY SIGNED IN
            // keeps the member in.
            app.activity.onBackPressed();
            app.waitForText("Are you sure you want to log out?");
            app.clickText("STAY SIGNED IN");
            // "Log out" is the home tile's label; the drawer's entry is "Log out of MediHub", used
            // by signOut.
            app.clickText("Log out");
            app.waitForText("Are you sure you want to log out?");
            app.clickText("STAY SIGNED IN");
            assertTrue(app.activity instanceof MainActivity && !app.activity.isFinishing());
            signOut(app);
            assertEquals("false", pref("is_user_logged_in"));
            // With the flag false, a fresh launch routes to the login screen.
            assertTrue(app.launch() instanceof LoginActivity);
        }
    }

    @Test
    public void expiredAccountIsSignedOutWhenHomeReloads() {
        try (AppDriver app = AppDriver.start()) {
            home(app, "ACME", "ALICE", "Passw0rd1");
            // A past expiry date set on the server takes effect when the home screen next loads
            // the member.
            app.server.setAccount("ACME", "ALICE", "expiryDate", "01/01/2020");
            menu(app, "Home");
            app.waitForText("Please note that your MediHub account has expired. For enquiries, please contact the MediHub hotline.");
            app.clickText("OK");
            assertTrue(app.follow() instanceof LoginActivity);
        }
    }

    @Test
    public void endedSessionOrLostConnectionSignsOut() {
        try (AppDriver app = AppDriver.start()) {
            home(app, "ACME", "ALICE", "Passw0rd1");
            // A request whose session the server no longer knows: the svc client reports it.
            ApiClients.getSvcClient().create(MediHubApiService.class)
                    .getFamilyMembers("Bearer ended", "004", "M100001", "ACME", "EMP", "", "", "Howden").enqueue(new retrofit2.Callback<com.cyvevia.medihub.Model.LFMemberListReturnObj>() {
                        public void onResponse(retrofit2.Call<com.cyvevia.medihub.Model.LFMemberListReturnObj> call, retrofit2.Response<com.cyvevia.medihub.Model.LFMemberListReturnObj> response) { }
                        public void onFailure(retrofit2.Call<com.cyvevia.medihub.Model.LFMemberListReturnObj> call, Throwable t) { }
                    });
            // The dialog comes from the app's own handling of the ended session; the empty
            // callbacks above play no part in it.
            app.waitForText("Your session has expired. Please sign in again.");
            app.clickText("OK");
            assertTrue(app.follow() instanceof LoginActivity);
            assertEquals("false", pref("is_user_logged_in"));

            home(app, "ACME", "ALICE", "Passw0rd1");
            android.content.Intent lost = new android.content.Intent(app.activity, MainActivity.class)
                    .putExtra("from_connection", "yes").putExtra("message", "Connection lost. Please log in again.");
            // onNewIntent is protected, so it is called by reflection, as the system would call it
            // for a new intent to the running activity.
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(app.activity, "onNewIntent",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent.class, lost));
            app.waitForText("Connection lost. Please log in again.");
            app.clickText("OK");
            assertTrue(app.follow() instanceof LoginActivity);
            // This sign-out also changes the stored id, which now reads "defaultValue".
            assertEquals("defaultValue", pref("id"));
        }
    }

    @Test
    public void languageIsSwitchedFromTheToolbar() {
        try (AppDriver app = AppDriver.start()) {
            home(app, "ACME", "ALICE", "Passw0rd1");
            // Each row holds the label tapped in the language list, the value saved under
            // LanguagePrefKey, the toolbar's short label, and the drawer's home entry in that
            // language. English comes last, so the run ends in the language it started in.
            String[][] choices = {{"\u7e41\u9ad4\u4e2d\u6587", "TCN", "\u7e41\u4f53", "\u4e3b\u9801"}, {"\u7b80\u4f53\u4e2d\u6587", "SCN", "\u7b80\u4f53", "\u4e3b\u9875"},
                    {"Bahasa Melayu", "MAY", "BM", "Laman utama"}, {"\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "TA", "\u0b85", "\u0bae\u0bc1\u0b95\u0baa\u0bcd\u0baa\u0bc1"}, {"English", "EN", "EN", "Home"}};
            for (String[] choice : choices) {
                app.click(R.id.tv_language);
                app.clickText(choice[0]);
                assertEquals(choice[1], pref("LanguagePrefKey"));
                assertEquals(choice[2], ((android.widget.TextView) app.view(R.id.tv_language)).getText().toString());
                assertTrue(menuLabels(app).contains(choice[3]));
            }
        }
    }

    // ---- steps ------------------------------------------------------------------------------

    /** Types the credentials on the login screen (reached from the start) and taps LOGIN. */
    static void signIn(AppDriver app, String company, String user, String password) {
        // The first launch may land on a screen other than login, such as the first-launch
        // tutorial; a second launch then reaches the login screen.
        if (!(app.launch() instanceof LoginActivity)) app.launch();
        app.type(R.id.txt_input_company_id, company);
        app.type(R.id.txt_login_member, user);
        app.type(R.id.txt_input_password, password);
        app.click(R.id.txt_login);
    }

    /**
     * The OTP dialog asks for a code as it opens, also when the SMS Retriever can't start (it needs
     * Google Play services, absent here).
     */
    static void requestOtp(AppDriver app) {
        // As the OTP dialog opens it requests a code; the sent-code dialog that answers is closed
        // here.
        app.waitForText("OTP has been sent successfully to your registered contact.");
        app.clickText("OK");
    }

    /** Signs in an account without OTP and closes the welcome note over the home screen. */
    static void home(AppDriver app, String company, String user, String password) {
        app.login(company, user, password);
        app.waitFor("the home screen", () -> app.texts().contains("HELLO"));
        welcomed(app);
    }

    /** The first-login note ("You have signed in successfully.") closed, once the drawer is built. */
    static void welcomed(AppDriver app) {
        // A set adapter means the home screen has built its drawer. When "is_login_dialog_shown"
        // is already "true", there is no welcome note to close.
        app.waitFor("the drawer", () -> ((ExpandableListView) app.activity.findViewById(R.id.navigationmenu)).getExpandableListAdapter() != null);
        if (pref("is_login_dialog_shown").equals("true")) return;
        app.waitForText("You have signed in successfully.");
        // The home screen shows the note once per member load that ends before OK; after OK a member
        // whose plan pays claims to a bank account is told whether one is on record.
        boolean bankCheck = false;
        for (com.cyvevia.medihub.Model.MobileUser user : com.cyvevia.medihub.Utils.RealmDbHelper.getInstance().queryMobileUsers()) {
            com.cyvevia.medihub.Model.Patient patient = com.cyvevia.medihub.Utils.RealmDbHelper.getInstance().getPatientByMemberId(user.getRegTo());
            // Any saved user whose patient record has bank details makes the bank-details note due
            // after OK.
            bankCheck |= patient != null && patient.isHasbankDetails();
        }
        // Loops until 20 rounds in a row find nothing to close, about 1 s at 50 ms of looper time
        // plus 50 ms of sleep each, but never while the bank note is still due. Each dialog closed
        // resets the count. Past 300 idle rounds, about 15 s, waiting for the bank note fails.
        for (int quiet = 0; quiet < 20 || bankCheck; ) {
            String shown = app.texts();
            if (shown.contains("You have signed in successfully.")) {
                app.click(R.id.tvOK);
                quiet = 0;
            } else if (shown.contains("We have your bank details on record.")) {
                app.clickText("OK");
                bankCheck = false;
                quiet = 0;
            } else {
                app.idle();
                sleep(50);
                quiet++;
                if (quiet > 300) throw new AssertionError("no bank check after the welcome note; the screen shows: " + shown);
            }
        }
    }

    /** Signs in an OTP account: the code the server sent, then the PDPA statement, then home. */
    static void loginWithOtp(AppDriver app, String company, String user, String password, String otpKey) {
        // Unlike home, this path ends with the OTP code, PDPA and the follow to MainActivity
        // before the welcome note.
        signIn(app, company, user, password);
        requestOtp(app);
        app.type(R.id.etOTP, app.server.otp(otpKey));
        app.click(R.id.btnNextOTP);
        app.waitFor("the PDPA statement", () -> app.dialogShowing(R.id.cb_accept));
        acceptPdpa(app);
        assertTrue(app.follow() instanceof MainActivity);
        app.waitFor("the home screen", () -> app.texts().contains("HELLO"));
        welcomed(app);
    }

    static void fillPasswords(AppDriver app, String old, String fresh, String verify) {
        app.type(R.id.txt_old_pwd, old);
        app.type(R.id.txt_new_pwd, fresh);
        app.type(R.id.txt_verify_new_pwd, verify);
        // Only the tap is made here; callers wait for whatever the form shows next.
        app.click(R.id.btnNextCP);
    }

    /** The drawer's labels, top to bottom. */
    static java.util.List<String> menuLabels(AppDriver app) {
        ExpandableListView menu = app.activity.findViewById(R.id.navigationmenu);
        java.util.List<String> labels = new java.util.ArrayList<>();
        // Only top-level group rows are read, so sub-entries never appear among the labels.
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount(); g++) {
            labels.add(((ExpandedMenuModel) menu.getExpandableListAdapter().getGroup(g)).getMenuName());
        }
        return labels;
    }

    /** Opens the drawer and taps the entry with this label. */
    static void menu(AppDriver app, String label) {
        ExpandableListView menu = app.activity.findViewById(R.id.navigationmenu);
        // indexOf gives the first group with that exact label, or -1, which the assertion reports
        // with the labels found.
        int group = menuLabels(app).indexOf(label);
        assertTrue("no \"" + label + "\" in the drawer: " + menuLabels(app), group >= 0);
        ((androidx.drawerlayout.widget.DrawerLayout) app.activity.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START);
        app.idle();
        // The row is built from the adapter because the list may not have laid it out.
        // performItemClick with the group's flat position and id reaches the same listener as a
        // real tap.
        View row = menu.getExpandableListAdapter().getGroupView(group, false, null, menu);
        menu.performItemClick(row, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        app.idle();
    }

    /** Drawer "Log out of MediHub", confirmed: back on the login screen. */
    static void signOut(AppDriver app) {
        menu(app, "Log out of MediHub");
        app.waitForText("Are you sure you want to log out?");
        // The confirm button's text is upper-case "LOG OUT", matched exactly.
        app.clickText("LOG OUT");
        assertTrue(app.follow() instanceof LoginActivity);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static String pref(String key) {
        return PrefUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    static void acceptPdpa(AppDriver app) {
        ((android.widget.CheckBox) app.view(R.id.cb_accept)).setChecked(true);
        app.click(R.id.btnProceed);
        app.click(R.id.tvOK);
    }

    /** A second passes on the device, as while the user reads the screen (the screens start timers). */
    static void settle() {
        // Advances the main looper's clock two seconds, running every post due in that time; work
        // on real background threads does not move with it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** The device has a fingerprint sensor with one finger enrolled, and the app may use it. */
    static void enrolFingerprint() {
        Application application = RuntimeEnvironment.getApplication();
        // The permission, the detected hardware and one enrolled finger are what the fingerprint
        // manager reports when the app checks it.
        shadowOf(application).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setDefaultFingerprints(1);
    }

    static org.robolectric.shadows.ShadowFingerprintManager fingerprints() {
        return org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
    }

    /** The device allows location and has a network fix, which the OTP request sends. */
    static void grantLocation() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1.3521);
        fix.setLongitude(103.8198);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation makes the fix the network provider's last known location and delivers
        // it to any listener already registered.
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * A WebView whose page scripts run, as a browser's would: the scripts of a page loaded from the
     * app's assets run in Rhino (with the two browser functions the pages use), and
     * evaluateJavascript hands the result to its callback as JSON, on the main thread.
     */
    @Implements(WebView.class)
    public static class ScriptWebView extends ShadowWebView {
        /**
         * A small browser environment: window is the global object, TextEncoder encodes UTF-8
         * through the encodeURIComponent/unescape pairing, and btoa base64-encodes through Java
         * over ISO-8859-1 bytes, so each char below 256 becomes one byte.
         */
        private static final String BROWSER = "var window = this;"
                + "function TextEncoder() {}"
                + "TextEncoder.prototype.encode = function (s) { var b = unescape(encodeURIComponent(s)); var a = new Uint8Array(b.length);"
                + " for (var i = 0; i < b.length; i++) a[i] = b.charCodeAt(i); return a; };"
                + "function btoa(s) { return String(java.util.Base64.getEncoder().encodeToString(new java.lang.String(s).getBytes('ISO-8859-1'))); }";
        private Scriptable scope;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            String asset = "file:///android_asset/";
            // URLs outside the assets get only the normal shadow behaviour, and no script runs.
            if (!url.startsWith(asset)) return;
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.substring(asset.length()))) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                org.mozilla.javascript.Context cx = enter();
                try {
                    // Each asset load starts a fresh scope, so nothing from the previous page
                    // survives.
                    scope = cx.initStandardObjects();
                    cx.evaluateString(scope, BROWSER, "browser", 1, null);
                    // Scripts are found by the literal "<script>" tag, so a tag with attributes is
                    // not matched. Each body runs in page order in the shared scope, and 8 is the
                    // length of "<script>".
                    for (int at = html.indexOf("<script>"); at >= 0; at = html.indexOf("<script>", at + 1)) {
                        cx.evaluateString(scope, html.substring(at + 8, html.indexOf("</script>", at)), url, 1, null);
                    }
                } finally {
                    org.mozilla.javascript.Context.exit();
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            // Before any asset page has loaded, or with no callback, the script is not run.
            if (scope == null || callback == null) return;
            org.mozilla.javascript.Context cx = enter();
            String json;
            try {
                Object result = cx.evaluateString(scope, script, "evaluateJavascript", 1, null);
                // A string result is JSON-quoted as a WebView returns it, so abc arrives as "abc"
                // with the quotes. Any other result arrives as null, and with HTML escaping off,
                // characters such as < stay as they are.
                json = result instanceof CharSequence ? new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(result.toString()) : "null";
            } finally {
                org.mozilla.javascript.Context.exit();
            }
            // The callback is posted to the main looper, so it runs only when the test idles the
            // looper, not inside this call.
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(json));
        }

        private static org.mozilla.javascript.Context enter() {
            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
            cx.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
            // Level -1 runs Rhino in interpreted mode, which generates no JVM classes for the
            // scripts.
            cx.setOptimizationLevel(-1);
            return cx;
        }
    }
}
