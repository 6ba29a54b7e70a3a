package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.activity.ComponentActivity;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.Model.DA.DACountryListReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.DA.*;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.View.VideoCallActivity;
import com.opentok.android.Publisher;
import com.opentok.android.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoderShadow.class)
public class VirtualClinicTest {

    /** Signs ALICE in and opens the virtual clinic for the member shown as the label. */
    static void openClinic(AppDriver app, String member) {
        app.login("ACME", "ALICE", "Passw0rd1");
        app.waitForText("Panel clinics");
        if (app.texts().contains("You have signed in successfully.")) {
            app.clickText("OK");
        }
        denyPermissions(app);
        app.clickText("Panel clinics");
        app.clickText("Virtual clinic");
        app.waitFor("the member list", () -> app.dialogShowing(R.id.rvDAMember));
        app.clickText(member);
        app.click(R.id.btnSelectDA);
    }

    /** The member declines the permission prompts showing (the location one of the home screen). */
    static void denyPermissions(AppDriver app) {
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(app.activity).getNextStartedActivityForResult()) != null) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) continue;
            ((ComponentActivity) app.activity).getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_CANCELED, null);
            app.idle();
        }
    }

    static void waitForScreen(AppDriver app, Class<?> screen) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager().getFragments()) System.out.println("FRAGMENT " + f.getClass().getSimpleName() + " hidden=" + f.isHidden() + " view=" + (f.getView() == null ? "-" : f.getView().getVisibility()));
        app.waitFor(screen.getSimpleName(), () -> screen.isInstance(app.fragment()) && app.fragment().isResumed());
    }

    /** Taps the suggestion whose name or code is the text, as the user does after typing. */
    static void pick(AppDriver app, int id, String text) {
        AutoCompleteTextView field = app.view(id);
        ListAdapter adapter = field.getAdapter();
        ListView list = new ListView(app.activity);
        list.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            DACountryListReturnObj item = (DACountryListReturnObj) adapter.getItem(i);
            if (text.equals(item.getFullName()) || text.equals(item.getIdd())) {
                field.getOnItemClickListener().onItemClick(list, null, i, i);
                app.idle();
                return;
            }
        }
        throw new AssertionError("no suggestion " + text);
    }

    /** Adds an entry the way the keyboard's search key does. */
    static void addTag(AppDriver app, int id, String text) {
        EditText field = app.view(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();
    }

    /** Answers the gallery the screen opened with a picture. */
    static void pickPicture(AppDriver app) throws IOException {
        File file = new File(app.activity.getCacheDir(), "id-card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult request = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        ((ComponentActivity) app.activity).getActivityResultRegistry()
                .dispatchResult(request.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.idle();
    }

    @Test
    public void f1_registeredMemberOpensServices() {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, "BEN TAN (***321H)");
            waitForScreen(app, DAServicesFragment.class);
            app.waitForText("Our services");
        }
    }

    @Test
    public void f2_memberRegistersAsPatient() throws IOException {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, "ALICE TAN (***345D)");
            waitForScreen(app, DAPreUploadPhotoFragment.class);
            app.click(R.id.btn_next);
            waitForScreen(app, DAUploadPhotoFragment.class);
            app.click(R.id.rl_upload_photo);
            pickPicture(app);
            ((RadioButton) app.view(R.id.rIC)).setChecked(true);
            app.click(R.id.btn_next);
            waitForScreen(app, DAIdentificationFragment.class);
            System.out.println(app.texts());
            app.type(R.id.txt_input_email, "alice.tan@example.com");
            app.click(R.id.btn_next);
            waitForScreen(app, DACountryCitizenFragment.class);
            app.waitFor("the countries", () -> ((AutoCompleteTextView) app.view(R.id.tv_da_country)).getAdapter() != null);
            pick(app, R.id.tv_da_country, "Singapore");
            app.click(R.id.btn_next);
            waitForScreen(app, DADobFragment.class);
            System.out.println(app.texts());
            app.click(R.id.btn_next);
            waitForScreen(app, DAGenderFragment.class);
            ((RadioButton) app.view(R.id.rc_gender2)).setChecked(true);
            app.click(R.id.btn_next);
            waitForScreen(app, DAAddressFragment.class);
            app.type(R.id.txt_input_add1, "Blk 12 Kent Ridge Drive");
            app.type(R.id.txt_input_add2, "#05-11");
            app.type(R.id.txt_input_city, "Singapore");
            app.type(R.id.txt_postal_code, "119243");
            app.waitFor("the countries", () -> ((AutoCompleteTextView) app.view(R.id.tv_da_country)).getAdapter() != null);
            pick(app, R.id.tv_da_country, "Singapore");
            app.click(R.id.btn_next);
            waitForScreen(app, DAPhoneFragment.class);
            app.waitFor("the country code", () -> ((AutoCompleteTextView) app.view(R.id.edit_code)).getAdapter() != null);
            System.out.println(app.texts());
            app.type(R.id.edit_phone_number, "91110001");
            app.click(R.id.btn_next);
            waitForScreen(app, DARegOTPFragment.class);
            System.out.println(app.texts());
            app.type(R.id.input_otp_da, app.server.otp("DA/P-50100"));
            app.click(R.id.nextDAOTP);
            waitForScreen(app, DAServicesFragment.class);
            System.out.println(app.texts());
        }
    }

    @Test
    public void f3_seeAvailableGpNow() {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, "BEN TAN (***321H)");
            waitForScreen(app, DAServicesFragment.class);
            app.click(R.id.ln_da_gp);
            waitForScreen(app, DAGeneralPractitionerFragment.class);
            app.click(R.id.ln_da_available_gp);
            app.waitFor("the disclaimer", () -> app.dialogShowing(R.id.btnGotIt));
            app.click(R.id.btnGotIt);
            waitForScreen(app, DASymptomsFragment.class);
            app.waitForText("Cough");
            app.clickText("Cough");
            app.click(R.id.btn_next);
            waitForScreen(app, DAAllergiesFragment.class);
            ((RadioButton) app.view(R.id.rcA1)).setChecked(true);
            addTag(app, R.id.editAllergies, "Penicillin");
            app.click(R.id.btn_next);
            waitForScreen(app, DATakeMedicationFragment.class);
            ((RadioButton) app.view(R.id.rcT2)).setChecked(true);
            app.click(R.id.btn_next);
            waitForScreen(app, DAConsultationFragment.class);
            System.out.println(app.texts());
            app.click(R.id.rl_pay_company_benefit);
            app.waitFor("the summary", () -> app.dialogShowing(R.id.rl_accept_pay));
            System.out.println(app.texts());
            app.click(R.id.rl_accept_pay);
            waitForScreen(app, DAVerifyIdentityFragment.class);
            System.out.println(app.texts());
            app.click(R.id.btnGotIt);
            waitForScreen(app, DAJoinCallFragment.class);
            System.out.println(app.texts());
        }
    }

    /** The member's search for a GP, started earlier (another device): the server's own call. */
    static void startSearchForGp(AppDriver app, String patientId) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(app.server.url() + "/api2.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(("{\"method\":\"/consult/searchForGP\",\"params\":{\"consultType\":\"GP\","
                + "\"patientDetails\":{\"patientId\":\"" + patientId + "\",\"symptoms\":[\"Fever\"]}}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void f1_liveConsultResumesAtJoinCall() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            startSearchForGp(app, "P-50002");
            openClinic(app, "BEN TAN (***321H)");
            waitForScreen(app, DAJoinCallFragment.class);
            app.waitForText("Dr Marcus Chia");
        }
    }

    @Test
    public void f7_videoCallWithChat() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            startSearchForGp(app, "P-50002");
            openClinic(app, "BEN TAN (***321H)");
            waitForScreen(app, DAJoinCallFragment.class);
            shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            app.click(R.id.rl_proceed);
            assertTrue(app.follow() instanceof VideoCallActivity);
            // The doctor joins the consultation's session and publishes.
            Session doctor = new Session.Builder(app.activity, "46000001", "1_MX40DC-7100").build();
            doctor.connect("doctor");
            app.idle();
            doctor.publish(new Publisher(app.activity, "Dr Marcus Chia"));
            app.waitFor("the chat button", () -> app.view(R.id.ivChat).getVisibility() == View.VISIBLE);
            app.click(R.id.ivChat);
            EditText message = app.view(R.id.message_edit_text);
            message.setText("I have had a fever since yesterday");
            message.onEditorAction(EditorInfo.IME_ACTION_DONE);
            doctor.sendSignal("message", "{\"text\":\"Any cough?\",\"alias\":\"Dr Marcus Chia\"}");
            app.waitForText("Any cough?");
            app.waitForText("I have had a fever since yesterday");
            System.out.println(app.texts());
            doctor.disconnect();
            assertTrue(app.follow() instanceof MainActivity);
        }
    }
}
