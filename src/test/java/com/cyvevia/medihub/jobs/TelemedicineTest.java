/*
 * Robolectric tests that walk the main telemedicine journeys end to end through AppDriver and
 * TelemedSteps: entry and registration, profile edits, consulting now or in a booked slot, paying
 * by benefits or by card, the on-demand queue, video calls, history, chat attachments, the waiting
 * room, reviews, medicine orders, notifications and ART bookings. Each test starts its own
 * AppDriver in try-with-resources and drives the UI with taps, typed text, and results or intents
 * handed back to the activity. Once the UI has moved on, the test asks the gateway for the stored
 * record, so both what the member saw and what the server kept are checked. DoctorCall is a
 * RemoteInvitation built by the test and passed to RtmCallManager to start the incoming-call path.
 */
package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.TeleCSuccessfullFragment;
import com.cyvevia.medihub.View.Fragment.TeleConfirmationFragment;
import com.cyvevia.medihub.View.Fragment.TeleDashboardFragment;
import com.cyvevia.medihub.View.Fragment.TeleEasyPay2Fragment;
import com.cyvevia.medihub.View.Fragment.TelePaymentOptionsFragment;
import com.cyvevia.medihub.View.Fragment.TeleReceiveCallFragment;
import com.cyvevia.medihub.View.Fragment.TeleVideoFragment;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelemedicineTest {

    /**
     * Entering as the default member must reach the dashboard, sign in to IM as M100001 and leave
     * a profile taken from the member's record, with dataSource set to sync.
     */
    @Test
    public void entersTelemedicineForAMember() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitFor("the telemedicine dashboard", () -> app.fragment() instanceof TeleDashboardFragment);
            app.waitForText("Consult a doctor");
            // Signed in to the call SDK and to Tencent IM as the member; the profile synced from the member's record.
            assertEquals("M100001", TelemedSteps.imAccount(app));
            JsonObject profile = TelemedSteps.gateway(app, "GET", "query/user/info", null).getAsJsonObject("data");
            assertEquals("sync", profile.get("dataSource").getAsString());
            // The birthday is stored as text in day, month-name, year form, and gender as the
            // string "2".
            assertEquals("14-Mar-1980", profile.get("birthday").getAsString());
            assertEquals("2", profile.get("gender").getAsString());
        }
    }

    @Test
    public void registersAProfileWithMobileOtp() {
        try (AppDriver app = AppDriver.start()) {
            // BEN TAN goes through the terms, personal details and OTP, after which the gateway
            // holds his new profile.
            TelemedSteps.enter(app, "BEN TAN (***321H)");
            app.waitFor("the terms", () -> app.dialogShowing(R.id.cb_term_cond));
            TelemedSteps.check(app, R.id.cb_term_cond);
            app.click(R.id.btnOK);
            app.waitForText("BEN TAN");
            TelemedSteps.fillPersonal(app, "91110002", "ben.tan@example.com", "91110001");
            app.click(R.id.fm_next);
            app.waitFor("the OTP", () -> app.server.otpSentTo("6591110002") != null);
            app.waitForText("+65*****002");
            // The code typed is the one the server sent, read back with otpSentTo.
            app.type(R.id.edit_input_code, app.server.otpSentTo("6591110002"));
            app.click(R.id.fm_submit_otp);
            app.waitFor("the telemedicine dashboard", () -> app.fragment() instanceof TeleDashboardFragment);
            JsonObject profile = TelemedSteps.gateway(app, "GET", "query/user/info", null).getAsJsonObject("data");
            assertEquals("BEN TAN", profile.get("fullName").getAsString());
            assertEquals("1", profile.get("gender").getAsString());
            assertEquals("91110002", profile.get("mobile").getAsString());
            assertEquals("ALICE TAN", profile.getAsJsonObject("emergencyContact").get("name").getAsString());
        }
    }

    @Test
    public void editsTheProfileWithOtpForANewMobile() {
        try (AppDriver app = AppDriver.start()) {
            // changeMobile opens the OTP step for the new number 98887777; entering the code that
            // was sent saves the change.
            TelemedSteps.changeMobile(app, "98887777");
            app.type(R.id.edit_input_code, app.server.otpSentTo("6598887777"));
            app.click(R.id.fm_submit_otp);
            // Waits until the profile screen is back and shows the new number.
            app.waitFor("the profile again", () -> app.fragment() instanceof com.cyvevia.medihub.View.Fragment.TeleProfileFragment
                    && app.texts().contains("98887777"));
            JsonObject profile = TelemedSteps.gateway(app, "GET", "query/user/info", null).getAsJsonObject("data");
            assertEquals("98887777", profile.get("mobile").getAsString());
        }
    }

    @Test
    public void consultsADoctorNow() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.toDoctors(app);
            assertTrue(app.texts().contains("A doctor is available now."));
            // Connect now goes straight to the confirmation, with no slot to pick.
            TelemedSteps.tap(app, R.id.btn_connect_now);
            app.waitForText("Grand total");
            String confirmation = app.texts();
            // At 9% GST, $21.80 is $20.00 plus $1.80. The full screen text is the failure message,
            // so a miss shows what was on screen.
            assertTrue(confirmation, confirmation.contains("ALICE TAN") && confirmation.contains("GST(9.0%)") && confirmation.contains("$21.80"));
            app.clickText("Proceed");
            app.waitFor("the payment options", () -> app.fragment() instanceof TelePaymentOptionsFragment);
            // Paid by benefits, ALICE is next in the queue; she cancels, and the visit's claim with it.
            TelemedSteps.tap(app, R.id.tv_option1);
            TelemedSteps.check(app, R.id.cb_term_cond);
            TelemedSteps.tap(app, R.id.btn_pay);
            app.waitForText("You are next in the queue to consult your doctor.");
            app.clickText("Cancel Request");
            app.clickText("Yes");
            app.waitForText("Panel clinics");
            // Takes the appointment id from the first record of page 1, with ten records per page.
            String id = TelemedSteps.gateway(app, "POST", "page/appointment", "{\"size\":10,\"current\":1}")
                    .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("appointmentId").getAsString();
            // JobSteps.claim looks the claim up by receipt number, which is the appointment id;
            // cancelling the request must leave that claim Rejected.
            assertEquals("Rejected", JobSteps.claim(app, "receiptNo", id).get("status").getAsString());
        }
    }

    @Test
    public void booksAHealthScreeningReviewInADoctorsSlot() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            // Choosing the review symptom and Proceed lists only the doctors who offer it: Priya
            // Nair appears and Lee Wei Ming does not.
            TelemedSteps.symptom(app, "Basic Health Screening Review(BHS)");
            app.clickText("Proceed");
            app.waitForText("Priya Nair");
            assertFalse(app.texts().contains("Lee Wei Ming"));
            // View profile opens the doctor's details, and the close button returns to the list.
            app.clickText("View profile");
            app.waitForText("Special interest in chronic disease care.");
            app.click(R.id.imgDTClose);
            TelemedSteps.tapRow(app, "Priya Nair");
            TelemedSteps.tap(app, R.id.btnSelect);
            app.waitFor("the confirmation", () -> app.fragment() instanceof TeleConfirmationFragment);
            app.waitForText("Grand total");
            // Priced as the doctor list prices the review: $30 and GST.
            assertTrue(app.texts(), app.texts().contains("$32.70"));
            JsonObject booked = TelemedSteps.gateway(app, "POST", "page/appointment", "{\"size\":10,\"current\":1}")
                    .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
            // The booked record carries the service code BHS and the doctor who was chosen.
            assertEquals("BHS", booked.get("serviceCode").getAsString());
            assertEquals("Priya Nair", booked.get("doctorName").getAsString());
        }
    }

    @Test
    public void paysByBenefitsThenAddsACalendarReminder() {
        try (AppDriver app = AppDriver.start()) {
            // payLeeWeiMingByBenefits leaves the payment screen open with benefits chosen, so the
            // full-bill notice is shown.
            TelemedSteps.payLeeWeiMingByBenefits(app);
            assertTrue(app.texts().contains("Please pay the full bill with your corporate benefits."));
            TelemedSteps.check(app, R.id.cb_term_cond);
            TelemedSteps.tap(app, R.id.btn_pay);
            app.waitFor("the success screen", () -> app.fragment() instanceof TeleCSuccessfullFragment);
            // WRITE_CALENDAR is granted before the calendar button is tapped.
            org.robolectric.Shadows.shadowOf(app.activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR);
            TelemedSteps.tap(app, R.id.btnCalender);
            // The reminder is the next activity started: an ACTION_INSERT intent whose event title
            // is Digital Consultation Reminder.
            android.content.Intent reminder = org.robolectric.Shadows.shadowOf(app.activity).getNextStartedActivity();
            assertEquals(android.content.Intent.ACTION_INSERT, reminder.getAction());
            assertEquals("Digital Consultation Reminder", reminder.getStringExtra(android.provider.CalendarContract.Events.TITLE));
            JsonObject booked = TelemedSteps.gateway(app, "POST", "page/appointment", "{\"size\":10,\"current\":1}")
                    .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
            // Looks up the first appointment on page 1 and checks that its consultation was paid
            // with the corporate option.
            JsonObject paid = TelemedSteps.gateway(app, "GET", "query/appointment?appointmentId=" + booked.get("appointmentId").getAsString(), null)
                    .getAsJsonObject("data").getAsJsonObject("consultationPaymentInfo");
            assertEquals("corporate", paid.get("paymentOption").getAsString());
        }
    }

    /**
     * Card payment opens the hosted checkout, but the checkout reaching its success address does
     * not mark the order as paid.
     */
    @Test
    public void cardPaymentIsLeftUnpaid() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.toDoctors(app);
            TelemedSteps.tap(app, R.id.btn_connect_now);
            app.waitForText("Grand total");
            app.clickText("Proceed");
            TelemedSteps.tap(app, R.id.tv_option2);
            TelemedSteps.check(app, R.id.cb_term_cond);
            // At 9% GST, $21.80 is again $20.00 plus $1.80, now shown on the card button.
            assertTrue(app.texts().contains("Pay $21.80 with Debit/Credit Card"));
            TelemedSteps.tap(app, R.id.btn_pay);
            app.waitFor("the hosted checkout", () -> app.fragment() instanceof TeleEasyPay2Fragment);
            // onTop finds the WebView that the checkout fragment loaded.
            android.webkit.WebView page = (android.webkit.WebView) TelemedSteps.onTop(app, R.id.webview);
            // The hosted page sends the member back to the app's return address.
            org.robolectric.Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "https://payments.example/mpgs/success");
            // Even after the success address has loaded, the app reports that no payment was made.
            app.waitForText("No payment has been made for this order.");
        }
    }

    @Test
    public void waitsInTheOnDemandQueueThenCancels() {
        try (AppDriver app = AppDriver.start()) {
            // Signs in with company, user and password, and waits for the main screen with its
            // Panel clinics entry.
            app.login("ACME", "ALICE", "Passw0rd1");
            app.waitForText("Panel clinics");
            // Two other members asked first; ALICE's own request waits behind theirs.
            TelemedSteps.gateway(app, TelemedSteps.gatewayToken(app, "M200001"), "POST", "submit/appointment", "{\"appointmentType\":\"3\"}");
            TelemedSteps.gateway(app, TelemedSteps.gatewayToken(app, "M200002"), "POST", "submit/appointment", "{\"appointmentType\":\"3\"}");
            // M100001 is the member signed in as ALICE, so this third request is her own; its id
            // is kept for the status check at the end.
            String id = TelemedSteps.gateway(app, TelemedSteps.gatewayToken(app, "M100001"), "POST", "submit/appointment", "{\"appointmentType\":\"3\"}")
                    .getAsJsonObject("data").get("appointmentId").getAsString();
            app.clickText("Panel clinics");
            app.clickText("Telemedicine");
            // Choosing Telemedicine brings up a dialog, and btnSelectDA confirms it before the
            // queue screen opens.
            app.waitFor("the member dialog", () -> app.dialogShowing(R.id.btnSelectDA));
            app.click(R.id.btnSelectDA);
            app.waitForText("Your position in the queue");
            app.waitForText("There are currently ~ 3 patients in front of you in the queue");
            app.clickText("Cancel Request");
            app.clickText("Yes");
            app.waitForText("Panel clinics");
            // Cancelling from the queue leaves status 4, the same as a cancellation from history.
            assertEquals(4, TelemedSteps.gateway(app, "GET", "query/appointment?appointmentId=" + id, null)
                    .getAsJsonObject("data").get("status").getAsInt());
        }
    }

    @Test
    public void answersTheDoctorsVideoCall() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            String id = TelemedSteps.bookedEarlier(app, PrefUtils.getPreference(app.activity, "accountToken"), "GP");
            // A DoctorCall whose channel is the appointment id goes to RtmCallManager as a remote
            // invitation; the app must start an activity that carries this id as channelID.
            io.agora.rtm.RtmCallManager.receive(new DoctorCall(id));
            // The started intent is read from the application's shadow rather than the activity's.
            android.content.Intent call = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(id, call.getStringExtra("channelID"));
            // deliver hands the intent to the running app, which must show the incoming-call
            // screen with the doctor's name.
            TelemedSteps.deliver(app, call);
            app.waitFor("the incoming call", () -> app.fragment() instanceof TeleReceiveCallFragment);
            app.waitForText("Lee Wei Ming");
            // Connect moves from the incoming call to the video screen.
            TelemedSteps.tap(app, R.id.btn_connect);
            app.waitFor("the video call", () -> app.fragment() instanceof TeleVideoFragment);
        }
    }

    @Test
    public void reviewsHistoryThenReschedulesAndCancels() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            // The account token saved in preferences is what bookedEarlier books with, so the
            // appointment belongs to this member.
            String token = PrefUtils.getPreference(app.activity, "accountToken");
            String id = TelemedSteps.bookedEarlier(app, token, "GP");
            // gmtAppointmentBegin is read before rescheduling so that it can be compared with the
            // new time.
            String before = TelemedSteps.gateway(app, "GET", "query/appointment?appointmentId=" + id, null)
                    .getAsJsonObject("data").get("gmtAppointmentBegin").getAsString();
            app.clickText("Consultation history");
            app.waitForText("Details");
            app.clickText("Details");
            app.waitForText("Consultation Details");
            assertTrue(app.texts(), app.texts().contains(id) && app.texts().contains("Lee Wei Ming"));
            // Back from the details to the history list, where Reschedule is offered.
            TelemedSteps.tap(app, R.id.imgBackCLTD);
            app.clickText("Reschedule");
            app.waitForText("Lee Wei Ming");
            TelemedSteps.tapRow(app, "Lee Wei Ming");
            TelemedSteps.tap(app, R.id.btnSelect);
            app.waitFor("the confirmation", () -> app.fragment() instanceof TeleConfirmationFragment);
            TelemedSteps.tap(app, R.id.fm_next);
            app.waitForText("Reschedule Successful!");
            String after = TelemedSteps.gateway(app, "GET", "query/appointment?appointmentId=" + id, null)
                    .getAsJsonObject("data").get("gmtAppointmentBegin").getAsString();
            // Both begin times are parsed as longs; the new slot must begin later than the old
            // one.
            assertTrue(Long.parseLong(after) > Long.parseLong(before));
            app.clickText("Back");
            app.waitForText("Consultation history");
            app.clickText("Consultation history");
            app.waitForText("Cancel");
            app.clickText("Cancel");
            app.waitFor("the refund notice", () -> app.dialogShowing(R.id.btnConfirm));
            // Confirming the refund notice cancels the appointment, and the gateway must then
            // report status 4.
            app.click(R.id.btnConfirm);
            app.waitForText("Consultation Cancelled");
            assertEquals(4, TelemedSteps.gateway(app, "GET", "query/appointment?appointmentId=" + id, null)
                    .getAsJsonObject("data").get("status").getAsInt());
        }
    }

    @Test
    public void chatsWithTheDoctorWithAnAttachment() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.openChat(app);
            // The IM network outlives a test (as the real one outlives a session): count from here.
            int before = TelemedSteps.messages(app, "DOCTOR_AP000001").size();
            app.type(R.id.queryEditText, "Hello doctor, my fever is gone.");
            app.click(R.id.sendBtn);
            app.waitForText("Hello doctor, my fever is gone.");
            app.click(R.id.img_attach);
            TelemedSteps.tapRow(app, "Gallery");
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = TelemedSteps.startedForResult(app, android.content.Intent.ACTION_PICK);
            // A 40 by 40 PNG written to the cache directory gives the gallery result a real file
            // to point at.
            java.io.File photo = new java.io.File(app.activity.getCacheDir(), "rash.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            org.robolectric.Shadows.shadowOf(app.activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                    new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
            app.idle();
            java.util.List<com.tencent.imsdk.TIMMessage> sent = TelemedSteps.messages(app, "DOCTOR_AP000001");
            // Two new messages, with the image at index 0 and the text at index 1: the text was
            // sent first, so the list puts the latest message first.
            assertEquals(before + 2, sent.size());
            assertEquals(com.tencent.imsdk.TIMElemType.Image, sent.get(0).getElement(0).getType());
            assertEquals("Hello doctor, my fever is gone.", ((com.tencent.imsdk.TIMTextElem) sent.get(1).getElement(0)).getText());
        }
    }

    @Test
    public void sendsADocumentFromTheFullScreenChat() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.openChat(app);
            int before = TelemedSteps.messages(app, "DOCTOR_AP000001").size();
            // ivExpand opens the full-screen chat, and follow moves the driver onto that activity.
            app.click(R.id.ivExpand);
            assertTrue(app.follow() instanceof com.cyvevia.medihub.View.ChatFullScreenActivityFacelift);
            app.click(R.id.img_attach);
            TelemedSteps.tapRow(app, "Document");
            // The Document item launches a chooser, which is found among the intents started for a
            // result.
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = TelemedSteps.startedForResult(app, android.content.Intent.ACTION_CHOOSER);
            java.io.File document = new java.io.File(app.activity.getFilesDir(), "referral.pdf");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(document)) {
                // A small file that begins with the PDF header is written to the files directory.
                out.write("%PDF-1.4 referral letter".getBytes("US-ASCII"));
            }
            // FileProvider turns it into a content Uri under the authority made of the package
            // name plus .provider.
            android.net.Uri picked = androidx.core.content.FileProvider.getUriForFile(app.activity, app.activity.getPackageName() + ".provider", document);
            // A non-null pick shows that the chooser was launched before its result is supplied.
            assertTrue(pick != null);
            // The system picker answers the "Document" item's request (code 2) with a content Uri.
            ((com.cyvevia.medihub.View.ChatFullScreenActivityFacelift) app.activity).onActivityResult(2, android.app.Activity.RESULT_OK, new android.content.Intent().setData(picked));
            app.idle();
            java.util.List<com.tencent.imsdk.TIMMessage> sent = TelemedSteps.messages(app, "DOCTOR_AP000001");
            // Exactly one new message, and its element is a file.
            assertEquals(before + 1, sent.size());
            assertEquals(com.tencent.imsdk.TIMElemType.File, sent.get(0).getElement(0).getType());
        }
    }

    @Test
    public void confirmsTheAddressThenWaitsInTheWaitingRoom() {
        try (AppDriver app = AppDriver.start()) {
            // consultationComingSoon returns the id of the appointment whose notice brings up the
            // address check.
            String id = TelemedSteps.consultationComingSoon(app);
            app.waitFor("the address before the consultation", () -> app.texts().contains("Before Consultation Start"));
            // Fills addressLine2, then saveAddressToWaitingRoom saves the address and moves on to
            // the waiting room.
            app.type(R.id.txt_address2, "#06-01");
            TelemedSteps.saveAddressToWaitingRoom(app);
            assertTrue(app.texts().contains("Waiting Room"));
            // The waiting room keeps its appointment id in preferences under WaitingRoom_apptID,
            // and the gateway stores the new address line.
            assertEquals(id, PrefUtils.getPreference(app.activity, "WaitingRoom_apptID"));
            assertEquals("#06-01", TelemedSteps.gateway(app, "GET", "query/user/info", null)
                    .getAsJsonObject("data").getAsJsonObject("address").get("addressLine2").getAsString());
            // The ten minutes run out: the consultation opens once, also after the member leaves the app and comes back.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
            app.waitFor("the consultation", () -> app.fragment() instanceof com.cyvevia.medihub.View.Fragment.ConsultationDetailFragment);
            // After the member leaves and comes back, the back stack must hold exactly one
            // consultation screen, not a second copy opened on return.
            VirtualClinicSteps.leaveApp(app, 1);
            assertEquals(1, ((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.cyvevia.medihub.View.Fragment.ConsultationDetailFragment).count());
        }
    }

    @Test
    public void reopensTheWaitingRoomWhenTheAppStartsAgainSoonAfter() {
        try (AppDriver app = AppDriver.start()) {
            String id = TelemedSteps.consultationComingSoon(app);
            TelemedSteps.saveAddressToWaitingRoom(app);
            // the member closes the app and opens it again a minute later
            app.launch();
            // After launch the app must open the waiting room again, for the id still held in
            // preferences.
            app.waitFor("the waiting room again", () -> app.fragment() instanceof com.cyvevia.medihub.View.Fragment.TeleWaitingRoomFragment);
            assertEquals(id, PrefUtils.getPreference(app.activity, "WaitingRoom_apptID"));
        }
    }

    @Test
    public void ratesTheMedicationAfterDelivery() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            // A drugsDelivered notice for AP900002 brings up a dialog naming that consultation,
            // and OK opens the review.
            TelemedSteps.push(app, "M100001", "drugsDelivered", "AP900002");
            app.waitFor("the delivery notice", () -> app.dialogShowing(R.id.btnOk));
            assertTrue(app.texts().contains("About your consultation AP900002"));
            app.click(R.id.btnOk);
            app.waitFor("the review", () -> app.fragment() instanceof com.cyvevia.medihub.View.Fragment.TeleReviewFragment);
            ((android.widget.RatingBar) TelemedSteps.onTop(app, R.id.rating)).setRating(4);
            app.type(R.id.txt_comments, "The runny nose stopped in two days.");
            // The phone turns while the review is on its way.
            VirtualClinicSteps.turnPhoneWhileAsking(app, TelemedSteps.onTop(app, R.id.btnSubmitRV));
            ((android.widget.RatingBar) TelemedSteps.onTop(app, R.id.rating)).setRating(4);
            TelemedSteps.tap(app, R.id.btnSubmitRV);
            app.waitForText("Thank you so much for taking the time to leave us a rating.");
            JsonObject review = TelemedSteps.gateway(app, "GET", "query/appointment?appointmentId=AP900002", null)
                    .getAsJsonObject("data").getAsJsonObject("review");
            // A rating of 4 is stored with the service review Very Effective.
            assertEquals("Very Effective", review.getAsJsonObject("reviews").get("service").getAsString());
            // OK on the thank-you dialog returns to the consultation details.
            app.click(R.id.btnOk);
            app.waitForText("Consultation Details");
        }
    }

    @Test
    public void buysThePrescribedMedicine() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            app.clickText("Consultation history");
            app.waitForText("Details");
            // Each answer comes in while the member is in another app.
            VirtualClinicSteps.leaveAppWhileAsking(app, app.withText("Details"));
            app.waitForText("Buy Medicine");
            assertTrue(app.texts().contains("Paracetamol 500mg tablet"));
            app.clickText("Buy Medicine");
            app.waitForText("GST(9.0%)");
            VirtualClinicSteps.leaveAppWhileAsking(app, TelemedSteps.onTop(app, R.id.fm_next));
            app.waitForText("Delivery time");
            android.widget.RadioGroup slots = (android.widget.RadioGroup) TelemedSteps.onTop(app, R.id.rg_delivery_slots);
            // The second delivery slot, at index 1, is chosen before Next.
            slots.getChildAt(1).performClick();
            TelemedSteps.tap(app, R.id.btn_delivery_next);
            app.waitForText("Corporate Pay");
            TelemedSteps.tap(app, R.id.tv_option1);
            TelemedSteps.check(app, R.id.cb_term_cond);
            TelemedSteps.tap(app, R.id.btn_pay);
            app.waitForText("Your medicine order is confirmed!");
            // The delivery code shown on the confirmation must match the one stored in
            // deliveryInfo.
            assertTrue(app.texts().contains("Delivery Code: DL900001"));
            JsonObject data = TelemedSteps.gateway(app, "GET", "query/appointment?appointmentId=AP900001", null).getAsJsonObject("data");
            assertEquals("DL900001", data.getAsJsonObject("deliveryInfo").get("deliveryCode").getAsString());
            // Recorded as the screens showed it: $6.00 in all.
            assertEquals(6.0, data.getAsJsonObject("prescriptionPaymentInfo").get("overallGrandTotal").getAsDouble(), 0.001);
        }
    }

    @Test
    public void actsOnTelemedicineNotifications() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            TelemedSteps.push(app, "M100001", "medicalCertificate", "AP900001");
            app.waitFor("the notice", () -> app.dialogShowing(R.id.btnOk));
            // The certificate notice's button reads Proceed and opens the consultation details for
            // AP900001.
            assertEquals("Proceed", ((android.widget.Button) app.view(R.id.btnOk)).getText().toString());
            app.click(R.id.btnOk);
            app.waitForText("Consultation Details");
            assertTrue(app.texts().contains("AP900001"));
            // A doctor's chat reminder while the consultation shows opens the chat with the doctor.
            TelemedSteps.push(app, "M100001", "doctorReminder", "AP900001");
            app.waitFor("the chat", () -> app.dialogShowing(R.id.sendBtn));
            // The chat title names the doctor with the prefix Dr.
            assertTrue(app.texts().contains("Dr. Lee Wei Ming"));
        }
    }

    @Test
    public void booksASupervisedArt() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.openArt(app);
            // Goes to the travel details with 3, 2 and QV2291, then picks Malaysia as the
            // destination, a departure date and a time slot.
            TelemedSteps.toTravelDetails(app, 3, 2, "QV2291");
            TelemedSteps.tap(app, R.id.ln_destination);
            app.clickText("Malaysia");
            TelemedSteps.tap(app, R.id.cv_pdt);
            TelemedSteps.tap(app, R.id.rl_time_slots);
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            app.idle();
            TelemedSteps.tap(app, R.id.btnSelect);
            // Each upload button opens the gallery; the file returned depends on the button,
            // passport.png for the passport and itinerary.png otherwise.
            for (int id : new int[]{R.id.btn_upload_passport, R.id.btn_upload_itinerary}) {
                TelemedSteps.tap(app, id);
                org.robolectric.shadows.ShadowActivity.IntentForResult pick = TelemedSteps.startedForResult(app, android.content.Intent.ACTION_PICK);
                org.robolectric.Shadows.shadowOf(app.activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                        new android.content.Intent().setData(android.net.Uri.fromFile(TelemedSteps.photo(app, id == R.id.btn_upload_passport ? "passport.png" : "itinerary.png"))));
                app.idle();
            }
            assertTrue(app.texts(), app.texts().contains("passport.png") && app.texts().contains("itinerary.png"));
            // A wide photo goes as the smaller copy the app makes of it.
            TelemedSteps.tap(app, R.id.btn_upload_itinerary);
            // ticket.png is 1700 by 200 pixels, much wider than it is tall.
            org.robolectric.Shadows.shadowOf(app.activity).receiveResult(TelemedSteps.startedForResult(app, android.content.Intent.ACTION_PICK).intent, android.app.Activity.RESULT_OK,
                    new android.content.Intent().setData(android.net.Uri.fromFile(TelemedSteps.photo(app, "ticket.png", 1700, 200))));
            app.idle();
            // lastRow reads the itinerary list's last row, which must name the copy, ticket.jpg,
            // rather than the picked ticket.png.
            assertEquals("ticket.jpg", TelemedSteps.lastRow(app, R.id.rv_photo_itinerary));
            TelemedSteps.tap(app, R.id.fm_next);
            // Next leads to the ART doctors, among them Tan Hui Ling.
            app.waitForText("Tan Hui Ling");
            // The member's own photos stay where they were.
            assertTrue(new java.io.File(app.activity.getCacheDir(), "passport.png").exists() && new java.io.File(app.activity.getCacheDir(), "itinerary.png").exists());
            TelemedSteps.tapRow(app, "Tan Hui Ling");
            TelemedSteps.tap(app, R.id.btnSelect);
            app.waitFor("the confirmation", () -> app.fragment() instanceof TeleConfirmationFragment);
            app.waitForText("Supervised ART");
            JsonObject booked = TelemedSteps.gateway(app, "POST", "page/appointment", "{\"size\":10,\"current\":1}")
                    .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
            // The booked record carries the ART service code and the pre-departure reason chosen
            // in the travel details.
            assertEquals("ART", booked.get("serviceCode").getAsString());
            assertEquals("Pre-Departure Testing (Leaving Singapore)", TelemedSteps.gateway(app, "GET", "query/appointment?appointmentId=" + booked.get("appointmentId").getAsString(), null)
                    .getAsJsonObject("data").get("artReason").getAsString());
            app.clickText("Proceed");
            TelemedSteps.check(app, R.id.cb_term_cond);
            // At 9% GST, $16.35 is $15.00 plus $1.35.
            assertTrue(app.texts().contains("Pay $16.35 with Debit/Credit Card"));
            TelemedSteps.tap(app, R.id.btn_pay);
            app.waitFor("the hosted checkout", () -> app.fragment() instanceof TeleEasyPay2Fragment);
        }
    }

    /** The doctor's call invitation for the consultation (its channel is the appointment). */
    private static final class DoctorCall implements io.agora.rtm.RemoteInvitation {
        /**
         * The appointment id, returned as the channel id; the app passes it on as the channelID
         * extra.
         */
        private final String channel;

        DoctorCall(String channel) {
            this.channel = channel;
        }

        /**
         * A fixed caller id; content and response are empty and the state is 0.
         */
        public String getCallerId() { return "D001"; }
        public String getChannelId() { return channel; }
        public String getContent() { return ""; }
        public String getResponse() { return ""; }
        public int getState() { return 0; }
    }
}
