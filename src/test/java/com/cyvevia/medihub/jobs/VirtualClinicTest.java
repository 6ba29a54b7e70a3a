package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
        System.out.println("FRAGMENTS " + ((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager().getFragments());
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
}
