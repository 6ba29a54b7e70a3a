package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.ClaimSubmissionFragment;
import com.cyvevia.medihub.View.Fragment.EntitlementFragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import java.time.LocalDate;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClaimsTest {

    private static String screen(AppDriver app) {
        return app.texts().replace("\n", "/");
    }

    @Test
    public void otpGateOpensEntitlement() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.locateAt(1.304, 103.832);
            JobSteps.loginWithOtp(app, "BETA", "EVA", "Passw0rd2", "BETA/M200001");
            app.waitForText("Entitlement");
            // The next start goes straight to the home screen, and claims ask for the OTP again.
            app.launch();
            app.waitForText("Entitlement");
            JobSteps.drawer(app, "Entitlement table");
            app.waitFor("the OTP sent", () -> app.server.pendingOtp("BETA/M200001") != null);
            System.out.println("SCREEN " + screen(app));
        }
    }

    @Test
    public void entitlementByPeriodAndMember() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Entitlement table");
            app.waitFor("entitlements", () -> app.fragment() instanceof EntitlementFragment);
            app.idle();
            JobSteps.shot(app, "d2");
            System.out.println("SCREEN " + screen(app));
        }
    }

    @Test
    public void submitClaim() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Submit a claim");
            app.waitFor("the claim form", () -> app.fragment() instanceof ClaimSubmissionFragment);
            app.idle();
            System.out.println("SCREEN " + screen(app));
            app.click(R.id.rlClaimName);
            System.out.println("SCREEN " + screen(app));
            app.clickText("ALICE TAN");
            app.click(R.id.rlVisitDate);
            JobSteps.pickDate(app, LocalDate.now().minusDays(3));
            app.type(R.id.edit_provider, "KENT RIDGE FAMILY CLINIC");
            app.type(R.id.edit_receipt_no, "R-7781");
            app.type(R.id.edit_cl_amount, "42.50");
            JobSteps.settle(app);
            app.click(R.id.rlClaimType);
            app.clickText("GP Consultation");
            app.waitFor("the questions", () -> app.dialogShowing(R.id.btnQOk));
            app.idle();
            System.out.println("SCREEN " + screen(app));
            app.clickText("No");
            System.out.println("SCREEN " + screen(app));
            app.clickText("*I declare that the information given is true and complete.");
            app.click(R.id.btnQOk);
            System.out.println("SCREEN " + screen(app));
            app.type(R.id.tv_cl_diagnosis, "Fever");
            JobSteps.deviceHasGallery();
            app.click(R.id.txt_choose_file);
            app.clickText("Image");
            JobSteps.pick(app, JobSteps.photo("receipt.png"));
            System.out.println("SCREEN " + screen(app));
            app.click(R.id.cb_term_cond);
            app.click(R.id.txt_submit);
            Thread.sleep(3000); app.idle();
            System.out.println("SCREEN " + screen(app));
            app.waitForText("Claim successfully submitted");
            System.out.println("SCREEN " + screen(app));
            System.out.println("STATE " + app.server.account("ACME", "ALICE"));
        }
    }

    @Test
    public void searchClaimHistory() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Claim history");
            JobSteps.settle(app);
            app.clickText("ALICE TAN");
            app.click(R.id.rl_search_by);
            app.clickText("Submission Date");
            app.click(R.id.rl_from_date);
            JobSteps.pickDate(app, LocalDate.now().minusDays(90));
            app.click(R.id.txt_to_date);
            JobSteps.pickDate(app, LocalDate.now());
            app.click(R.id.rl_claim_status);
            app.clickText("All");
            app.click(R.id.btnSubmitCL);
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
        }
    }

    @Test
    public void claimNotificationShowsTheClaim() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            org.json.JSONObject data = new org.json.JSONObject().put("type", "claim").put("ROCNo", "C24001004");
            new com.cyvevia.medihub.Messaging.NotificationServiceExtension().remoteNotificationReceived(app.activity,
                    new com.onesignal.OSNotificationReceivedEvent(new com.onesignal.OSNotification(data)));
            app.idle();
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
        }
    }
}
