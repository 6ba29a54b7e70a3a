package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.AllClinicsFragment;
import com.cyvevia.medihub.View.Fragment.ClinicDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSteps.OfflineGeocoder.class)
public class ClinicsTest {

    private static void search(AppDriver app, int boxId, String text) {
        EditText box = app.view(boxId);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();
    }

    @Test
    public void searchFromHomeBar() {
        try (AppDriver app = AppDriver.start()) {
            app.login("ACME", "ALICE", "Passw0rd1");
            app.waitForText("Panel clinics");
            search(app, R.id.edit_home_search, "kent");
            app.waitForText("KENT RIDGE FAMILY CLINIC");
            System.out.println("SCREEN " + app.texts().replace("\n", "/"));
            assertTrue(app.fragment() instanceof AllClinicsFragment);
        }
    }

    @Test
    public void searchFromPanelScreen() {
        try (AppDriver app = AppDriver.start()) {
            app.login("ACME", "ALICE", "Passw0rd1");
            app.waitForText("Panel clinics");
            JobSteps.drawer(app, "Panel clinics");
            app.type(R.id.txt_search_box, "dental");
            app.click(R.id.btnSubmitSP);
            app.waitForText("SMILE DENTAL STUDIO");
            System.out.println("SCREEN " + app.texts().replace("\n", "/"));
        }
    }

    @Test
    public void nearbyByLocationThenPostalCode() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.locateAt(1.304, 103.832);
            app.login("ACME", "ALICE", "Passw0rd1");
            app.waitForText("Panel clinics");
            JobSteps.drawer(app, "GP clinics");
            app.waitForText("RAFFLES CITY FAMILY CLINIC");
            System.out.println("SCREEN " + app.texts().replace("\n", "/"));
            search(app, R.id.edit_search_box, "738099");
            app.waitForText("WOODLANDS FAMILY CLINIC");
            JobSteps.shot(app, "c2-list");
            System.out.println("SCREEN " + app.texts().replace("\n", "/"));
        }
    }

    @Test
    public void clinicDetail() {
        try (AppDriver app = AppDriver.start()) {
            app.login("ACME", "ALICE", "Passw0rd1");
            app.waitForText("Panel clinics");
            search(app, R.id.edit_home_search, "kent");
            app.waitForText("KENT RIDGE FAMILY CLINIC");
            JobSteps.tapRow(app, R.id.rv_all_result, 0);
            app.waitFor("the clinic's detail", () -> app.fragment() instanceof ClinicDetailFragment);
            app.waitForText("Walk-in only");
            JobSteps.shot(app, "c3-detail");
            System.out.println("SCREEN " + app.texts().replace("\n", "/"));
            app.click(R.id.fm_touch_call);
            Intent call = shadowOf(app.activity).getNextStartedActivity();
            System.out.println("CALL " + call);
            app.click(R.id.txt_cl_hotline);
            System.out.println("HOT " + shadowOf(app.activity).getNextStartedActivity());
            app.click(R.id.fm_touch_dir);
            System.out.println("DIR " + shadowOf(app.activity).getNextStartedActivity());
        }
    }
}
