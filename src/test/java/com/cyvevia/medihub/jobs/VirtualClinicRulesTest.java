package com.cyvevia.medihub.jobs;

import static com.cyvevia.medihub.jobs.VirtualClinicSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;


import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.DA.*;

import co.lujun.androidtagview.TagContainerLayout;

import java.io.IOException;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The checks and refusals the virtual clinic's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoderShadow.class)
public class VirtualClinicRulesTest {

    private static void ok(AppDriver app, String message) {
        app.waitForText(message);
        app.clickText("OK");
    }

    /** Registration: each step's check, then the server refuses an e-mail address already registered. */
    @Test
    public void registrationChecksAndDuplicateEmail() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            openMemberList(app);
            assertFalse("Select waits for a member", app.view(R.id.btnSelectDA).isEnabled());
            app.clickText(ALICE);
            app.click(R.id.btnSelectDA);
            waitForScreen(app, DAPreUploadPhotoFragment.class);
            app.click(R.id.btn_next);
            waitForScreen(app, DAUploadPhotoFragment.class);
            app.click(R.id.btn_next);
            ok(app, "Photo is required");
            app.click(R.id.rl_upload_photo);
            pickPicture(app);
            ((RadioButton) app.view(R.id.rIC)).setChecked(true);
            app.click(R.id.btn_next);
            waitForScreen(app, DAIdentificationFragment.class);
            app.type(R.id.txt_input_first_name, "");
            app.click(R.id.btn_next);
            assertEquals("Required First Name", ((TextView) app.view(R.id.txt_input_first_name)).getHint().toString());
            app.type(R.id.txt_input_first_name, "ALICE");
            app.type(R.id.txt_input_email, "alice.tan@");
            app.click(R.id.btn_next);
            ok(app, "Invalid Email Address");
            // BEN's address, already registered with the clinic.
            app.type(R.id.txt_input_email, "ben.tan@example.com");
            app.click(R.id.btn_next);
            waitForScreen(app, DACountryCitizenFragment.class);
            app.waitFor("the countries", () -> ((TextView) app.view(R.id.tv_da_country)).getText().length() == 0);
            app.type(R.id.tv_da_country, "Atlantis");
            app.click(R.id.btn_next);
            ok(app, "Invalid Country.");
            pick(app, R.id.tv_da_country, "Singapore");
            app.click(R.id.btn_next);
            waitForScreen(app, DADobFragment.class);
            app.waitForText("1980-03-14");
            app.click(R.id.btn_next);
            waitForScreen(app, DAGenderFragment.class);
            app.click(R.id.btn_next);
            ok(app, "Please select your gender");
            ((RadioButton) app.view(R.id.rc_gender2)).setChecked(true);
            app.click(R.id.btn_next);
            waitForScreen(app, DAAddressFragment.class);
            app.click(R.id.btn_next);
            assertEquals("Address Line 1", ((TextView) app.view(R.id.txt_input_add1)).getHint().toString());
            app.type(R.id.txt_input_add1, "Blk 12 Kent Ridge Drive");
            app.type(R.id.txt_input_add2, "#05-11");
            app.type(R.id.txt_input_city, "Singapore");
            app.type(R.id.txt_postal_code, "119243");
            pick(app, R.id.tv_da_country, "Singapore");
            app.click(R.id.btn_next);
            waitForScreen(app, DAPhoneFragment.class);
            app.waitFor("the country code", () -> "65".equals(((TextView) app.view(R.id.edit_code)).getText().toString()));
            app.type(R.id.edit_code, "99");
            app.type(R.id.edit_phone_number, "91110001");
            app.click(R.id.btn_next);
            ok(app, "Invalid Country Code");
            pick(app, R.id.edit_code, "65");
            app.click(R.id.btn_next);
            ok(app, "Email address already been registered.");
            String search = serverCall(app, "/patient/searchPatient", "{\"idNumber\":\"S8012345D\"}");
            assertTrue(search, search.contains("\"patientExist\":false"));
        }
    }

    /**
     * A patient the clinic knows but who never confirmed the number goes through the steps again,
     * which update the record; the code must have six characters and match.
     */
    @Test
    public void unconfirmedPatientConfirmsNumberWithOtp() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            // ALICE began to register on another device and stopped at the code.
            serverCall(app, "/patient/createPatient", "{\"firstName\":\"ALICE\",\"lastName\":\"TAN\",\"emailAddress\":\"alice.tan@example.com\","
                    + "\"idType\":\"NRIC\",\"idNumber\":\"S8012345D\",\"dateOfBirth\":\"1980-03-14\",\"gender\":\"F\",\"countryOfCitizenship\":\"SG\","
                    + "\"phoneNumber\":{\"countryCode\":\"65\",\"phoneNumber\":\"91110001\"},\"address\":{\"street1\":\"1 Main Street\","
                    + "\"street2\":\"#01-01\",\"city\":\"Singapore\",\"country\":\"SG\",\"postalCode\":\"111111\"}}");
            openClinic(app, ALICE);
            waitForScreen(app, DAPreUploadPhotoFragment.class);
            app.click(R.id.btn_next);
            waitForScreen(app, DAUploadPhotoFragment.class);
            app.click(R.id.rl_upload_photo);
            pickPicture(app);
            app.click(R.id.btn_next);
            waitForScreen(app, DAIdentificationFragment.class);
            assertEquals("alice.tan@example.com", ((TextView) app.view(R.id.txt_input_email)).getText().toString());
            app.click(R.id.btn_next);
            waitForScreen(app, DACountryCitizenFragment.class);
            app.waitFor("the saved country", () -> "Singapore".equals(((TextView) app.view(R.id.tv_da_country)).getText().toString()));
            app.click(R.id.btn_next);
            waitForScreen(app, DADobFragment.class);
            app.click(R.id.btn_next);
            waitForScreen(app, DAGenderFragment.class);
            assertTrue(((RadioButton) app.view(R.id.rc_gender2)).isChecked());
            app.click(R.id.btn_next);
            waitForScreen(app, DAAddressFragment.class);
            app.waitFor("the saved country", () -> "Singapore".equals(((TextView) app.view(R.id.tv_da_country)).getText().toString()));
            app.click(R.id.btn_next);
            waitForScreen(app, DAPhoneFragment.class);
            app.waitFor("the saved number", () -> "91110001".equals(((TextView) app.view(R.id.edit_phone_number)).getText().toString()));
            app.type(R.id.edit_phone_number, "91110009");
            app.click(R.id.btn_next);
            waitForScreen(app, DARegOTPFragment.class);
            String code = app.server.otp("DA/P-50100");
            app.type(R.id.input_otp_da, "123");
            app.click(R.id.nextDAOTP);
            assertEquals("Please enter valid code", ShadowToast.getTextOfLatestToast());
            app.type(R.id.input_otp_da, code.equals("000000") ? "111111" : "000000");
            app.click(R.id.nextDAOTP);
            ok(app, "OTP has expired or invalid.");
            app.click(R.id.resendDAOTP);
            ok(app, "OTP SENT");
            app.type(R.id.input_otp_da, app.server.otp("DA/P-50100"));
            // The patient record comes in while the member is in another app.
            leaveAppWhileAsking(app, app.view(R.id.nextDAOTP));
            waitForScreen(app, DAServicesFragment.class);
            String patient = serverCall(app, "/patient/getPatient", "{\"patientId\":\"P-50100\"}");
            assertTrue(patient, patient.contains("\"profileUpdated\":\"YES\"") && patient.contains("\"phoneNumber\":\"91110009\""));
        }
    }

    /**
     * The consultation steps' checks (a red-flag symptom is warned about, then the steps go on),
     * and a slot another patient took while the member filled them in is refused at booking.
     */
    @Test
    public void consultationChecksAndSlotTakenMeanwhile() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            bookMarcusChiaToSymptoms(app);
            app.click(R.id.btn_next);
            ok(app, "Please tell us your symptoms");
            addTag(app, R.id.editSymptoms, "Chest pain");
            app.click(R.id.btn_next);
            ok(app, "Some of your symptoms may need urgent care. If they are severe, please call 995 or go to the nearest emergency department.");
            waitForScreen(app, DAAllergiesFragment.class);
            ((RadioButton) app.view(R.id.rcA1)).setChecked(true);
            app.click(R.id.btn_next);
            ok(app, "Please add at least one allergy");
            ((RadioButton) app.view(R.id.rcA2)).setChecked(true);
            app.click(R.id.btn_next);
            waitForScreen(app, DATakeMedicationFragment.class);
            ((RadioButton) app.view(R.id.rcT1)).setChecked(true);
            app.click(R.id.btn_next);
            ok(app, "Please add at least one medication");
            ((RadioButton) app.view(R.id.rcT2)).setChecked(true);
            app.click(R.id.btn_next);
            payWithBenefits(app);
            // Another patient books the same slot (the day's second) first.
            bookSecondSlotOfFirstDay(app, "DA-01");
            app.click(R.id.btnGotIt);
            ok(app, "The selected time slot is no longer available. Please choose another slot.");
            assertTrue(app.fragment() instanceof DAVerifyIdentityFragment);
        }
    }

    /** A chosen symptom tapped again goes back to the suggestions, also when fewer are left than were chosen. */
    @Test
    public void chosenSymptomGoesBackToSuggestions() {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
            toGpNowSymptoms(app);
            for (String symptom : new String[]{"Fever", "Cough", "Sore throat", "Runny nose", "Headache", "Diarrhoea"}) {
                app.clickText(symptom);
            }
            // The sixth chosen, with four suggestions left.
            app.clickText("Diarrhoea");
            TagContainerLayout suggestions = app.view(R.id.tagSymptoms);
            TagContainerLayout chosen = app.view(R.id.tagSelected);
            assertTrue(suggestions.getTags().toString(), suggestions.getTags().contains("Diarrhoea"));
            assertFalse(chosen.getTags().toString(), chosen.getTags().contains("Diarrhoea"));
        }
    }

    /** Back from the symptoms step, the booking calendar keeps the bottom bar hidden. */
    @Test
    public void calendarKeepsBottomBarHiddenOnReturn() {
        try (AppDriver app = AppDriver.start()) {
            bookMarcusChiaToSymptoms(app);
            app.click(R.id.imgBackS1);
            waitForScreen(app, DACalendarScheduleFragment.class);
            assertFalse("the bottom bar shows on the calendar", app.activity.findViewById(R.id.bottomNav).isShown());
        }
    }

    /** Back from the calendar, a reschedule's details keep the bottom bar hidden. */
    @Test
    public void rescheduleKeepsBottomBarHiddenOnReturn() {
        try (AppDriver app = AppDriver.start()) {
            openAppointments(app);
            clickInRow(app, R.id.rv_da_history, "Nurul Huda", R.id.rlt_info);
            clickInRow(app, R.id.rv_da_history, "Nurul Huda", R.id.rlt_reschedule);
            waitForScreen(app, DARescheduleDetailFragment.class);
            assertFalse(app.activity.findViewById(R.id.bottomNav).isShown());
            app.click(R.id.tvSelect);
            app.waitFor("the reason", () -> app.dialogShowing(R.id.edit_reason));
            app.type(R.id.edit_reason, "Travelling that day");
            app.click(R.id.btnConfirm);
            waitForScreen(app, DACalendarScheduleFragment.class);
            // Back is tapped once the calendar's loading dialog, which holds every tap, has gone.
            HomeSteps.settle(app);
            app.click(R.id.imgBackPP);
            waitForScreen(app, DARescheduleDetailFragment.class);
            assertFalse("the bottom bar shows on the reschedule", app.activity.findViewById(R.id.bottomNav).isShown());
        }
    }

    /** Upcoming appointments come fifteen to a page, and the next page shows the ones after them. */
    @Test
    public void upcomingAppointmentsTurnToTheNextPage() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            JSONObject windows = freeWindows(app, "DA-01");
            int booked = 0;
            for (java.util.Iterator<String> keys = windows.keys(); keys.hasNext() && booked < 16; ) {
                String start = keys.next();
                for (long time = Long.parseLong(start); time <= Long.parseLong(windows.getString(start)) && booked < 16; time += 10 * 60 * 1000, booked++) {
                    serverCall(app, "/appointment/bookAppointment", "{\"consultType\":\"GP\",\"appointmentTime\":\"" + Instant.ofEpochMilli(time)
                            + "\",\"doctorId\":\"DA-01\",\"patientDetails\":{\"patientId\":\"P-50002\"}}");
                }
            }
            int total = new JSONObject(serverCall(app, "/appointment/getUpcomingAppointments", "{\"patientId\":\"P-50002\"}")).getInt("total");
            openClinic(app, BEN);
            waitForScreen(app, DAServicesFragment.class);
            app.clickText("Appointments");
            waitForScreen(app, DAUpAppointmentFragment.class);
            androidx.recyclerview.widget.RecyclerView list = app.view(R.id.rv_da_history);
            app.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
            app.click(R.id.tv_next);
            app.waitFor("the next page", () -> list.getAdapter().getItemCount() == total - 15);
        }
    }

    /** The doctor's free times in the month the calendar offers: each window's first start, with its last. */
    private static JSONObject freeWindows(AppDriver app, String doctorId) throws Exception {
        // The calendar asks for this month, or for the next one on a month's last day.
        YearMonth month = YearMonth.now(ZoneId.systemDefault());
        if (java.time.LocalDate.now(ZoneId.systemDefault()).equals(month.atEndOfMonth())) month = month.plusMonths(1);
        return new JSONObject(serverCall(app, "/appointment/getDoctorAvailability?year=" + month.getYear() + "&month=" + month.getMonthValue(),
                "{\"doctorId\":\"" + doctorId + "\"}"));
    }

    /** The doctor's second free start on the first day the calendar offers, booked by another patient. */
    private static void bookSecondSlotOfFirstDay(AppDriver app, String doctorId) throws Exception {
        JSONObject windows = freeWindows(app, doctorId);
        long first = Long.MAX_VALUE;
        for (java.util.Iterator<String> keys = windows.keys(); keys.hasNext(); ) first = Math.min(first, Long.parseLong(keys.next()));
        String time = Instant.ofEpochMilli(first + 10 * 60 * 1000).toString().replace(".000Z", "Z");
        serverCall(app, "/appointment/bookAppointment", "{\"consultType\":\"GP\",\"appointmentTime\":\"" + time + "\",\"doctorId\":\"" + doctorId
                + "\",\"patientDetails\":{\"patientId\":\"P-50002\"}}");
    }

    /** The profile turned while the patient record is on its way opens the member's details when tapped again. */
    @Test
    public void turningThePhoneWhileThePatientRecordIsOnItsWay() {
        try (AppDriver app = AppDriver.start()) {
            openProfile(app);
            turnPhoneWhileAsking(app, app.view(R.id.ln_da_my_info));
            app.click(R.id.ln_da_my_info);
            waitForScreen(app, DAProfileInfoFragment.class);
        }
    }

    /** The GP screen turned while the disclaimer is on its way shows it when tapped again. */
    @Test
    public void turningThePhoneWhileTheDisclaimerIsOnItsWay() {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
            waitForScreen(app, DAServicesFragment.class);
            app.click(R.id.ln_da_gp);
            waitForScreen(app, DAGeneralPractitionerFragment.class);
            turnPhoneWhileAsking(app, app.view(R.id.ln_da_available_gp));
            app.click(R.id.ln_da_available_gp);
            app.waitFor("the disclaimer", () -> app.dialogShowing(R.id.btnGotIt));
        }
    }

    /** The medication step turned while the benefits are checked goes on when tapped again. */
    @Test
    public void turningThePhoneWhileTheBenefitsAreChecked() {
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
            toGpNowSymptoms(app);
            app.clickText("Cough");
            noAllergiesNoMedication(app);
            turnPhoneWhileAsking(app, app.view(R.id.btn_next));
            ((RadioButton) app.view(R.id.rcT2)).setChecked(true);
            app.click(R.id.btn_next);
            waitForScreen(app, DAConsultationFragment.class);
        }
    }

    /** On a device in Chinese, the benefits are checked for today (the month sent in English). */
    @Test
    public void seesAGpNowOnChineseDevice() {
        Locale device = Locale.getDefault();
        try (AppDriver app = AppDriver.start()) {
            openClinic(app, BEN);
            Locale.setDefault(Locale.CHINA);
            seeGpNow(app);
        } finally {
            Locale.setDefault(device);
        }
    }

    /** On a device in Chinese, the chosen doctor's time is booked (its AM/PM marker read in English). */
    @Test
    public void booksTheChosenTimeOnChineseDevice() {
        Locale device = Locale.getDefault();
        try (AppDriver app = AppDriver.start()) {
            bookMarcusChiaToSymptoms(app);
            Locale.setDefault(Locale.CHINA);
            chosenDoctorToVerifyIdentity(app);
            app.click(R.id.btnGotIt);
            waitForScreen(app, DABookedFragment.class);
        } finally {
            Locale.setDefault(device);
        }
    }

    /** The phone turned while the booking is on its way: no crash, and the step shows again. */
    @Test
    public void turningThePhoneWhileTheAppointmentIsBooked() {
        try (AppDriver app = AppDriver.start()) {
            bookMarcusChiaToSymptoms(app);
            chosenDoctorToVerifyIdentity(app);
            turnPhoneWhileAsking(app, app.view(R.id.btnGotIt));
            assertTrue(app.fragment() instanceof DAVerifyIdentityFragment);
        }
    }

    /** The phone turned while the prescription's benefits are checked: no crash, and the consultation shows again. */
    @Test
    public void turningThePhoneWhileThePrescriptionIsChecked() {
        try (AppDriver app = AppDriver.start()) {
            openConsultation(app, "Dr Marcus Chia (GP)");
            app.waitForText("Buy prescription");
            settle(app);
            turnPhoneWhileAsking(app, app.view(R.id.rlt_prescription_buy));
            waitForScreen(app, DAConsultDetailFragment.class);
            app.waitForText("Buy prescription");
        }
    }

    /** Profile: empty and unknown entries are refused; a wrong code leaves the number as it was. */
    @Test
    public void profileChecksAndWrongCode() throws IOException {
        try (AppDriver app = AppDriver.start()) {
            openProfile(app);
            app.click(R.id.ln_da_my_info);
            waitForScreen(app, DAProfileInfoFragment.class);
            app.waitFor("the countries", () -> ((android.widget.AutoCompleteTextView) app.view(R.id.edit_nationality)).getAdapter() != null);
            app.type(R.id.edit_first_name, "");
            app.click(R.id.rl_save);
            ok(app, "Please complete all of the fields");
            app.type(R.id.edit_first_name, "BEN");
            app.type(R.id.edit_nationality, "Atlantis");
            app.click(R.id.rl_save);
            ok(app, "Invalid Code");
            pick(app, R.id.edit_nationality, "Singapore");
            app.type(R.id.edit_address_country, "Atlantis");
            app.click(R.id.rl_address_save);
            ok(app, "Invalid Country");
            // another country than the nationality's: both lists keep every country for the checks
            pick(app, R.id.edit_address_country, "Malaysia");
            app.type(R.id.edit_phone_number, "91119999");
            app.click(R.id.rl_contact_save);
            waitForScreen(app, DAOTPFragment.class);
            app.waitFor("the code", () -> app.server.otp("DA/P-50002") != null);
            String wrong = app.server.otp("DA/P-50002").equals("000000") ? "111111" : "000000";
            int[] boxes = {R.id.edit_otp1, R.id.edit_otp2, R.id.edit_otp3, R.id.edit_otp4, R.id.edit_otp5, R.id.edit_otp6};
            for (int i = 0; i < 6; i++) app.type(boxes[i], wrong.substring(i, i + 1));
            app.click(R.id.rl_submit);
            ok(app, "Connection Error");
            String patient = serverCall(app, "/patient/getPatient", "{\"patientId\":\"P-50002\"}");
            assertTrue(patient, patient.contains("\"phoneNumber\":\"91110002\""));
        }
    }
}
