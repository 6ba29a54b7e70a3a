/*
 * Drives the app end to end under Robolectric and checks both what the screen shows and what the
 * fake server's account data holds afterwards. The first group of tests covers one user job each;
 * the second group covers the rules, branches and error paths those jobs rest on. Every test opens
 * an AppDriver in try-with-resources, so it is closed even when an assertion fails, and reaches
 * its screen through shared JobSteps helpers. Private helpers read the texts of dialogs that are
 * showing, look a claim up by reference in the server account, and walk the two navigation paths
 * that several tests share: listing changeable claims and filling a new claim. The class-level
 * Config installs the two JobSteps shadows for every test.
 */
package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.ClaimDetailsFragment;
import com.cyvevia.medihub.View.Fragment.ClaimHistoryFragment;
import com.cyvevia.medihub.View.Fragment.ClaimSubmissionFragment;
import com.cyvevia.medihub.View.Fragment.EntitlementFragment;
import com.cyvevia.medihub.View.Fragment.HomeFragment;
import com.cyvevia.medihub.View.Fragment.QRCodeScannerFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The OTP gate, entitlements, benefit documents, claims, personal documents, QR visits. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JobSteps.DownloadingWebView.class, JobSteps.StillClock.class})
public class ClaimsTest {

    /** The texts of every dialog that shows now (the app can stack several alerts). */
    private static String dialogs(AppDriver app) {
        // Collects texts only from dialogs still showing, because the shadow's list can also hold
        // dialogs that were dismissed. Each showing dialog's texts are joined with " || ", so two
        // stacked alerts read as "A | OK |  || B | OK | ". When no dialog shows, the result is the
        // empty string, and the OK-clicking loop in claimHistoryAndModificationChecks relies on
        // that to stop.
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) texts.add(textsOf(dialog.getWindow().getDecorView()));
        }
        return String.join(" || ", texts);
    }

    // Walks the view tree depth first and concatenates the text of every visible TextView, in
    // child order.
    private static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE adds nothing, and neither do its children, so hidden messages
        // or buttons can never match an expected string.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Buttons and EditTexts are TextViews too, so their labels count. Each text is followed by
        // " | ", which gives an alert the form "Invalid | Invalid date | OK | ".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(textsOf(group.getChildAt(i)));
        }
        return out.toString();
    }

    // Scans the server-side ACME/ALICE claims array for an exact refNo match and returns that
    // object, or null when none matches; the delete test uses the null to prove the claim is gone.
    private static JsonObject claim(AppDriver app, String refNo) {
        for (com.google.gson.JsonElement claim : app.server.account("ACME", "ALICE").getAsJsonArray("claims")) {
            if (refNo.equals(claim.getAsJsonObject().get("refNo").getAsString())) return claim.getAsJsonObject();
        }
        return null;
    }

    /** Signs ALICE in and lists the changeable claims of the member, down to the claim given. */
    private static void changeClaimsOf(AppDriver app, String nric, String claimNo) {
        JobSteps.alice(app);
        JobSteps.drawer(app, "Change a claim");
        JobSteps.settle(app);
        // The nric picks the member in the list before the load button is pressed.
        app.clickText(nric);
        app.click(R.id.btnSubmitCLM);
        // Waiting for "Claim No. " plus the number does two things: it syncs with the load, and it
        // checks that the given claim is listed.
        app.waitForText("Claim No. " + claimNo);
    }

    /** Fills the claim form up to the claim type (which opens the questionnaire). */
    private static void fillClaim(AppDriver app) {
        JobSteps.drawer(app, "Submit a claim");
        // The drawer switch does not finish at once, so the form is awaited before the first click
        // on it.
        app.waitFor("the claim form", () -> app.fragment() instanceof ClaimSubmissionFragment);
        JobSteps.settle(app);
        app.click(R.id.rlClaimName);
        app.clickText("ALICE TAN");
        app.click(R.id.rlVisitDate);
        // Three days back keeps the visit date in the past relative to today.
        JobSteps.pickDate(app, LocalDate.now().minusDays(3));
        app.type(R.id.edit_provider, "KENT RIDGE FAMILY CLINIC");
        app.type(R.id.edit_receipt_no, "R-7781");
        app.type(R.id.edit_cl_amount, "42.50");
        // Settles before the claim type is chosen, because that choice opens the questionnaire
        // dialog that the last wait detects by its OK button.
        JobSteps.settle(app);
        app.click(R.id.rlClaimType);
        app.clickText("GP Consultation");
        app.waitFor("the questions", () -> app.dialogShowing(R.id.btnQOk));
    }

    // ---- one test a job -----------------------------------------------------------------------

    /** EVA (OTP on) has signed in with her code; the next start goes straight home. */
    private static void evaStartsAgain(AppDriver app) {
        // A location fix is set before the OTP sign-in; otpGateWaitsForALocationFix shows that the
        // OTP send waits for one.
        JobSteps.locateAt(1.304, 103.832);
        JobSteps.loginWithOtp(app, "BETA", "EVA", "Passw0rd2", "BETA/M200001");
        // Launching again after the code sign-in is the start that goes straight to the welcome
        // screen.
        app.launch();
        JobSteps.welcomed(app);
    }

    @Test
    public void otpGateBeforeEntitlements() {
        try (AppDriver app = AppDriver.start()) {
            // entitlements and claims ask for the OTP again after a start that goes straight home
            evaStartsAgain(app);
            JobSteps.drawer(app, "Entitlement table");
            // Picking the entry sends a code first; the entitlement screen stays closed, as the
            // next assertion checks.
            app.waitForText("OTP has been sent successfully to your registered contact.");
            app.clickText("OK");
            assertFalse(app.fragment() instanceof EntitlementFragment);
            String otp = app.server.otp("BETA/M200001");
            // Builds a wrong code that differs from the sent one only in its first digit: a
            // leading 9 becomes 0 and any other digit becomes 9. For example, 482913 becomes
            // 982913 and 912345 becomes 012345, so the guess can never equal the real code.
            app.type(R.id.etOTP, (otp.charAt(0) == '9' ? "0" : "9") + otp.substring(1));
            app.click(R.id.btnNextOTP);
            app.waitForText("Invalid OTP. Please try again.");
            app.clickText("OK");
            // The real code, typed into the same field after the error alert, opens the
            // entitlements; a row carrying EVA's name confirms it.
            app.type(R.id.etOTP, otp);
            app.click(R.id.btnNextOTP);
            app.waitForText("GP Consultation (EVA NG)");
            assertTrue(app.fragment() instanceof EntitlementFragment);
        }
    }

    /** With location on but no fix yet, the gate's OTP waits for the fix (no crash) and is sent once it comes. */
    @Test
    public void otpGateWaitsForALocationFix() {
        try (AppDriver app = AppDriver.start()) {
            evaStartsAgain(app);
            // Location stays on but the fix is gone, so the gate has nothing to send the OTP with
            // yet.
            JobSteps.loseFix();
            JobSteps.drawer(app, "Entitlement table");
            AccountTest.settle();
            // The server holds no OTP for the member, so nothing was sent without a fix and
            // nothing crashed.
            assertNull(app.server.otp("BETA/M200001"));
            // A new fix releases the waiting send, and the sent alert follows.
            JobSteps.locateAt(1.304, 103.832);
            app.waitForText("OTP has been sent successfully to your registered contact.");
        }
    }

    @Test
    public void entitlementsByPeriodAndMemberWithSummaryLink() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Entitlement table");
            // The first view lists rows for every member, each with the member's name in brackets.
            app.waitForText("Dental Treatment (ALICE TAN)");
            // The cells of one row must appear next to each other, in this order, in the screen
            // text.
            assertTrue(app.texts().contains("GP Consultation (CHLOE TAN) | 1000.00 | 38.50"));
            app.click(R.id.rl_member);
            app.clickText("BEN TAN");
            app.click(R.id.rl_period);
            app.clickText("Last Year");
            // The member and period choices only take effect on submit.
            app.click(R.id.btnSubmitBNF);
            app.waitForText("S7954321H BEN TAN");
            JobSteps.settle(app);
            // The last figure is the first less the third: 1000.00 - 52.00 = 948.00.
            assertTrue("last year's GP claim", app.texts().contains("GP Consultation | 1000.00 | 0.00 | 52.00 | 948.00"));
            // No row still carries the holder's name, so the earlier rows were replaced, not
            // appended to.
            assertFalse(app.texts().contains("ALICE TAN)"));
            app.click(R.id.tv_benefit_sum);
            // Idling lets the click start its intent before it is read.
            app.idle();
            Intent summary = JobSteps.started(app);
            assertEquals(Intent.ACTION_VIEW, summary.getAction());
            // The summary link hands a PDF address to an outside viewer.
            assertTrue(summary.getDataString(), summary.getDataString().endsWith(".pdf"));
        }
    }

    @Test
    public void benefitSummaryAndFaqFromTheDrawer() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Benefit summary");
            app.idle();
            Intent summary = JobSteps.started(app);
            assertEquals(Intent.ACTION_VIEW, summary.getAction());
            // The summary address is built on the test server's own URL.
            assertTrue(summary.getDataString(), summary.getDataString().startsWith(app.server.url() + "/files/benefits-acme/"));
            JobSteps.drawer(app, "FAQs");
            app.idle();
            // The FAQ address is a fixed one, not taken from the server.
            assertEquals("https://www.provider.example/Doc/FAQs(ClaimsAndPDPC).pdf", JobSteps.started(app).getDataString());
        }
    }

    @Test
    public void submitClaimWithAttachmentAndQuestionnaire() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            fillClaim(app);
            // The questionnaire that fillClaim left open.
            assertTrue(app.texts().contains("Visit details"));
            // "No" on the first question leaves its dependent injury question hidden.
            app.clickText("No");
            app.clickText("*I declare that the information given is true and complete.");
            app.click(R.id.btnQOk);
            app.type(R.id.tv_cl_diagnosis, "Fever");
            // The device needs a gallery app for the Image choice to lead to a pick.
            JobSteps.deviceHasGallery();
            app.click(R.id.txt_choose_file);
            app.clickText("Image");
            JobSteps.pick(app, JobSteps.photo("receipt.png"));
            app.click(R.id.cb_term_cond);
            app.click(R.id.txt_submit);
            app.waitForText("Claim successfully submitted C");
            String shown = app.texts();
            // The reference is the word right after "submitted ". indexOf finds where that phrase
            // starts, adding its 10 characters skips past it, and split keeps everything up to the
            // next space. For example, "Claim successfully submitted C24001006 OK" yields
            // C24001006.
            String refNo = shown.substring(shown.indexOf("submitted ") + 10).split(" ")[0];
            app.clickText("OK");
            app.waitFor("the home screen", () -> app.fragment() instanceof HomeFragment);

            JsonObject claim = claim(app, refNo);
            // refNo serves as the assertion message, so a failed lookup shows which reference was
            // searched.
            assertNotNull(refNo, claim);
            assertEquals("42.50", claim.get("amount").getAsString());
            assertEquals("R-7781", claim.get("receiptNo").getAsString());
            assertEquals("Fever", claim.get("reason").getAsString());
            // the injury question was skipped (its condition unmet); the declaration still went
            assertEquals("{\"Q101\":\"No\",\"Q103\":\"true\"}", claim.get("answers").toString());
            JsonArray files = claim.getAsJsonArray("files");
            // The picked photo keeps its file name as the first stored file.
            assertEquals("receipt.png", files.get(0).getAsJsonObject().get("fileName").getAsString());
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
            // The search covers a 90-day window by submission date, ending today.
            JobSteps.pickDate(app, LocalDate.now().minusDays(90));
            app.click(R.id.txt_to_date);
            JobSteps.pickDate(app, LocalDate.now());
            app.click(R.id.rl_claim_status);
            app.clickText("All");
            app.click(R.id.btnSubmitCL);
            // The result header names the member, with the NRIC in brackets.
            app.waitForText("ALICE TAN (S8012345D)");
            String shown = app.texts();
            // A row reads provider, a newline, the claim type, two spaces, then the reference.
            assertTrue(shown.contains("SMILE DENTAL STUDIO\nDental Treatment  C24001004"));
            assertTrue(shown.contains("RAFFLES CITY FAMILY CLINIC\nGP Consultation  C24001001"));
            assertFalse("submitted 398 days ago", shown.contains("C24001005"));
            assertFalse("BEN's claim", shown.contains("C24001002"));
        }
    }

    @Test
    public void claimNotificationShowsTheClaim() throws JSONException {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            // A claim-type payload naming one reference is passed straight to the notification
            // extension, wrapped in OneSignal event objects, as if it had just arrived.
            JSONObject data = new JSONObject().put("type", "claim").put("ROCNo", "C24001004");
            new com.cyvevia.medihub.Messaging.NotificationServiceExtension().remoteNotificationReceived(app.activity,
                    new com.onesignal.OSNotificationReceivedEvent(new com.onesignal.OSNotification(data)));
            app.waitForText("ALICE TAN (S8012345D)");
            // The notification opens claim history filtered to that single claim.
            assertTrue(app.fragment() instanceof ClaimHistoryFragment);
            assertTrue(app.texts().contains("SMILE DENTAL STUDIO\nDental Treatment  C24001004"));
            // Another claim of the same member is absent, so only the named claim is listed.
            assertFalse(app.texts().contains("C24001001"));
        }
    }

    @Test
    public void claimNotificationOfAFamilyMembersClaimShowsIt() throws JSONException {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            // C24001002 belongs to another member of the account, as searchClaimHistory shows.
            JSONObject data = new JSONObject().put("type", "claim").put("ROCNo", "C24001002");
            new com.cyvevia.medihub.Messaging.NotificationServiceExtension().remoteNotificationReceived(app.activity,
                    new com.onesignal.OSNotificationReceivedEvent(new com.onesignal.OSNotification(data)));
            // The header switches to the member who owns the claim.
            app.waitForText("BEN TAN (S7954321H)");
            // the claim is BEN's, so it is listed under him, not left out of his group
            assertTrue(app.texts(), app.texts().contains("NOVENA SPECIALIST CENTRE"));
        }
    }

    @Test
    public void modifyClaimAndAddADocument() {
        try (AppDriver app = AppDriver.start()) {
            changeClaimsOf(app, "S8012345D", "C24001004");
            // The first row of the listed claims opens the details screen.
            JobSteps.tapRow(app, R.id.rv_claims_list, 0);
            app.waitFor("the claim", () -> app.fragment() instanceof ClaimDetailsFragment);
            JobSteps.settle(app);
            app.type(R.id.edit_cl_amount, "110.00");
            JobSteps.deviceHasGallery();
            app.click(R.id.txt_choose_file);
            app.clickText("Image");
            JobSteps.pick(app, JobSteps.photo("extra.png"));
            // A single submit sends both the changed amount and the new file.
            app.click(R.id.txt_submit);
            app.waitForText("Claim C24001004 has been updated.");
            app.clickText("OK");
            // After OK, the list shows the new payable amount.
            app.waitForText("Payable Amount: 110.00");

            JsonObject claim = claim(app, "C24001004");
            assertEquals("110.00", claim.get("amount").getAsString());
            JsonArray files = claim.getAsJsonArray("files");
            // The earlier file stays and the new one is appended second, giving two in all.
            assertEquals(2, files.size());
            assertEquals("extra.png", files.get(1).getAsJsonObject().get("fileName").getAsString());
        }
    }

    @Test
    public void claimChangeAfterLeavingALoadingHomeLeavesNoLoadingShowing() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Submit a claim");
            app.waitFor("the claim form", () -> app.fragment() instanceof ClaimSubmissionFragment);
            // The category field is tapped and the form is left right away, so work it started may
            // still be pending.
            app.click(R.id.rlClaimCategory);
            // back on a new home screen, left again while it still loads
            app.activity.onBackPressed();
            // The greeting shows that the new home screen is up.
            app.waitForText("HELLO ALICE TAN!");
            JobSteps.drawer(app, "Change a claim");
            app.waitForText("S8012345D");
            app.clickText("S8012345D");
            app.click(R.id.btnSubmitCLM);
            app.waitForText("Claim No. C24001004");
            JobSteps.tapRow(app, R.id.rv_claims_list, 0);
            app.waitFor("the claim", () -> app.fragment() instanceof ClaimDetailsFragment);
            app.type(R.id.edit_cl_amount, "95.00");
            app.click(R.id.txt_submit);
            app.waitForText("Claim C24001004 has been updated.");
            app.clickText("OK");
            app.waitForText("Payable Amount: 95.00");
            // a moment later, the list is still free to use
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            JobSteps.settle(app);
        }
    }

    /** A claim document open in its viewer while the screen is recreated (a rotation) closes, without a crash. */
    @Test
    public void aDocumentViewerOpenDuringARotationCloses() {
        try (AppDriver app = AppDriver.start()) {
            changeClaimsOf(app, "T1234567J", "C24001003");
            JobSteps.tapRow(app, R.id.rv_claims_list, 0);
            JobSteps.settle(app);
            // Both attachment rows are tried, each through its own rotation.
            for (int row = 0; row < 2; row++) {
                // txtName belongs to the viewer dialog, so its presence means the viewer is open.
                JobSteps.row(app, R.id.rv_attachment, row).findViewById(R.id.img_attach).performClick();
                app.idle();
                assertTrue(app.dialogShowing(R.id.txtName));
                // Robolectric keeps the ActivityController in the activity shadow's private
                // "controller" field. Reflection reaches it so the activity can be recreated as a
                // rotation would.
                org.robolectric.android.controller.ActivityController<?> controller = org.robolectric.util.ReflectionHelpers.getField(
                        org.robolectric.Shadows.shadowOf(app.activity), "controller");
                controller.recreate();
                // recreate builds a new activity instance, so the driver must point at it; later
                // lookups would otherwise hit the destroyed one.
                app.activity = controller.get();
                JobSteps.settle(app);
                // The viewer does not come back on the new activity.
                assertFalse(app.dialogShowing(R.id.txtName));
            }
        }
    }

    @Test
    public void viewAndSaveClaimDocumentsThenDeleteTheClaim() {
        try (AppDriver app = AppDriver.start()) {
            changeClaimsOf(app, "T1234567J", "C24001003");
            JobSteps.tapRow(app, R.id.rv_claims_list, 0);
            JobSteps.settle(app);
            // the PDF viewer, and its save
            JobSteps.row(app, R.id.rv_attachment, 0).findViewById(R.id.img_attach).performClick();
            app.idle();
            // Row 0 is the PDF; the viewer shows its file name.
            assertEquals("receipt_R-55120.pdf", ((TextView) app.view(R.id.txtName)).getText().toString());
            app.click(R.id.relLayout);
            // The toast carries the saved path after a fixed prefix. The prefix is cut off to
            // check that the file on disk is not empty.
            String saved = ShadowToast.getTextOfLatestToast().toString();
            assertTrue(saved, saved.startsWith("File saved to ") && saved.endsWith(".pdf"));
            assertTrue(new File(saved.substring("File saved to ".length())).length() > 0);
            app.click(R.id.imgClose);
            // the image viewer
            JobSteps.row(app, R.id.rv_attachment, 1).findViewById(R.id.img_attach).performClick();
            app.idle();
            // Row 1 is the image, shown by the same dialog layout.
            assertEquals("receipt_photo.png", ((TextView) app.view(R.id.txtName)).getText().toString());
            app.click(R.id.imgClose);

            app.click(R.id.txt_delete);
            app.waitForText("Are you sure you want to delete claim information record of C24001003?");
            // Yes confirms the delete.
            app.clickText("Yes");
            app.waitForText("Claim C24001003 has been deleted.");
            app.clickText("OK");
            JobSteps.settle(app);
            // The claim no longer exists in the server account.
            assertNull(claim(app, "C24001003"));
        }
    }

    @Test
    public void viewAndDownloadPersonalDocuments() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Personal documents");
            // The list waits for the first document and then checks that a second one is also
            // shown.
            app.waitForText("Group_Medical_Policy_Summary.pdf");
            assertTrue(app.texts().contains("Acme_Schedule_of_Benefits.pdf"));
            // not on the device yet: the viewer downloads it from its address
            JobSteps.tapRow(app, R.id.rv_document, 0);
            app.idle();
            Intent download = JobSteps.started(app);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // The download address lies under the test server's files path.
            assertTrue(download.getDataString().startsWith(app.server.url() + "/files/"));
            // once downloaded to MEDIHUB, it opens from the device
            File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MEDIHUB");
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(folder, "Group_Medical_Policy_Summary.pdf"))) {
                out.write("%PDF-1.4".getBytes());
            }
            JobSteps.tapRow(app, R.id.rv_document, 0);
            Intent open = JobSteps.started(app);
            // The local file is offered as a PDF through a content URI rather than a file path.
            assertEquals("application/pdf", open.getType());
            assertEquals("content", open.getData().getScheme());
        }
    }

    @Test
    public void scanAClinicQrCodeToRegisterAVisit() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "QR code scanner");
            JobSteps.settle(app);
            app.click(R.id.rlt_c_name);
            // The visit is registered for the member picked here, not for the holder.
            app.clickText("BEN TAN");
            // The QR text is handed to the scanner fragment that is showing.
            JobSteps.showQrCode(app, app.fragment(), "MEDIHUB:CL001");
            app.waitForText("Visit registered for BEN TAN at KENT RIDGE FAMILY CLINIC");
            assertTrue(app.texts().contains("Your queue number is 1."));
            app.clickText("OK");
            app.waitFor("the home screen", () -> app.fragment() instanceof HomeFragment);
            // The first stored visit carries the chosen member's id and the clinic code read from
            // the QR text.
            JsonObject visit = app.server.account("ACME", "ALICE").getAsJsonArray("visits").get(0).getAsJsonObject();
            assertEquals("M100002", visit.get("memberId").getAsString());
            assertEquals("CL001", visit.get("clinicCode").getAsString());
        }
    }

    // ---- the rules, branches and error paths these jobs rest on -------------------------------

    /** The questionnaire open as the phone turns: it closes (no crash), and the claim form stays. */
    @Test
    public void questionnaireClosesWhenThePhoneTurns() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            fillClaim(app);
            // Turns the phone with a helper shared with the virtual clinic tests.
            VirtualClinicSteps.turnPhone(app);
            assertFalse(app.dialogShowing(R.id.btnQOk));
            assertTrue(app.fragment() instanceof ClaimSubmissionFragment);
        }
    }

    @Test
    public void claimFormChecks() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            fillClaim(app);
            // the questionnaire: declaration first, then every starred answer, also a dependent one
            app.click(R.id.btnQOk);
            app.waitForText("Kindly agree to our declaration sentence");
            app.clickText("OK");
            app.clickText("*I declare that the information given is true and complete.");
            app.click(R.id.btnQOk);
            // With the declaration ticked, the unanswered starred questions are rejected next.
            app.waitForText("Please ensure all fields indicated with (*) are filled up.");
            app.clickText("OK");
            // Yes reveals the dependent starred question, which is then also required, so OK fails
            // again.
            app.clickText("Yes");
            assertTrue("the injury question shows for Yes", app.texts().contains("*Please describe how the injury happened"));
            app.click(R.id.btnQOk);
            app.waitForText("Please ensure all fields indicated with (*) are filled up.");
            app.clickText("OK");
            // Cancel leaves the questionnaire unanswered, which the later submit reports.
            app.click(R.id.btnQCancel);

            TextView submit = app.view(R.id.txt_submit);
            app.type(R.id.tv_cl_diagnosis, "Fever");
            // Submit stays disabled until the terms are accepted, even with the diagnosis filled.
            assertFalse("terms not accepted", submit.isEnabled());
            app.click(R.id.cb_term_cond);
            assertTrue(submit.isEnabled());
            app.click(R.id.txt_submit);
            // The first check on submit is the attachment.
            app.waitForText("Attachment is required");
            app.clickText("OK");
            JobSteps.deviceHasGallery();
            app.click(R.id.txt_choose_file);
            app.clickText("Image");
            JobSteps.pick(app, JobSteps.photo("receipt.png"));
            app.click(R.id.txt_submit);
            // With a file attached, the next check is the questionnaire answers that Cancel left
            // empty.
            app.waitForText("Please fill up all items with (*) under 'more information'.");
            app.clickText("OK");
            // an emptied amount asks for itself, and takes the submit away
            app.type(R.id.edit_cl_amount, "");
            // The required message goes into the emptied field's hint.
            assertEquals("Claim amount is required.", ((EditText) app.view(R.id.edit_cl_amount)).getHint().toString());
            assertFalse(submit.isEnabled());
            // The claim count on the server is unchanged, so none of the rejected attempts was
            // stored.
            assertEquals(6, app.server.account("ACME", "ALICE").getAsJsonArray("claims").size());
        }
    }

    @Test
    public void claimHistoryAndModificationChecks() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "Claim history");
            JobSteps.settle(app);
            // An empty search raises one alert per missing field, and they stack; that is why
            // dialogs() is used instead of a single wait.
            app.click(R.id.btnSubmitCL);
            String alerts = dialogs(app);
            assertTrue(alerts, alerts.contains("Please select a member") && alerts.contains("Please select Date"));
            // Only the member and the date are reported as missing.
            assertFalse(alerts, alerts.contains("Please select Type") || alerts.contains("Please select Claim Status"));
            while (!dialogs(app).isEmpty()) app.clickText("OK");
            app.clickText("ALICE TAN");
            app.click(R.id.rl_from_date);
            JobSteps.pickDate(app, LocalDate.now());
            app.click(R.id.txt_to_date);
            // The from-date is later than the to-date.
            JobSteps.pickDate(app, LocalDate.now().minusDays(30));
            app.click(R.id.btnSubmitCL);
            // Exactly one dialog shows, giving title, message and button, in that order.
            assertEquals("Invalid | Invalid date | OK | ", dialogs(app));
            app.clickText("OK");

            JobSteps.drawer(app, "Change a claim");
            JobSteps.settle(app);
            app.click(R.id.btnSubmitCLM);
            // Loading changeable claims with no member chosen is refused.
            app.waitForText("Please select a member");
            app.clickText("OK");
            app.clickText("S7954321H");
            app.click(R.id.btnSubmitCLM);
            // This member has no changeable claims.
            app.waitForText("Sorry. No Records Found");
            app.clickText("OK");
            app.clickText("S8012345D");
            app.click(R.id.btnSubmitCLM);
            app.waitForText("Claim No. C24001004");
            JobSteps.tapRow(app, R.id.rv_claims_list, 0);
            JobSteps.settle(app);
            app.type(R.id.edit_receipt_no, "");
            app.type(R.id.edit_cl_amount, "");
            app.click(R.id.txt_submit);
            // The checks here only set field hints and show no dialog, so there is no text to wait
            // for; idle is enough.
            app.idle();
            assertEquals("Invoice/Receipt no. is required", ((EditText) app.view(R.id.edit_receipt_no)).getHint().toString());
            assertEquals("Claim amount is required.", ((EditText) app.view(R.id.edit_cl_amount)).getHint().toString());
            // The server keeps the earlier amount, so the invalid change was not sent.
            assertEquals("120.00", claim(app, "C24001004").get("amount").getAsString());
        }
    }

    @Test
    public void loadingClaimsTwiceStillOpensAClaimOnce() {
        try (AppDriver app = AppDriver.start()) {
            changeClaimsOf(app, "S8012345D", "C24001004");
            // The load button is pressed a second time on a list that is already loaded.
            app.click(R.id.btnSubmitCLM);
            JobSteps.settle(app);
            JobSteps.tapRow(app, R.id.rv_claims_list, 0);
            app.waitFor("the claim", () -> app.fragment() instanceof ClaimDetailsFragment);
            // Counts every ClaimDetailsFragment in the fragment manager; the double load must not
            // have opened two.
            long opened = ((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager().getFragments()
                    .stream().filter(f -> f instanceof ClaimDetailsFragment).count();
            assertEquals(1, opened);
        }
    }

    @Test
    public void aMemberWithoutClaimsClearsTheEarlierMembersClaims() {
        try (AppDriver app = AppDriver.start()) {
            changeClaimsOf(app, "S8012345D", "C24001004");
            // Switches to a member who has no changeable claims.
            app.clickText("S7954321H");
            app.click(R.id.btnSubmitCLM);
            app.waitForText("Sorry. No Records Found");
            app.clickText("OK");
            // The earlier member's claims are gone from the list.
            assertFalse(app.texts(), app.texts().contains("C24001004"));
        }
    }

    @Test
    public void qrCodeOfAClinicOffThePanel() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            JobSteps.drawer(app, "QR code scanner");
            JobSteps.settle(app);
            // Kept in a variable so the second code reaches the same scanner fragment.
            QRCodeScannerFragment scanner = (QRCodeScannerFragment) app.fragment();
            JobSteps.showQrCode(app, scanner, "MEDIHUB:CL999");
            // This clinic is refused, so no visit is stored for it.
            app.waitForText("Invalid QR code. This clinic is not on your panel.");
            app.clickText("OK");
            // OK starts the camera again: the next code is read, for the member shown (the holder)
            JobSteps.showQrCode(app, scanner, "MEDIHUB:CL008");
            app.waitForText("Visit registered for ALICE TAN at RAFFLES CITY FAMILY CLINIC");
            // Only the second scan stored a visit.
            assertEquals(1, app.server.account("ACME", "ALICE").getAsJsonArray("visits").size());
        }
    }
}
