/*
 * Runs end-to-end Robolectric scenarios of the virtual clinic. Each test opens an AppDriver in
 * try-with-resources and drives the screens through the VirtualClinicSteps helpers: sign-in, the
 * member chooser, fragment waits, row taps, permission answers, pushes, rotation and
 * backgrounding. It then checks what the screen shows and what the server reports, either through
 * direct api2.php calls or through JobSteps claims. The class keeps no fields, and every test
 * reaches its starting screen again from sign-in. Taps are always preceded by waitForScreen or
 * waitFor, so the fragment is resumed and its data loaded before its views are read or clicked.
 */
package com.cyvevia.medihub.jobs;

import static com.cyvevia.medihub.jobs.VirtualClinicSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.DA.*;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.View.VideoCallActivity;
import com.opentok.android.Publisher;
import com.stripe.android.view.CardMultilineWidget;
import com.opentok.android.Session;

import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The virtual clinic, from the home screen's tile, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoderShadow.class)
public class VirtualClinicTest {

    /**
     * BEN already has a patient record, so choosing him leads straight to the services; compare
     * ALICE, who goes through registration. The expected string assumes app.texts() joins the
     * visible texts with " | " in screen order, so it also checks that the three entries appear in
     * that order.
     */
    @Test
    public void registeredMemberOpensServices() {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
            waitForScreen(app, DAServicesFragment.class);
            app.waitForText("Our services");
            assertTrue(app.texts().contains("Appointments | History | Profile"));
        }
    }

    /**
     * turnPhone replaces app.activity with the rebuilt one, so the member list must be found
     * showing again in the new activity before BEN can be chosen; a chooser lost on rotation would
     * fail the wait rather than the click.
     */
    @Test
    public void turningThePhoneKeepsTheMemberList() {
        try (AppDriver app = AppDriver.start()) {
            openMemberList(app);
            turnPhone(app);
            app.waitFor("the member list", () -> app.dialogShowing(R.id.rvDAMember));
            app.clickText(BEN);
            app.click(R.id.btnSelectDA);
            waitForScreen(app, DAServicesFragment.class);
        }
    }

    /**
     * ALICE has no patient record yet, so the clinic starts the registration chain of screens. The
     * final getPatient check ties screens to stored fields: the ID number ends in the characters
     * shown unmasked in ALICE's label, gender comes from the second radio button, and the e-mail
     * is the one typed.
     */
    @Test
    public void memberRegistersAsPatient() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, ALICE);
            waitForScreen(app, DAPreUploadPhotoFragment.class);
            app.click(R.id.btn_next);
            waitForScreen(app, DAUploadPhotoFragment.class);
            app.click(R.id.rl_upload_photo);
            // pickPicture must follow the upload tap directly. It takes the next activity started
            // for result, asserts an ACTION_PICK and answers it with a 40x25 PNG written to the
            // cache directory.
            pickPicture(app);
            ((RadioButton) app.view(R.id.rIC)).setChecked(true);
            app.click(R.id.btn_next);
            waitForScreen(app, DAIdentificationFragment.class);
            app.type(R.id.txt_input_email, "alice.tan@example.com");
            app.click(R.id.btn_next);
            waitForScreen(app, DACountryCitizenFragment.class);
            // pick waits for the country adapter, sets the text, and calls the field's item-click
            // listener with the index of the matching suggestion instead of tapping a dropdown
            // row.
            pick(app, R.id.tv_da_country, "Singapore");
            app.click(R.id.btn_next);
            waitForScreen(app, DADobFragment.class);
            app.click(R.id.btn_next);
            waitForScreen(app, DAGenderFragment.class);
            ((RadioButton) app.view(R.id.rc_gender2)).setChecked(true);
            app.click(R.id.btn_next);
            waitForScreen(app, DAAddressFragment.class);
            app.type(R.id.txt_input_add1, "Blk 12 Kent Ridge Drive");
            app.type(R.id.txt_input_add2, "#05-11");
            app.type(R.id.txt_input_city, "Singapore");
            app.type(R.id.txt_postal_code, "119243");
            // The address screen reuses the tv_da_country id for its own country field, so the
            // same pick call works here.
            pick(app, R.id.tv_da_country, "Singapore");
            app.click(R.id.btn_next);
            waitForScreen(app, DAPhoneFragment.class);
            // The dialling code is filled in from the country chosen earlier; waiting for it keeps
            // the phone number from being typed before the field is ready.
            app.waitFor("the country code", () -> "65".equals(((TextView) app.view(R.id.edit_code)).getText().toString()));
            app.type(R.id.edit_phone_number, "91110001");
            app.click(R.id.btn_next);
            waitForScreen(app, DARegOTPFragment.class);
            // The one-time code is read from app.server under "DA/" plus P-50100, the patient id
            // that the getPatient call below expects this registration to create.
            app.type(R.id.input_otp_da, app.server.otp("DA/P-50100"));
            app.click(R.id.nextDAOTP);
            waitForScreen(app, DAServicesFragment.class);
            app.waitForText("Our services");
            String patient = serverCall(app, "/patient/getPatient", "{\"patientId\":\"P-50100\"}");
            assertTrue(patient, patient.contains("\"idNumber\":\"S8012345D\"") && patient.contains("\"profileUpdated\":\"YES\"")
                    && patient.contains("\"gender\":\"F\"") && patient.contains("\"emailAddress\":\"alice.tan@example.com\""));
        }
    }

    /**
     * Spelled out rather than using seeGpNow, because this path answers yes on both steps (rcA1,
     * rcT1) and adds a tag to each, while noAllergiesNoMedication picks rcA2 and rcT2.
     */
    @Test
    public void seeAvailableGpNow() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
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
            ((RadioButton) app.view(R.id.rcT1)).setChecked(true);
            addTag(app, R.id.editMedication, "Metformin");
            app.click(R.id.btn_next);
            waitForScreen(app, DAConsultationFragment.class);
            // Waiting for the fee makes sure the consultation has loaded before the benefit
            // payment is tapped.
            app.waitForText("$25");
            app.click(R.id.rl_pay_company_benefit);
            app.waitFor("the summary", () -> app.dialogShowing(R.id.rl_accept_pay));
            app.waitForText("Accept & Pay with Benefits");
            app.click(R.id.rl_accept_pay);
            waitForScreen(app, DAVerifyIdentityFragment.class);
            // btnGotIt here belongs to the identity screen; the same id is also used for the
            // disclaimer dialog earlier.
            app.click(R.id.btnGotIt);
            waitForScreen(app, DAJoinCallFragment.class);
            app.waitForText("Dr Marcus Chia");
            // Checked against the server: the consultation DC-7100 for P-50002 must be IN_CALL,
            // and the claim filed under that receipt number must name the clinic and the doctor as
            // provider.
            String status = serverCall(app, "/consult/checkSearchStatus", "{\"patientId\":\"P-50002\",\"consultId\":\"DC-7100\"}");
            assertTrue(status, status.contains("\"status\":\"IN_CALL\""));
            assertEquals("MEDIHUB VIRTUAL CLINIC - Dr Marcus Chia", JobSteps.claim(app, "receiptNo", "DC-7100").get("provider").getAsString());
        }
    }

    /**
     * The summary dialog is not expected to survive the rebuild. The consultation screen must come
     * back, and a second tap must bring the benefit summary up again.
     */
    @Test
    public void turningThePhoneWithTheSummaryOpenKeepsTheConsultation() {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
            seeGpNow(app);
            app.click(R.id.rl_pay_company_benefit);
            app.waitFor("the summary", () -> app.dialogShowing(R.id.rl_accept_pay));
            turnPhone(app);
            waitForScreen(app, DAConsultationFragment.class);
            app.click(R.id.rl_pay_company_benefit);
            app.waitForText("Accept & Pay with Benefits");
        }
    }

    @Test
    public void leavingTheAppWhilePaymentIsAcceptedGoesOnOnReturn() {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
            seeGpNow(app);
            app.click(R.id.rl_pay_company_benefit);
            app.waitFor("the summary", () -> app.dialogShowing(R.id.rl_accept_pay));
            app.click(R.id.rl_accept_pay);
            // The payment-accepted screen has to be reached before leaving, so that its timed move
            // to the identity screen falls while the activity is stopped.
            waitForScreen(app, DAPaymentAcceptedFragment.class);
            // Away for longer than the screen's three seconds.
            leaveApp(app, 5);
            // leaveApp pauses, saves state, stops, idles 5 x 20 times and then restarts, so the
            // delayed step must still run once the screen is resumed.
            waitForScreen(app, DAVerifyIdentityFragment.class);
        }
    }

    @Test
    public void payByCardEndsUnpaid() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
            seeGpNow(app);
            app.click(R.id.tv_pay_with_card_here);
            waitForScreen(app, DAPayWithStripeFragment.class);
            app.waitForText("Singapore");
            app.waitForText("Pay $25.00");
            app.click(R.id.rl_pay);
            // An empty card widget gets the "Invalid card" alert before any e-mail check.
            app.waitForText("Invalid card");
            app.clickText("OK");
            CardMultilineWidget card = app.view(R.id.card_input_widget);
            card.setCardNumber("4242424242424242");
            card.setExpiryDate(12, 2034);
            card.setCvcCode("123");
            app.type(R.id.edit_email, "");
            app.click(R.id.rl_pay);
            // An empty e-mail is reported through the field's hint rather than an alert, so the
            // hint text is read directly.
            assertEquals("Required Email", ((TextView) app.view(R.id.edit_email)).getHint().toString());
            app.type(R.id.edit_email, "ben.tan@example.com");
            app.click(R.id.rl_pay);
            // No card token comes back from Stripe here: the screen reports it, nothing is charged.
            app.waitFor("Stripe's answer", () -> app.texts().contains("Error | ") && app.texts().contains("Stripe"));
            app.clickText("OK");
            assertTrue(app.fragment() instanceof DAPayWithStripeFragment);
            // BEN is searched for by ID number; the reply must carry no currentConsult, so the
            // failed card payment created no consultation.
            String search = serverCall(app, "/patient/searchPatient", "{\"idNumber\":\"S7954321H\"}");
            assertFalse(search, search.contains("currentConsult"));
        }
    }

    /**
     * startSearchForGp puts P-50002 into a live consultation on the server first, so opening the
     * clinic skips the services and lands on the join-call screen.
     */
    @Test
    public void liveConsultResumesAtJoinCall() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            startSearchForGp(app, "P-50002");
            openClinic(app, BEN);
            waitForScreen(app, DAJoinCallFragment.class);
            app.waitForText("Dr Marcus Chia");
        }
    }

    @Test
    public void videoCallWithChat() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            startSearchForGp(app, "P-50002");
            openClinic(app, BEN);
            waitForScreen(app, DAJoinCallFragment.class);
            // INTERNET is granted at install; the call asks for the camera and the microphone.
            shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
            app.click(R.id.rl_proceed);
            // From here on, app.activity is taken to be the VideoCallActivity, whose camera and
            // microphone request is answered below.
            assertTrue(app.follow() instanceof VideoCallActivity);
            ShadowActivity.PermissionsRequest ask = shadowOf(app.activity).getLastRequestedPermission();
            shadowOf(app.activity.getApplication()).grantPermissions(ask.requestedPermissions);
            // The result is delivered directly with an array of zeros, the value of
            // PERMISSION_GRANTED, which matches the grant made just before.
            app.activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
            // The doctor joins the consultation's session and publishes.
            Session doctor = new Session.Builder(app.activity, "46000001", "1_MX40DC-7100").build();
            // The doctor's session connects and is idled before publishing, so the member's side
            // sees the stream only after the connection exists.
            doctor.connect("doctor");
            app.idle();
            doctor.publish(new Publisher(app.activity, "Dr Marcus Chia"));
            // The chat button is awaited because it appears only once the doctor's stream is in
            // the call.
            app.waitFor("the chat button", () -> app.view(R.id.ivChat).getVisibility() == View.VISIBLE);
            app.click(R.id.ivChat);
            EditText message = app.view(R.id.message_edit_text);
            message.setText("I have had a fever since yesterday");
            // IME_ACTION_DONE sends the member's message; both that text and the doctor's JSON
            // message must then be on screen.
            message.onEditorAction(EditorInfo.IME_ACTION_DONE);
            doctor.sendSignal("message", "{\"text\":\"Any cough?\",\"alias\":\"Dr Marcus Chia\"}");
            app.waitForText("Any cough?");
            app.waitForText("I have had a fever since yesterday");
            // A plain-text message (not JSON) that happens to contain one of the JSON field names.
            doctor.sendSignal("message", "Which alias do you use on your NRIC?");
            app.waitForText("Which alias do you use on your NRIC?");
            doctor.disconnect();
            // When the doctor disconnects, the call ends and the app is expected to start
            // MainActivity again.
            assertTrue(app.follow() instanceof MainActivity);
        }
    }

    @Test
    public void bookAppointmentWithChosenDoctor() {
        try (AppDriver app = AppDriver.start()) {
            bookMarcusChiaToSymptoms(app);
            chosenDoctorToVerifyIdentity(app);
            // This btnGotIt sits on the identity screen; the booking is made after it.
            app.click(R.id.btnGotIt);
            waitForScreen(app, DABookedFragment.class);
            app.waitForText("You appointment has been booked.");
            app.click(R.id.rl_add_calendar);
            // The first tap on add to calendar asks for calendar permission. allowPermissions
            // grants it and answers with an all-zero results array, meaning every permission was
            // granted.
            allowPermissions(app);
            // waitForStarted drains the started intents and skips any that are not ACTION_INSERT,
            // so earlier intents do not get in the way.
            Intent reminder = waitForStarted(app, Intent.ACTION_INSERT);
            assertEquals(CalendarContract.Events.CONTENT_URI, reminder.getData());
            assertEquals("Appointment", reminder.getStringExtra(CalendarContract.Events.TITLE));
            assertEquals("Appointment with Marcus Chia", reminder.getStringExtra(CalendarContract.Events.DESCRIPTION));
            // A second tap must be refused, because the reminder is remembered as already added.
            app.click(R.id.rl_add_calendar);
            app.waitForText("Appointment Reminder already added");
        }
    }

    /** A doctor's profile opened and closed again leaves no doctor marked as the chosen one. */
    @Test
    public void closedProfileLeavesNoDoctorMarked() {
        try (AppDriver app = AppDriver.start()) {
            searchDoctors(app);
            // rlt_provided opens the doctor's profile, which marks that row; the second tap below
            // closes it again.
            clickInRow(app, R.id.rv_provider, "Dr Marcus Chia", R.id.rlt_provided);
            assertNotNull(markOf(app, "Dr Marcus Chia"));
            clickInRow(app, R.id.rv_provider, "Dr Marcus Chia", R.id.rlt_provided);
            RecyclerView doctors = app.view(R.id.rv_provider);
            for (int i = 0; i < doctors.getChildCount(); i++) {
                TextView name = doctors.getChildAt(i).findViewById(R.id.tv_items_doctor_name);
                // Index 2 of getCompoundDrawables is the right-hand drawable, which serves as the
                // mark. Every attached row must have none after the profile closes.
                assertNull(name.getText() + " is marked", name.getCompoundDrawables()[2]);
            }
        }
    }

    /**
     * markOf only scans rows currently attached to the RecyclerView and needs an exact name match.
     * A doctor scrolled out of view, or shown under a longer label, throws rather than returning
     * null.
     */
    private static Object markOf(AppDriver app, String doctor) {
        RecyclerView doctors = app.view(R.id.rv_provider);
        for (int i = 0; i < doctors.getChildCount(); i++) {
            TextView name = doctors.getChildAt(i).findViewById(R.id.tv_items_doctor_name);
            if (name.getText().toString().equals(doctor)) return name.getCompoundDrawables()[2];
        }
        throw new AssertionError("no row shows " + doctor);
    }

    @Test
    public void manageUpcomingAppointments() {
        try (AppDriver app = AppDriver.start()) {
            openAppointments(app);
            // The reschedule action stays hidden until a row's info is expanded, which the next
            // two taps do.
            assertFalse(app.texts().contains("Reschedule"));
            // The appointment in two days: details, then a new time.
            clickInRow(app, R.id.rv_da_history, "Nurul Huda", R.id.rlt_info);
            clickInRow(app, R.id.rv_da_history, "Nurul Huda", R.id.rlt_reschedule);
            waitForScreen(app, DARescheduleDetailFragment.class);
            app.waitForText("Paid with Benefits");
            app.waitForText("C25001901");
            app.click(R.id.tvSelect);
            app.waitFor("the reason", () -> app.dialogShowing(R.id.edit_reason));
            // Confirming with an empty reason must be refused with an alert before any new time is
            // offered.
            app.click(R.id.btnConfirm);
            app.waitForText("Please complete all of the fields");
            app.clickText("OK");
            app.type(R.id.edit_reason, "Travelling that day");
            app.click(R.id.btnConfirm);
            waitForScreen(app, DACalendarScheduleFragment.class);
            // chooseSecondTime waits for at least two times, taps index 1 and waits for Next to
            // become enabled before tapping it.
            chooseSecondTime(app);
            waitForScreen(app, DABookedFragment.class);
            app.waitForText("You appointment has been scheduled.");
            // The appointment in five minutes: join the call.
            app.click(R.id.rl_go_home);
            waitForScreen(app, DAUpAppointmentFragment.class);
            app.waitForText("Marcus Chia");
            // The new row is found by the name without "Dr", as the appointments list shows it.
            // Its info must be expanded before the join action is shown.
            clickInRow(app, R.id.rv_da_history, "Marcus Chia", R.id.rlt_info);
            clickInRow(app, R.id.rv_da_history, "Marcus Chia", R.id.rlt_join_call);
            waitForScreen(app, DAJoinCallFragment.class);
            app.waitForText("Dr Marcus Chia");
        }
    }

    @Test
    public void historyAndConsultationDetail() {
        try (AppDriver app = AppDriver.start()) {
            openConsultation(app, "Dr Marcus Chia (GP)");
            app.waitForText("Medical_Certificate.pdf");
            app.waitForText("Viral upper respiratory tract infection. Rest, drink plenty of fluids, return if fever persists beyond 3 days.");
            app.waitForText("Paid with Benefits");
            app.waitForText("C25001888");
            app.waitForText("Buy prescription");
            app.waitForText("Paracetamol 500mg tablet - 10 tablets");
            app.waitForText("Take 2 tablets every 6 hours when needed");
            // The e-mail action on the certificate row must confirm with an alert, which is
            // dismissed before the memo row is used.
            clickInRow(app, R.id.rv_medical_doc, "Medical_Certificate.pdf", R.id.tv_medical_doc_email);
            app.waitForText("Your Medical_Certificate.pdf was sent to your email");
            app.clickText("OK");
            clickInRow(app, R.id.rv_medical_doc, "Consultation_Memo.pdf", R.id.tv_medical_doc_view);
            // Viewing a document hands a PDF ACTION_VIEW intent to another app, with a URI ending
            // in the document path.
            Intent view = waitForStarted(app, Intent.ACTION_VIEW);
            assertEquals("application/pdf", view.getType());
            assertTrue(view.getData().toString().endsWith("/documents/Consultation_Memo.pdf"));
        }
    }

    @Test
    public void buyPrescriptionPaidByBenefits() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            openConsultation(app, "Dr Marcus Chia (GP)");
            app.waitForText("Buy prescription");
            // With no notices given, settle only waits for progress dialogs to stop. It needs 30
            // quiet polls of at least 50 ms each, so about 1.5 s without one, and gives up after
            // 400 polls.
            settle(app);
            buyPrescriptionWithBenefits(app);
            app.waitForText("Got it");
            String detail = serverCall(app, "/consult/getConsultDetails", "{\"patientId\":\"P-50002\",\"consultId\":\"DC-7001\"}");
            // The server must mark the prescription completed and store the delivery street that
            // registration saved for the member.
            assertTrue(detail, detail.contains("\"prescriptionStatus\":\"Completed\"") && detail.contains("\"street1\":\"Blk 12 Kent Ridge Drive\""));
            // Recorded as the benefit summary showed it: $10.50.
            assertEquals("10.50", JobSteps.claim(app, "provider", "MEDIHUB VIRTUAL CLINIC - MEDICATION").get("amount").getAsString());
        }
    }

    /** A device whose language is not English (other day names and AM/PM markers) orders the medicine too. */
    @Test
    public void buyPrescriptionOnChineseDevice() throws IOException {
        // The JVM-wide default locale is saved and restored in finally, so later tests do not run
        // under the Chinese locale.
        Locale device = Locale.getDefault();
        try (AppDriver app = AppDriver.start()) {
            openConsultation(app, "Dr Marcus Chia (GP)");
            app.waitForText("Buy prescription");
            settle(app);
            // The locale changes only after the history has loaded, so only the delivery day and
            // time choice runs with Chinese day names and AM/PM markers.
            Locale.setDefault(Locale.CHINA);
            buyPrescriptionWithBenefits(app);
            String detail = serverCall(app, "/consult/getConsultDetails", "{\"patientId\":\"P-50002\",\"consultId\":\"DC-7001\"}");
            assertTrue(detail, detail.contains("\"prescriptionStatus\":\"Completed\"") && detail.contains("\"deliveryTime\""));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void prescriptionByCardEndsUnpaid() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            openConsultation(app, "Dr Nurul Huda (GP)");
            app.waitForText("Paid with Card");
            settle(app);
            app.click(R.id.rlt_prescription_buy);
            waitForScreen(app, DAPrescriptionExplanationFragment.class);
            app.waitForText("Hydrocortisone 1% cream 15g");
            // No item chosen: the screen asks for one.
            app.clickText("Hydrocortisone 1% cream 15g");
            app.click(R.id.rl_p_next);
            app.waitForText("Please choose at least one item");
            app.clickText("OK");
            app.clickText("Hydrocortisone 1% cream 15g");
            app.click(R.id.rl_p_next);
            app.waitFor("the delivery", () -> app.view(R.id.ln_delivery).getVisibility() == View.VISIBLE);
            // Next with no delivery time chosen must be refused with an alert before the card
            // screen.
            app.click(R.id.rl_next);
            app.waitForText("Please choose at delivery time");
            app.clickText("OK");
            app.click(R.id.tv_tomorrow);
            RecyclerView times = app.view(R.id.rv_da_time);
            // The second slot of tomorrow's times is tapped directly. Idling lets the screen
            // switch its button to credit payment before Next is tapped.
            times.findViewHolderForAdapterPosition(1).itemView.performClick();
            app.idle();
            app.waitForText("Pay with Credit");
            app.click(R.id.rl_next);
            waitForScreen(app, DAPayPrescriptionFragment.class);
            app.waitForText("Singapore");
            CardMultilineWidget card = app.view(R.id.card_input_widget);
            card.setCardNumber("4242424242424242");
            card.setExpiryDate(12, 2034);
            card.setCvcCode("123");
            app.click(R.id.rl_pay);
            app.waitFor("Stripe's answer", () -> app.texts().contains("Error | ") && app.texts().contains("Stripe"));
            String detail = serverCall(app, "/consult/getConsultDetails", "{\"patientId\":\"P-50002\",\"consultId\":\"DC-7004\"}");
            // The prescription stays pending purchase because the card payment failed.
            assertTrue(detail, detail.contains("\"prescriptionStatus\":\"Pending Purchase\""));
        }
    }

    @Test
    public void rateConsultation() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
            waitForScreen(app, DAServicesFragment.class);
            // push builds a JSON object from the key and value pairs and hands it to the app's
            // notification extension. The extension is expected to relaunch MainActivity, which
            // followRelaunch delivers through onNewIntent.
            push(app, "type", "claim", "consultstatus", "CALL_COMPLETED", "consultid", "DC-7001", "patientid", "P-50002");
            followRelaunch(app);
            waitForScreen(app, DARatingFragment.class);
            // Submit stays disabled until a rating is given.
            assertFalse(app.view(R.id.rl_da_submit).isEnabled());
            ((RatingBar) app.view(R.id.rating_da)).setRating(4);
            app.type(R.id.edit_notes, "Clear advice, thank you");
            // The phone turns while the rating is on its way.
            turnPhoneWhileAsking(app, app.view(R.id.rl_da_submit));
            ((RatingBar) app.view(R.id.rating_da)).setRating(4);
            app.type(R.id.edit_notes, "Clear advice, thank you");
            app.click(R.id.rl_da_submit);
            waitForScreen(app, DAConsultDetailFragment.class);
            app.waitForText("Dr Marcus Chia");
        }
    }

    @Test
    public void editProfileWithOtpForNewNumber() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            openProfile(app);
            app.click(R.id.ln_da_my_info);
            waitForScreen(app, DAProfileInfoFragment.class);
            app.waitFor("the countries", () -> ((AutoCompleteTextView) app.view(R.id.edit_nationality)).getAdapter() != null);
            app.type(R.id.edit_first_name, "BENJAMIN");
            // The name is saved on its own first. The phone number has its own save button, which
            // leads to the OTP screen instead.
            app.click(R.id.rl_save);
            app.waitForText("Profile Updated");
            app.clickText("OK");
            app.type(R.id.edit_phone_number, "91119999");
            app.click(R.id.rl_contact_save);
            waitForScreen(app, DAOTPFragment.class);
            // The code is awaited because it exists on the server only after the request for the
            // new number.
            app.waitFor("the code", () -> app.server.otp("DA/P-50002") != null);
            String code = app.server.otp("DA/P-50002");
            int[] boxes = {R.id.edit_otp1, R.id.edit_otp2, R.id.edit_otp3, R.id.edit_otp4, R.id.edit_otp5, R.id.edit_otp6};
            // Each of the six boxes takes one character; a code "123456" puts "4" into edit_otp4.
            for (int i = 0; i < 6; i++) app.type(boxes[i], code.substring(i, i + 1));
            app.click(R.id.rl_submit);
            app.waitForText("Profile Updated");
            app.clickText("OK");
            waitForScreen(app, DAProfileInfoFragment.class);
            String patient = serverCall(app, "/patient/getPatient", "{\"patientId\":\"P-50002\"}");
            // Both changes must reach the server: the name from the first save and the number only
            // after the OTP.
            assertTrue(patient, patient.contains("\"firstName\":\"BENJAMIN\"") && patient.contains("\"phoneNumber\":\"91119999\""));
        }
    }

    @Test
    public void faqAndTerms() {
        try (AppDriver app = AppDriver.start()) {
            openProfile(app);
            app.click(R.id.ln_da_help_faq);
            waitForScreen(app, DAFaqFragment.class);
            app.waitForText("How do I get my medicine?");
            app.type(R.id.edit_search, "payment");
            app.click(R.id.img_search_arrow);
            app.waitFor("the payment questions", () -> app.texts().contains("How is my consultation paid?"));
            // The search filters the list, so a question without the search term must disappear.
            assertFalse(app.texts().contains("How do I get my medicine?"));
            app.click(R.id.imgBackDa);
            waitForScreen(app, DAProfileFragment.class);
            // The back arrow returns to the profile, where the terms link opens its own screen.
            app.click(R.id.tv_terms_conditions);
            waitForScreen(app, DATermsAndConditionsFragment.class);
            app.waitForText("By using the virtual clinic you agree");
        }
    }

    @Test
    public void actOnConsultStatusPushes() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
            waitForScreen(app, DAServicesFragment.class);
            // Not suitable, paid by card: the refund goes to the billing service, which has no charge.
            push(app, "type", "claim", "consultstatus", "NOT_SUITABLE", "consultid", "DC-7004", "patientid", "P-50002",
                    "title", "Consultation not suitable", "message", "The doctor found a teleconsultation not suitable.");
            followRelaunch(app);
            // The relaunch puts the home screen under the notice: it loads first.
            settle(app, "We have your bank details on record.");
            app.waitForText("Consultation not suitable");
            // Dismissing the not-suitable notice brings up the refund result. It must report that
            // no card payment was made.
            app.clickText("Got it!");
            app.waitForText("No card payment was made for this consultation.");
            app.clickText("OK");
            // Completed: the summary of the documents, then the consultation.
            push(app, "type", "claim", "consultstatus", "COMPLETED", "consultid", "DC-7001", "patientid", "P-50002",
                    "title", "Your consultation is complete", "message", "");
            // A completed consultation first shows a summary of its documents; Review Purchase
            // then opens the consultation detail.
            app.waitForText("x1 Medical Certificate");
            app.clickText("Review Purchase");
            waitForScreen(app, DAConsultDetailFragment.class);
            app.waitForText("Medical_Certificate.pdf");
            // The appointment in five minutes: the doctor is ready.
            push(app, "type", "claim", "consultstatus", "JOIN_APPOINTMENT_CALL", "consultid", "DC-7003", "patientid", "P-50002");
            // The join push needs no title or message; it must move the app straight to the
            // join-call screen.
            waitForScreen(app, DAJoinCallFragment.class);
            app.waitForText("Dr Marcus Chia");
        }
    }
}
