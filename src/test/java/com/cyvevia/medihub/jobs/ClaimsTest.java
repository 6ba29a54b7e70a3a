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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSteps.DownloadingWebView.class)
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

    @Test
    public void modifyClaim() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Change a claim");
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            app.clickText("S8012345D");
            app.click(R.id.btnSubmitCLM);
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            JobSteps.tapRow(app, R.id.rv_claims_list, 0);
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            
            app.type(R.id.edit_cl_amount, "110.00");
            JobSteps.deviceHasGallery();
            app.click(R.id.txt_choose_file);
            app.clickText("Image");
            JobSteps.pick(app, JobSteps.photo("extra.png"));
            app.click(R.id.txt_submit);
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            app.clickText("OK");
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            System.out.println("STATE " + app.server.account("ACME", "ALICE").getAsJsonArray("claims").get(3).toString().substring(0, 600));
        }
    }

    @Test
    public void claimDocumentsThenDelete() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Change a claim");
            JobSteps.settle(app);
            app.clickText("T1234567J");
            app.click(R.id.btnSubmitCLM);
            JobSteps.settle(app);
            JobSteps.tapRow(app, R.id.rv_claims_list, 0);
            JobSteps.settle(app);
            androidx.recyclerview.widget.RecyclerView files = app.view(R.id.rv_attachment);
            app.waitFor("the claim's documents", () -> files.getLayoutManager().findViewByPosition(1) != null);
            files.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_attach).performClick();
            app.idle();
            System.out.println("SCREEN " + screen(app));
            app.click(R.id.relLayout);
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            app.click(R.id.imgClose);
            files.getLayoutManager().findViewByPosition(1).findViewById(R.id.img_attach).performClick();
            app.idle();
            System.out.println("SCREEN " + screen(app));
            app.click(R.id.imgClose);
            System.out.println("SCREEN " + screen(app));
            app.click(R.id.txt_delete);
            System.out.println("SCREEN " + screen(app));
            app.clickText("Yes");
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            app.clickText("OK");
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            System.out.println("STATE " + app.server.account("ACME", "ALICE").getAsJsonArray("claims").get(2).toString().substring(0, 400));
        }
    }

    @Test
    public void personalDocuments() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Personal documents");
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            JobSteps.tapRow(app, R.id.rv_document, 0);
            app.idle();
            System.out.println("OPEN " + shadowOf(app.activity).getNextStartedActivity());
        }
    }

    @Test
    public void benefitSummaryAndFaqFromDrawer() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Benefit summary");
            app.idle();
            System.out.println("OPEN " + shadowOf(app.activity).getNextStartedActivity());
            JobSteps.drawer(app, "FAQs");
            app.idle();
            System.out.println("OPEN " + shadowOf(app.activity).getNextStartedActivity());
        }
    }

    @Test
    public void scanClinicQrCode() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "QR code scanner");
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            app.click(R.id.rlt_c_name);
            app.clickText("BEN TAN");
            JobSteps.showQrCode(app, app.fragment(), "MEDIHUB:CL001");
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            System.out.println("STATE " + app.server.account("ACME", "ALICE").get("visits"));
        }
    }

    @Test
    public void explore() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            System.out.println("SCREEN0 " + screen(app));
            app.waitForText("Panel clinics");
            app.clickText("Panel clinics");
            System.out.println("SCREEN " + screen(app));
            JobSteps.drawer(app, "Entitlement table");
            JobSteps.settle(app);
            app.click(R.id.rl_member);
            System.out.println("SCREEN " + screen(app));
            app.clickText("BEN TAN");
            app.click(R.id.rl_period);
            System.out.println("SCREEN " + screen(app));
            app.clickText("Last Year");
            app.click(R.id.btnSubmitBNF);
            JobSteps.settle(app);
            System.out.println("SCREEN " + screen(app));
            app.click(R.id.tv_benefit_sum);
            app.idle();
            System.out.println("OPEN " + shadowOf(app.activity).getNextStartedActivity());
        }
    }
}
