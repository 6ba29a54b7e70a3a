package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;


import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.Messaging.NotificationServiceExtension;
import com.cyvevia.medihub.Model.DA.DACountryListReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.DA.DAAllergiesFragment;
import com.cyvevia.medihub.View.Fragment.DA.DACalendarScheduleFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAConsultDetailFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAConsultationFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAGeneralPractitionerFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAHistoryFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAPaymentConfirmedFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAPreferredProvidedFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAPrescriptionExplanationFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAProfileFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAServicesFragment;
import com.cyvevia.medihub.View.Fragment.DA.DASymptomsFragment;
import com.cyvevia.medihub.View.Fragment.DA.DATakeMedicationFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAUpAppointmentFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAVerifyIdentityFragment;
import com.cyvevia.medihub.View.MainActivity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Steps of the virtual clinic jobs: reaching the clinic, and what the screens ask of the member. */
final class VirtualClinicSteps {

    private VirtualClinicSteps() {
    }

    /** ALICE's family as the member chooser shows them. */
    static final String ALICE = "ALICE TAN (***345D)";
    static final String BEN = "BEN TAN (***321H)";

    /** Signs ALICE in, lets the home screen settle and opens the virtual clinic for the member. */
    static void openClinic(AppDriver app, String member) {
        openMemberList(app);
        app.clickText(member);
        app.click(R.id.btnSelectDA);
    }

    /** Signs ALICE in, lets the home screen settle and taps the virtual clinic tile. */
    static void openMemberList(AppDriver app) {
        app.login("ACME", "ALICE", "Passw0rd1");
        app.waitForText("Panel clinics");
        settle(app, "You have signed in successfully.", "We have your bank details on record.");
        app.clickText("Panel clinics");
        app.clickText("Virtual clinic");
        app.waitFor("the member list", () -> app.dialogShowing(R.id.rvDAMember));
    }

    /** From the services: see an available GP now, up to the symptoms' suggestions. */
    static void toGpNowSymptoms(AppDriver app) {
        waitForScreen(app, DAServicesFragment.class);
        app.click(R.id.ln_da_gp);
        waitForScreen(app, DAGeneralPractitionerFragment.class);
        app.click(R.id.ln_da_available_gp);
        app.waitFor("the disclaimer", () -> app.dialogShowing(R.id.btnGotIt));
        app.click(R.id.btnGotIt);
        waitForScreen(app, DASymptomsFragment.class);
        app.waitForText("Cough");
    }

    /** From the services: see an available GP now, with a cough, no allergies, no medication. */
    static void seeGpNow(AppDriver app) {
        toGpNowSymptoms(app);
        app.clickText("Cough");
        noAllergiesNoMedication(app);
        app.click(R.id.btn_next);
        waitForScreen(app, DAConsultationFragment.class);
    }

    /** From the chosen symptoms: no allergies, then no medication chosen on the medication step. */
    static void noAllergiesNoMedication(AppDriver app) {
        app.click(R.id.btn_next);
        waitForScreen(app, DAAllergiesFragment.class);
        ((RadioButton) app.view(R.id.rcA2)).setChecked(true);
        app.click(R.id.btn_next);
        waitForScreen(app, DATakeMedicationFragment.class);
        ((RadioButton) app.view(R.id.rcT2)).setChecked(true);
    }

    /** On the booking calendar: the second time of the day shown, then Next. */
    static void chooseSecondTime(AppDriver app) {
        RecyclerView times = app.view(R.id.rv_da_time);
        app.waitFor("the times", () -> times.getAdapter() != null && times.getAdapter().getItemCount() > 1);
        times.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.waitFor("a time chosen", () -> app.view(R.id.rl_next).isEnabled());
        app.click(R.id.rl_next);
    }

    /** BEN searches the doctors to book a GP with, up to Dr Marcus Chia in the list. */
    static void searchDoctors(AppDriver app) {
        openClinic(app, BEN);
        waitForScreen(app, DAServicesFragment.class);
        app.click(R.id.ln_da_gp);
        waitForScreen(app, DAGeneralPractitionerFragment.class);
        app.click(R.id.ln_da_search_gp);
        waitForScreen(app, DAPreferredProvidedFragment.class);
        app.waitForText("Dr Marcus Chia");
    }

    /** BEN's upcoming appointments, up to the one with Nurul Huda. */
    static void openAppointments(AppDriver app) {
        openClinic(app, BEN);
        waitForScreen(app, DAServicesFragment.class);
        app.clickText("Appointments");
        waitForScreen(app, DAUpAppointmentFragment.class);
        app.waitForText("Nurul Huda");
    }

    /** BEN's virtual clinic profile. */
    static void openProfile(AppDriver app) {
        openClinic(app, BEN);
        waitForScreen(app, DAServicesFragment.class);
        app.clickText("Profile");
        waitForScreen(app, DAProfileFragment.class);
    }

    /** From a consultation: its prescription bought with benefits, delivered tomorrow at the second time. */
    static void buyPrescriptionWithBenefits(AppDriver app) {
        app.click(R.id.rlt_prescription_buy);
        waitForScreen(app, DAPrescriptionExplanationFragment.class);
        app.waitForText("Paracetamol 500mg tablet");
        app.click(R.id.rl_p_next);
        app.waitFor("the delivery", () -> app.view(R.id.ln_delivery).getVisibility() == View.VISIBLE);
        app.click(R.id.tv_tomorrow);
        RecyclerView times = app.view(R.id.rv_da_time);
        times.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.idle();
        app.click(R.id.rl_next);
        app.waitForText("Accept & Pay with Benefits");
        app.click(R.id.rl_accept_pay);
        waitForScreen(app, DAPaymentConfirmedFragment.class);
    }

    /** BEN books Dr Marcus Chia, searched for, at his second time, up to the symptoms step. */
    static void bookMarcusChiaToSymptoms(AppDriver app) {
        searchDoctors(app);
        app.clickText("Dr Marcus Chia");
        app.click(R.id.rlt_select);
        waitForScreen(app, DACalendarScheduleFragment.class);
        chooseSecondTime(app);
        app.waitFor("the disclaimer", () -> app.dialogShowing(R.id.btnGotIt));
        app.click(R.id.btnGotIt);
        waitForScreen(app, DASymptomsFragment.class);
    }

    /** BEN's earlier consultation with the doctor, opened from the clinic's history. */
    static void openConsultation(AppDriver app, String doctor) {
        openClinic(app, BEN);
        waitForScreen(app, DAServicesFragment.class);
        app.clickText("History");
        waitForScreen(app, DAHistoryFragment.class);
        app.waitForText(doctor);
        clickInRow(app, R.id.rv_da_history, doctor, R.id.rlt_view_consultation);
        waitForScreen(app, DAConsultDetailFragment.class);
    }

    /** From the chosen doctor's time and a symptom, through the benefits summary, up to the booking. */
    static void chosenDoctorToVerifyIdentity(AppDriver app) {
        addTag(app, R.id.editSymptoms, "Rash");
        noAllergiesNoMedication(app);
        app.click(R.id.btn_next);
        payWithBenefits(app);
    }

    /** On the consultation's fee: paid with benefits, up to the booking. */
    static void payWithBenefits(AppDriver app) {
        waitForScreen(app, DAConsultationFragment.class);
        app.click(R.id.rl_pay_company_benefit);
        app.waitFor("the summary", () -> app.dialogShowing(R.id.rl_accept_pay));
        app.click(R.id.rl_accept_pay);
        waitForScreen(app, DAVerifyIdentityFragment.class);
    }

    /**
     * Waits until no progress dialog has shown for a while, tapping OK on the notices the home
     * screen shows meanwhile and declining its location prompt.
     */
    static void settle(AppDriver app, String... notices) {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 30; i++) {
            app.idle();
            denyPermissions(app);
            String texts = app.texts();
            boolean notice = false;
            for (String n : notices) notice |= texts.contains(n);
            if (notice) {
                app.clickText("OK");
                quiet = 0;
            } else if (loading()) {
                quiet = 0;
            } else {
                quiet++;
            }
            sleep(50);
        }
        if (quiet < 30) throw new AssertionError("the screen did not settle; it shows: " + app.texts());
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /** The member declines the permission prompt showing (the home screen asks for the location). */
    static void denyPermissions(AppDriver app) {
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        if (request != null && ANSWERED.add(request)) {
            answer(app, request.requestCode, new Intent());
        }
    }

    /** The member allows what the screen asks for now. */
    static void allowPermissions(AppDriver app) {
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertTrue("no permission asked", request != null && ANSWERED.add(request));
        shadowOf(app.activity.getApplication()).grantPermissions(request.requestedPermissions);
        answer(app, request.requestCode, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[request.requestedPermissions.length]));
    }

    /** The system's prompt returns to the activity (as Activity.dispatchActivityResult hands it on). */
    private static void answer(AppDriver app, int requestCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(Activity.class, app.activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, requestCode), ClassParameter.from(Intent.class, data));
        app.idle();
    }

    private static final Set<ShadowActivity.PermissionsRequest> ANSWERED = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Waits until the screen is the one shown in the activity's frame. */
    static void waitForScreen(AppDriver app, Class<?> screen) {
        app.waitFor(screen.getSimpleName(), () -> screen.isInstance(app.fragment()) && app.fragment().isResumed());
    }

    /** Types the name or code and taps the suggestion that matches, as the member does. */
    static void pick(AppDriver app, int id, String text) {
        AutoCompleteTextView field = app.view(id);
        app.waitFor("the suggestions", () -> field.getAdapter() != null);
        field.setText(text);
        int[] found = {-1};
        app.waitFor("the suggestion " + text, () -> {
            ListAdapter adapter = field.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                DACountryListReturnObj item = (DACountryListReturnObj) adapter.getItem(i);
                if (text.equals(item.getFullName()) || text.equals(item.getIdd())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        ListView list = new ListView(app.activity);
        list.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(list, null, found[0], found[0]);
        app.idle();
    }

    /** Taps the view in the list's row that shows the text. */
    static void clickInRow(AppDriver app, int list, String text, int id) {
        RecyclerView rows = app.view(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (shows(row, text)) {
                View target = row.findViewById(id);
                assertTrue("no shown view in the row of " + text, target != null && target.isShown());
                target.performClick();
                app.idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + "; the screen shows: " + app.texts());
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Adds an entry the way the keyboard's search key does. */
    static void addTag(AppDriver app, int id, String text) {
        EditText field = app.view(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();
    }

    /** Answers the gallery the screen opened with a picture of an ID card. */
    static void pickPicture(AppDriver app) throws IOException {
        File file = new File(app.activity.getCacheDir(), "id-card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult request = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.idle();
    }

    /** Sends one api2.php operation to the server as another client would; returns the reply. */
    static String serverCall(AppDriver app, String method, String params) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(app.server.url() + "/api2.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(("{\"method\":\"" + method + "\",\"params\":" + params + "}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The member's search for a GP started earlier (on another device, say). */
    static void startSearchForGp(AppDriver app, String patientId) throws IOException {
        serverCall(app, "/consult/searchForGP", "{\"consultType\":\"GP\",\"patientDetails\":{\"patientId\":\"" + patientId + "\",\"symptoms\":[\"Fever\"]}}");
    }

    /**
     * A push from the virtual clinic arrives while the app is open: OneSignal hands it to the app's
     * notification extension, as on a device. The data are key, value, key, value...
     */
    static void push(AppDriver app, String... data) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < data.length; i += 2) json.put(data[i], data[i + 1]);
        new NotificationServiceExtension().remoteNotificationReceived(app.activity, new OSNotificationReceivedEvent(new OSNotification(json)));
        app.idle();
    }

    /** Waits for the app to hand an intent with the action to another app (the rest are passed over). */
    static Intent waitForStarted(AppDriver app, String action) {
        Intent[] found = {null};
        app.waitFor(action, () -> {
            for (Intent next; (next = shadowOf(app.activity).getNextStartedActivity()) != null; ) {
                if (action.equals(next.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** MainActivity (single task) starts itself again: the running one gets the intent. */
    static void followRelaunch(AppDriver app) {
        app.waitFor("the relaunch", () -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Intent relaunch = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.activity, relaunch);
        app.idle();
    }

    /** The member turns the phone: the activity is built again from its saved state. */
    static void turnPhone(AppDriver app) {
        Configuration turned = new Configuration(app.activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        ActivityController<Activity> screen = ReflectionHelpers.getField(shadowOf(app.activity), "controller");
        app.activity = screen.configurationChange(turned).get();
        app.idle();
    }

    /** The member taps the view and turns the phone before the app has its answer, which then comes in. */
    static void turnPhoneWhileAsking(AppDriver app, View tapped) {
        tapped.performClick();
        turnPhone(app);
        sleep(1000);
        app.idle();
    }

    /** The member switches to another app for the given seconds, then comes back. */
    static void leaveApp(AppDriver app, int seconds) {
        ActivityController<Activity> screen = ReflectionHelpers.getField(shadowOf(app.activity), "controller");
        screen.pause().saveInstanceState(new Bundle()).stop();
        for (int i = 0; i < seconds * 20; i++) app.idle();
        screen.restart().resume();
        app.idle();
    }

    /**
     * The member taps the view and switches to another app, then comes back: the answers come in
     * meanwhile (the tap is made once the app is in the background, so that no answer, however
     * quick, comes before).
     */
    static void leaveAppWhileAsking(AppDriver app, View tapped) {
        ActivityController<Activity> screen = ReflectionHelpers.getField(shadowOf(app.activity), "controller");
        screen.pause().saveInstanceState(new Bundle()).stop();
        tapped.performClick();
        for (int i = 0; i < 4; i++) {
            sleep(500);
            app.idle();
        }
        screen.restart().resume();
        app.idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
