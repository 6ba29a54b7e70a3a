/*
 * Robolectric tests that drive the app through AppDriver and the TelemedSteps helpers to check the
 * rules the telemedicine flows keep: field and OTP checks, who may enter, symptom routing, ART
 * travel checks, slot conflicts, attachment formats, calendar paging, and screens that must hold
 * up after pausing, rotation or a return from the background. Every test opens its own AppDriver
 * in a try-with-resources block, so the driver is closed even when an assertion fails. Results are
 * read from two sides: what is on screen (the view on top, toasts, dialogs, the current fragment)
 * and what the driver's server holds, through otpSentTo and gateway queries. Where a rule means
 * that nothing should happen, there is nothing to wait for, so the test idles the looper a fixed
 * number of times before checking.
 */
package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.Fragment.HomeFragment;
import com.cyvevia.medihub.View.Fragment.SymptomsAbdominalPainFragment;
import com.cyvevia.medihub.View.Fragment.SymptomsDrugAllergies;
import com.cyvevia.medihub.View.Fragment.SymptomsDurationFragment;
import com.cyvevia.medihub.View.Fragment.SymptomsItch;
import com.cyvevia.medihub.View.Fragment.SymptomsNearbyClinics;
import com.cyvevia.medihub.View.Fragment.SymptomsPainFragment;
import com.cyvevia.medihub.View.Fragment.SymptomsVaccinationDate;
import com.cyvevia.medihub.View.Fragment.TeleDashboardFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks, branches and error paths the telemedicine jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TelemedicineRulesTest {

    /**
     * Entering as BEN TAN leads into registration: the terms dialog comes first, OK stays off
     * until its box is ticked, and Next on the personal form stays off until the form is filled.
     */
    @Test
    public void registrationChecksTheFieldsAndRejectsAWrongOtp() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, "BEN TAN (***321H)");
            app.waitFor("the terms", () -> app.dialogShowing(R.id.cb_term_cond));
            assertFalse(app.view(R.id.btnOK).isEnabled());
            TelemedSteps.check(app, R.id.cb_term_cond);
            app.click(R.id.btnOK);
            app.waitForText("BEN TAN");
            assertFalse(app.view(R.id.fm_next).isEnabled());
            // Each value is incomplete: the two numbers have fewer digits than the 91110002 and
            // 91110001 typed later, and the email has nothing after the @. Submitting raises one
            // toast per field, and a count of exactly three shows that no other toast fired.
            TelemedSteps.fillPersonal(app, "9111", "ben.tan@", "911");
            app.click(R.id.fm_next);
            assertEquals(3, ShadowToast.shownToastCount());
            assertTrue(ShadowToast.showedToast("Mobile number not correct"));
            assertTrue(ShadowToast.showedToast("Please enter valid email address"));
            assertTrue(ShadowToast.showedToast("Emergency number not correct"));
            // No OTP may go out for a rejected mobile; the server keys numbers with the 65 prefix,
            // as 6591110002 below shows.
            assertNull(app.server.otpSentTo("659111"));

            app.type(R.id.editMobile, "91110002");
            app.type(R.id.editEmail, "ben.tan@example.com");
            app.type(R.id.emergency_mobile, "91110001");
            app.click(R.id.fm_next);
            // The OTP goes to 65 plus the typed mobile, and the screen masks all but the last
            // three digits, giving +65*****002.
            app.waitFor("the OTP", () -> app.server.otpSentTo("6591110002") != null);
            app.waitForText("+65*****002");
            // A five-digit code is refused with a toast, unlike the wrong six-digit code below,
            // which reaches the incorrect-code panel.
            app.type(R.id.edit_input_code, "12345");
            app.click(R.id.fm_submit_otp);
            assertEquals("Please enter valid code", ShadowToast.getTextOfLatestToast());
            // Picks a code that cannot match: if the server sent 000000 the test types 111111,
            // otherwise it types 000000, so the failure path is taken whatever code was generated.
            String wrong = app.server.otpSentTo("6591110002").equals("000000") ? "111111" : "000000";
            app.type(R.id.edit_input_code, wrong);
            app.click(R.id.fm_submit_otp);
            app.waitForText("Incorrect one-time password");
            // With the OTP refused the gateway holds no profile, so user info comes back without a
            // data field.
            assertFalse(TelemedSteps.gateway(app, "GET", "query/user/info", null).has("data"));
        }
    }

    /**
     * Only the email changes and the mobile stays as it was, so the save needs no OTP and the
     * gateway takes the new email directly.
     */
    @Test
    public void profileWithTheSameMobileIsSavedWithoutAnOtp() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            app.clickText("My profile");
            app.waitForText("Save Profile");
            app.type(R.id.editEmail, "alice@acme.example");
            // The fragment shown before saving is kept so that the wait below can tell the
            // reloaded profile apart from the one already on screen.
            Fragment before = app.fragment();
            app.clickText("Save Profile");
            // Saved, and the profile shown again as the gateway now has it.
            app.waitFor("the profile again", () -> app.fragment() != before && app.texts().contains("alice@acme.example"));
            // Nothing was sent to the unchanged number 6591110001.
            assertNull(app.server.otpSentTo("6591110001"));
            assertEquals("alice@acme.example", TelemedSteps.gateway(app, "GET", "query/user/info", null)
                    .getAsJsonObject("data").get("email").getAsString());
        }
    }

    /**
     * changeMobile leaves the OTP step open for 98887777; a wrong code opens the incorrect-code
     * panel, and the test then lets time pass while the panel is up.
     */
    @Test
    public void aCodeThatExpiredBehindTheIncorrectCodePanelCannotBeSubmitted() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.changeMobile(app, "98887777");
            String wrong = app.server.otpSentTo("6598887777").equals("000000") ? "111111" : "000000";
            app.type(R.id.edit_input_code, wrong);
            app.click(R.id.fm_submit_otp);
            app.waitForText("Incorrect one-time password");
            // The code expires while the member reads the message.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91));
            // Resend becoming visible marks the expiry; onTop reads the view from the screen on
            // top.
            app.waitFor("the code to expire", () -> TelemedSteps.onTop(app, R.id.fm_resend_otp).getVisibility() == android.view.View.VISIBLE);
            // Try again closes the panel, and with the code expired Submit must stay GONE so that
            // the stale code cannot be sent.
            app.click(R.id.fm_try_again_otp);
            assertEquals(android.view.View.GONE, TelemedSteps.onTop(app, R.id.fm_submit_otp).getVisibility());
        }
    }

    /**
     * Ticking the terms and then pausing and resuming the activity must keep both the tick and the
     * enabled Pay button.
     */
    @Test
    public void payStaysEnabledWhenTheMemberReturnsWithTheTermsTicked() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.payLeeWeiMingByBenefits(app);
            TelemedSteps.check(app, R.id.cb_term_cond);
            // The member leaves the app for a moment and comes back.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.activity);
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Activity.class, app.activity, "performResume",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "return"));
            // idle runs the callbacks posted during resume before the checks.
            app.idle();
            assertTrue(((android.widget.CheckBox) TelemedSteps.onTop(app, R.id.cb_term_cond)).isChecked());
            assertTrue(TelemedSteps.onTop(app, R.id.btn_pay).isEnabled());
        }
    }

    /**
     * Entering as CHLOE TAN must not sign the member in to telemedicine.
     */
    @Test
    public void anIneligibleMemberDoesNotEnterTelemedicine() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, "CHLOE TAN (***567J)");
            // When entry is refused there is no screen to wait for, so the looper is idled twenty
            // times to let any late navigation happen before the checks.
            for (int i = 0; i < 20; i++) app.idle();
            // Not signed in for the member: neither the terms of a first use nor the dashboard.
            assertTrue(app.fragment() instanceof HomeFragment);
            assertFalse(app.dialogShowing(R.id.cb_term_cond));
        }
    }

    /** Symptoms typed in route to their questions; Next waits for a symptom. */
    @Test
    public void symptomsRouteToTheirQuestions() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            // CAMERA and RECORD_AUDIO are granted before the loop, so every route runs with them
            // already held.
            org.robolectric.Shadows.shadowOf(app.activity.getApplication()).grantPermissions(
                    android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
            // Each row pairs a typed symptom with the question screen it must open; classes are
            // compared with equals, so a subclass would fail.
            Object[][] routes = {
                    {"Back Pain", SymptomsDurationFragment.class},
                    {"Abdominal Pain", SymptomsAbdominalPainFragment.class},
                    {"Chest Pain", SymptomsNearbyClinics.class},
                    {"Knee Pain", SymptomsPainFragment.class},
                    {"Vaccination Support", SymptomsVaccinationDate.class},
                    {"Eczema", SymptomsItch.class},
                    {"Hyperlipidaemia", SymptomsDrugAllergies.class},
            };
            for (Object[] route : routes) {
                TelemedSteps.openSymptoms(app);
                // Next is off until a symptom is given, checked afresh each time the symptom
                // screen opens.
                assertFalse(TelemedSteps.onTop(app, R.id.fm_next).isEnabled());
                ((EditText) TelemedSteps.onTop(app, R.id.txt_input_symptoms)).setText((String) route[0]);
                TelemedSteps.tap(app, R.id.fm_next);
                Fragment shown = app.fragment();
                // The message names the symptom, so a failure shows which route went wrong.
                assertEquals(route[0] + " leads to", route[1], shown.getClass());
                // Back to the dashboard: the symptom screen, then the terms.
                ((FragmentActivity) app.activity).getSupportFragmentManager().popBackStackImmediate();
                ((FragmentActivity) app.activity).getSupportFragmentManager().popBackStackImmediate();
                ((FragmentActivity) app.activity).getSupportFragmentManager().popBackStackImmediate();
                // After the three pops the loop waits for the dashboard, so the next openSymptoms
                // starts from the same place each time.
                app.idle();
                app.waitFor("the dashboard", () -> app.fragment() instanceof TeleDashboardFragment);
            }
        }
    }

    /** A screening review excludes the other symptoms: the one chosen before shows unticked. */
    @Test
    public void aScreeningReviewUnticksTheSymptomChosenBefore() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            TelemedSteps.openSymptoms(app);
            app.waitForText("Gout");
            app.clickText("Gout");
            app.clickText("Basic Health Screening Review(BHS)");
            // Only rows the RecyclerView has laid out are its children, so the loop checks the
            // rows currently shown.
            RecyclerView symptoms = (RecyclerView) TelemedSteps.onTop(app, R.id.rc_top_symptoms);
            for (int i = 0; i < symptoms.getChildCount(); i++) {
                CheckBox symptom = symptoms.getChildAt(i).findViewById(R.id.txt_symptom);
                String text = symptom.getText().toString();
                // Each row must be ticked exactly when it is the review: true must equal isChecked
                // for the review row, and false for Gout and every other row.
                assertEquals(text, text.equals("Basic Health Screening Review(BHS)"), symptom.isChecked());
            }
        }
    }

    /** A typed symptom is sent on once, also when the member comes back to it and presses Next again. */
    @Test
    public void aTypedSymptomIsSentOnceAfterComingBackToIt() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            TelemedSteps.openSymptoms(app);
            ((EditText) TelemedSteps.onTop(app, R.id.txt_input_symptoms)).setText("Flu");
            TelemedSteps.tap(app, R.id.fm_next);
            assertTrue(app.fragment() instanceof SymptomsDrugAllergies);
            ((FragmentActivity) app.activity).getSupportFragmentManager().popBackStackImmediate();
            app.idle();
            TelemedSteps.tap(app, R.id.fm_next);
            assertTrue(app.fragment() instanceof SymptomsDrugAllergies);
            // The answers handed to the allergy screen begin with Flu.
            assertEquals("Flu", app.fragment().getArguments().getStringArray("answers")[0]);
        }
    }

    /** Sites picked before the app went to the background are cleared on its return, Next with them. */
    @Test
    public void sitesOfPainClearedOnReturnLeaveNextOff() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            TelemedSteps.openSymptoms(app);
            ((EditText) TelemedSteps.onTop(app, R.id.txt_input_symptoms)).setText("Abdominal Pain");
            TelemedSteps.tap(app, R.id.fm_next);
            assertTrue(app.fragment() instanceof SymptomsAbdominalPainFragment);
            // Choosing site A enables Next.
            app.clickText("A");
            assertTrue(TelemedSteps.onTop(app, R.id.fm_next).isEnabled());
            // Robolectric's ShadowActivity keeps its ActivityController in a private field named
            // controller; reading it lets the test drive a full background-and-return lifecycle on
            // the same activity.
            org.robolectric.android.controller.ActivityController<?> controller = org.robolectric.util.ReflectionHelpers.getField(
                    org.robolectric.Shadows.shadowOf(app.activity), "controller");
            // pause, stop, restart, start, resume and postResume, in that order, follow the app
            // leaving the foreground and coming back without being recreated.
            controller.pause().stop().restart().start().resume().postResume();
            app.idle();
            // The return clears the picked site, so Next is off again until a site is chosen.
            assertFalse(TelemedSteps.onTop(app, R.id.fm_next).isEnabled());
            // Picking A again and pressing Next must move on to the duration question.
            app.clickText("A");
            TelemedSteps.tap(app, R.id.fm_next);
            assertTrue(app.fragment() instanceof SymptomsDurationFragment);
        }
    }

    /** The prompt to consult a GP for an ART is shown again after the screen is recreated (a rotation). */
    @Test
    public void theArtGpPromptOutlivesARotation() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.openArt(app);
            TelemedSteps.submitArt(app, 2, 1, "AP1187");
            // Answering Yes and then No is what brings up the GP prompt dialog.
            TelemedSteps.tap(app, R.id.fm_yes);
            TelemedSteps.tap(app, R.id.fm_no);
            app.waitFor("the GP prompt", () -> app.dialogShowing(R.id.btn_gotit));
            // recreate destroys and rebuilds the activity the way a configuration change does; the
            // prompt must come back afterwards.
            app.activity.recreate();
            app.idle();
            app.waitFor("the GP prompt again", () -> app.dialogShowing(R.id.btn_gotit));
        }
    }

    /**
     * Two rules on a doctor's slots: the calendar cannot page back before the current session, and
     * a slot booked by someone else in the meantime is refused.
     */
    @Test
    public void aSlotTakenMeanwhileIsRefusedAndTheCalendarKeepsToTheSession() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.toDoctors(app);
            TelemedSteps.tapRow(app, "Lee Wei Ming");
            // Paging back from the first page is refused with a toast.
            TelemedSteps.tap(app, R.id.ib_prev);
            assertEquals("Calendar is available for current session only.", ShadowToast.getTextOfLatestToast());
            // Another member books the same first slot before ALICE selects it.
            TelemedSteps.bookedEarlier(app, TelemedSteps.gatewayToken(app, "M200001"), "GP");
            // Select tries the slot that is already taken and must get the no-longer-available
            // message.
            TelemedSteps.tap(app, R.id.btnSelect);
            app.waitForText("This time slot is no longer available. Please choose another slot.");
            // Asks for page 1 with ten appointments per page; total counts the signed-in member's
            // appointments and must be two after the refusal.
            JsonObject history = TelemedSteps.gateway(app, "POST", "page/appointment", "{\"size\":10,\"current\":1}").getAsJsonObject("data");
            assertEquals(2, history.get("total").getAsInt());
        }
    }

    /**
     * A GIF picked from the gallery is refused with a toast listing the allowed formats, and no
     * message is sent.
     */
    @Test
    public void chatRefusesAnAttachmentOfAnotherFormat() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.openChat(app);
            // The count is taken first because the IM store may already hold messages for this
            // doctor.
            int before = TelemedSteps.messages(app, "DOCTOR_AP000001").size();
            app.click(R.id.img_attach);
            TelemedSteps.tapRow(app, "Gallery");
            // startedForResult finds the pick intent the app launched; receiveResult answers it as
            // the gallery would, with a file Uri for rash.gif.
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = TelemedSteps.startedForResult(app, android.content.Intent.ACTION_PICK);
            org.robolectric.Shadows.shadowOf(app.activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                    new android.content.Intent().setData(android.net.Uri.fromFile(TelemedSteps.photo(app, "rash.gif"))));
            app.idle();
            assertEquals("Please add attachment of the following file formats: JPG, JPEG, PNG, PDF.", ShadowToast.getTextOfLatestToast());
            assertEquals(before, TelemedSteps.messages(app, "DOCTOR_AP000001").size());
        }
    }

    /**
     * Before departure the ART needs its travel details: Submit is off at first, and choosing only
     * a destination is not enough for Next.
     */
    @Test
    public void travelDetailsAreRequiredForAnArtBeforeDeparture() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.openArt(app);
            assertFalse(TelemedSteps.onTop(app, R.id.btn_submit).isEnabled());
            TelemedSteps.toTravelDetails(app, 2, 1, "AP1187");
            TelemedSteps.tap(app, R.id.ln_destination);
            app.clickText("Malaysia");
            TelemedSteps.tap(app, R.id.fm_next);
            app.waitForText("Please fill up all the required fields.");
        }
    }

    /** The travel date calendar shows every day of a 31-day month that starts on a Friday or Saturday. */
    @Test
    public void theTravelCalendarShowsTheWholeMonth() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.openArt(app);
            TelemedSteps.toTravelDetails(app, 2, 1, "AP1187");
            TelemedSteps.tap(app, R.id.cv_pdt);
            // Starts from the first of the current month; each tap on next is matched by
            // plusMonths, so the test's copy and the shown month stay on the same month.
            java.time.LocalDate month = java.time.LocalDate.now().withDayOfMonth(1);
            // Loops until the month has 31 days and starts on a Friday (5) or Saturday (6). With a
            // Sunday-first week grid, a 31-day month starting on a Saturday puts the 1st in the
            // last cell of week one and the 31st in week six.
            while (month.lengthOfMonth() < 31 || month.getDayOfWeek().getValue() < 5 || month.getDayOfWeek().getValue() > 6) {
                TelemedSteps.tap(app, R.id.Ib_next);
                month = month.plusMonths(1);
            }
            android.widget.GridView grid = (android.widget.GridView) TelemedSteps.onTop(app, R.id.gv_calendar);
            // The adapter's last item is the last date the grid shows; it must not fall before the
            // 31st of the chosen month.
            java.util.Date last = (java.util.Date) grid.getAdapter().getItem(grid.getAdapter().getCount() - 1);
            assertFalse(last.toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate().isBefore(month.withDayOfMonth(31)));
        }
    }

    /** The phone turned while an appointment is cancelled: no crash, and the appointment is cancelled. */
    @Test
    public void turningThePhoneWhileAnAppointmentIsCancelled() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            // bookedEarlier, called with the member's own account token, books a GP appointment on
            // the server and returns its id.
            String id = TelemedSteps.bookedEarlier(app, PrefUtils.getPreference(app.activity, "accountToken"), "GP");
            app.clickText("Consultation history");
            app.waitForText("Cancel");
            app.clickText("Cancel");
            app.waitFor("the refund notice", () -> app.dialogShowing(R.id.btnConfirm));
            VirtualClinicSteps.turnPhoneWhileAsking(app, app.view(R.id.btnConfirm));
            // Status 4 is what the gateway reports for a cancelled appointment in these tests.
            assertEquals(4, TelemedSteps.gateway(app, "GET", "query/appointment?appointmentId=" + id, null)
                    .getAsJsonObject("data").get("status").getAsInt());
        }
    }

    /**
     * Two notices must be ignored: a call-coming-soon for the signed-in member M100001 whose
     * deadline has passed, and a medical certificate addressed to another member, M100002.
     */
    @Test
    public void noticesForAnotherMemberOrPastTheirTimeAreNotActedOn() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            String id = TelemedSteps.bookedEarlier(app, PrefUtils.getPreference(app.activity, "accountToken"), "GP");
            // The deadline is one minute in the past: now minus 60000 milliseconds.
            TelemedSteps.push(app, "M100001", "callComingSoon", id, "deadline", String.valueOf(System.currentTimeMillis() - 60000));
            TelemedSteps.push(app, "M100002", "medicalCertificate", "AP900001");
            // An ignored notice leaves nothing to wait for, so the looper is idled twenty times
            // instead.
            for (int i = 0; i < 20; i++) app.idle();
            // Neither the address dialog nor the OK dialog may appear, and the dashboard must stay
            // on top.
            assertFalse(app.dialogShowing(R.id.txt_address2));
            assertFalse(app.dialogShowing(R.id.btnOk));
            assertTrue(app.fragment() instanceof TeleDashboardFragment);
        }
    }
}
