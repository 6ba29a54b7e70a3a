/*
 * Robolectric tests that drive the MediaHub app as a member would, each inside a
 * try-with-resources AppDriver that closes when the test ends. Each test signs an ACME member in
 * through HomeSteps, giving the greeting it expects and, for ALICE, the bank note too. The tests
 * then check what the home screen and its drawer pages show: visible texts, views looked up by id,
 * intents read from Robolectric's activity shadow, and members stored in Realm. The first group
 * follows ALICE, who has a family of three and bank details on file, along the usual paths. The
 * later tests cover other branches: HANNAH with one card and no bank details, the bank form's
 * checks, and permission prompts that are not repeated on the same day.
 */
package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.View.FlipDialogActivity;
import com.cyvevia.medihub.View.Fragment.AboutHowdenFragment;
import com.cyvevia.medihub.View.Fragment.BankInfoFragment;
import com.cyvevia.medihub.View.Fragment.EMarketPlaceFragment;
import com.cyvevia.medihub.View.Fragment.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen, the member's e-card, the hotline, bank details, marketplace, About. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsGreetingCardTilesAndFirstLoginDialog() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.home(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!");
            // The sign-in note's name, user ID line and message are matched as one string joined
            // by " | ", the form in which this driver's texts() output is asserted throughout.
            assertTrue(app.texts().contains("ALICE TAN | User ID:ALICE | You have signed in successfully."));
            // The bank note appears only after the sign-in note is closed, so the two OKs must be
            // clicked in this order.
            app.clickText("OK");
            // ACME offers bank details, and ALICE has an account on file.
            app.waitForText("We have your bank details on record.");
            app.clickText("OK");

            // Compared as a list, so tile order counts; HANNAH's list later in this class is the
            // same without Marketplace.
            assertEquals(Arrays.asList("Panel clinics", "Contact us", "Claims", "Entitlement", "Marketplace", "QR scanner", "Log out"),
                    HomeSteps.tiles(app));
            // The e-card shows the card image the server holds for the company (160 x 100).
            ImageView front = app.view(R.id.img_card_front);
            // The card image arrives after the screen shows, so the test polls until the drawable
            // is a bitmap before it reads the width.
            app.waitFor("the card image", () -> front.getDrawable() instanceof BitmapDrawable);
            assertEquals(160, ((BitmapDrawable) front.getDrawable()).getBitmap().getWidth());
            assertFalse(app.texts().contains("Member ID"));
            // A family of three: the member can choose among their cards.
            assertEquals("SELECT E-CARD", ((TextView) app.view(R.id.tv_member_list)).getText().toString());
            // The company's theme colours the greeting.
            assertEquals(Color.parseColor("#00468C"), ((TextView) app.view(R.id.txt_client_name)).getCurrentTextColor());
            // Location permission is asked for once.
            assertTrue(Arrays.asList(shadowOf(app.activity).getLastRequestedPermission().requestedPermissions)
                    .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        }
    }

    @Test
    public void cardFlipsOnTapAndZoomsFullScreen() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            Activity main = app.activity;
            View back = app.view(R.id.rlt_card_back);
            assertEquals(View.GONE, back.getVisibility());
            // One tap shows the back and a second tap hides it, so the card toggles rather than
            // flipping one way only.
            HomeSteps.tap(app, app.view(R.id.web_card));
            assertEquals(View.VISIBLE, back.getVisibility());
            HomeSteps.tap(app, app.view(R.id.web_card));
            assertEquals(View.GONE, back.getVisibility());

            HomeSteps.tap(app, app.view(R.id.tv_tap_zoom));
            // peekNextStartedActivity leaves the intent queued, so follow() below can still open
            // the zoom screen.
            Intent zoom = shadowOf(main).peekNextStartedActivity();
            assertEquals(FlipDialogActivity.class.getName(), zoom.getComponent().getClassName());
            // Three cards, one for each member of ALICE's family, are handed to the zoom screen.
            assertEquals(3, zoom.getParcelableArrayListExtra("multiEcard").size());
            assertTrue(app.follow() instanceof FlipDialogActivity);
            // Points the driver back at the home activity so that later calls and the close act on
            // it, not on the zoom screen.
            app.activity = main;
        }
    }

    @Test
    public void selectingAnotherFamilyMemberShowsTheirCard() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            app.clickText("SELECT E-CARD");
            app.waitForText("Choose an e-card");
            assertEquals(3, ((RecyclerView) app.view(R.id.rv_cards)).getAdapter().getItemCount());
            // Row 1 is the second card, BEN's, so the greeting changes to his name.
            HomeSteps.tapRow(app, R.id.rv_cards, 1);
            app.waitForText("HELLO BEN TAN!");
            assertFalse(app.texts().contains("Choose an e-card"));
            // Each home load saves the family again: a member saved again keeps its one place.
            List<String> stored = new ArrayList<>();
            // Realm returns the members in stored order; three distinct names show that saving the
            // family again did not add duplicates.
            for (MemberList member : RealmDbHelper.getInstance().getAllMembers()) stored.add(member.getName());
            assertEquals(Arrays.asList("ALICE TAN", "BEN TAN", "CHLOE TAN"), stored);
        }
    }

    @Test
    public void contactUsDialsTheCompanyHotline() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            app.clickText("Contact us");
            // getNextStartedActivity consumes the queued intent, unlike the peek used in the card
            // test.
            Intent dial = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // ACME's own hotline; HANNAH's member type dials a different number further down.
            assertEquals("tel:+6562345678", dial.getDataString());
        }
    }

    @Test
    public void memberChangesTheBankAccountForReimbursement() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            HomeSteps.drawer(app, "Bank details");
            // The masked account number appears only once the bank page has loaded what the server
            // holds.
            app.waitForText("******7890");
            assertTrue(app.fragment() instanceof BankInfoFragment);
            assertTrue(app.texts().contains("ALICE TAN | Bank | 7171-001 DBS BANK LTD | Account number | ******7890"));

            HomeSteps.chooseBank(app, "7339");
            app.type(R.id.etAccountNo, "5566778899");
            app.click(R.id.btnUpdateInfo);
            // Pressing the update button first asks for confirmation; the request goes out only
            // after OK.
            app.waitForText("Update bank details?");
            app.clickText("OK");
            app.waitForText("Your bank details have been updated.");
            HomeSteps.dismissDialogs(app);
            // The screen reloads what the server now holds.
            app.waitForText("7339 OVERSEA-CHINESE BANKING CORP");
            // Only the last four digits of the new number 5566778899 show, as 8899 after the
            // stars.
            assertTrue(app.texts().contains("******8899"));
        }
    }

    @Test
    public void marketplaceOpensForTheMemberAndAsksBeforeLeaving() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            app.clickText("Marketplace");
            app.waitFor("the marketplace", () -> app.fragment() instanceof EMarketPlaceFragment);
            WebView web = app.view(R.id.wv_marketplace);
            // The marketplace page is opened with the member's ID M100001 as a query parameter.
            assertEquals("https://marketplace.example/authenticate?id=M100001", shadowOf(web).getLastLoadedUrl());
            // The shop's phone and mail links go to the dialer and a mail app.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:+6561234567"));
            Intent dial = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:+6561234567", dial.getDataString());
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:shop@marketplace.example"));
            // The send intent arrives wrapped in EXTRA_INTENT, as a chooser intent carries it, so
            // it is unwrapped before it is checked.
            Intent mail = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals("shop@marketplace.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

            // Back does not leave the marketplace straight away; a confirmation dialog comes
            // first.
            app.activity.onBackPressed();
            app.waitForText("Are you sure you want to exit marketplace? you will go back to MediHub App homepage.");
            app.clickText("Proceed");
            app.waitFor("home", () -> app.fragment() instanceof HomeFragment);
        }
    }

    @Test
    public void aboutPageLinksToTheWebsite() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            HomeSteps.drawer(app, "About Howden");
            app.waitFor("About", () -> app.fragment() instanceof AboutHowdenFragment);
            TextView about = app.view(R.id.txt_about_howden);
            assertEquals("MediHub gives you your medical e-card, panel clinics, claims and teleconsultation in one app. visit our website",
                    about.getText().toString());
            // The link text is a ClickableSpan inside the About text, not a separate view, so it
            // is found on the Spannable.
            ClickableSpan[] links = ((Spannable) about.getText()).getSpans(0, about.length(), ClickableSpan.class);
            links[0].onClick(about);
            Intent web = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals("https://broker.example/about", web.getDataString());
        }
    }

    // ------------------------------------------------------------ rules and branches

    @Test
    public void memberWithoutBankOnFileIsOfferedTheBankForm() {
        try (AppDriver app = AppDriver.start()) {
            // Only the greeting is passed here, since HANNAH has no bank details on record.
            HomeSteps.home(app, "ACME", "HANNAH", "Passw0rd5", "HELLO HANNAH LEE!");
            app.clickText("OK");
            app.waitForText("We do not have your bank details yet. Would you like to add them now?");
            // The company's colour marks the note's OK; it is not a line of text.
            assertFalse(app.texts().contains("#00468C"));
            // Accepting the offer opens the bank form, which then shows the member's name.
            app.clickText("OK");
            app.waitFor("the bank form", () -> app.fragment() instanceof BankInfoFragment);
            app.waitForText("HANNAH LEE");
        }
    }

    @Test
    public void bankFormChecksItsFieldsAndShowsTheServersAnswer() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            HomeSteps.drawer(app, "Bank details");
            app.waitForText("******7890");

            // With both fields empty, the bank error shows and not the account one, so the bank is
            // checked first.
            app.click(R.id.btnUpdateInfo);
            app.waitForText("Bank ID or Bank Name is empty");
            HomeSteps.dismissDialogs(app);
            // A bank typed in, not picked from the list, and no account number.
            app.type(R.id.actBankId, "7375-UNITED OVERSEAS BANK LTD");
            app.click(R.id.btnUpdateInfo);
            app.waitForText("Account number is empty");
            HomeSteps.dismissDialogs(app);
            // With a number, the update goes out without a bank, and the server asks for one.
            app.type(R.id.etAccountNo, "5566778899");
            app.click(R.id.btnUpdateInfo);
            // This OK confirms the update; the refusal that follows comes from the server, not the
            // form.
            app.clickText("OK");
            app.waitForText("Please choose a bank from the list");
            HomeSteps.dismissDialogs(app);
            // Picked from the list, with a number too short for an account: refused too.
            HomeSteps.chooseBank(app, "7375");
            app.type(R.id.etAccountNo, "12");
            app.click(R.id.btnUpdateInfo);
            app.clickText("OK");
            app.waitForText("Invalid account number");
            HomeSteps.dismissDialogs(app);
            // After every refused attempt, the stored bank and masked number are unchanged.
            assertTrue(app.texts().contains("7171-001 DBS BANK LTD | Account number | ******7890"));
        }
    }

    @Test
    public void tilesAndHotlineFollowTheMembersFlagsAndType() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.home(app, "ACME", "HANNAH", "Passw0rd5", "HELLO HANNAH LEE!");
            // No bank note is expected for HANNAH, so the open dialogs are simply dismissed.
            HomeSteps.dismissDialogs(app);
            assertEquals(Arrays.asList("Panel clinics", "Contact us", "Claims", "Entitlement", "QR scanner", "Log out"),
                    HomeSteps.tiles(app));
            // One card only: nothing to choose between.
            assertEquals(View.GONE, app.view(R.id.tv_member_list).getVisibility());
            // AHB members call the central hotline.
            app.clickText("Contact us");
            assertEquals("tel:+6560000000", shadowOf(app.activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void permissionPromptsShowAtMostOnce() {
        try (AppDriver app = AppDriver.start()) {
            // The framework's clock reads the day the app writes (the device has one clock).
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications turned off make the home screen show its prompt.
            shadowOf(notifications).setNotificationsEnabled(false);
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            app.waitForText("Notifications are turned off for this app. Turn them on to receive updates on your claims and consultations.");
            app.clickText("Settings");
            // Kept so that the assertSame at the end can prove that no newer location request was
            // made.
            Object locationRequest = shadowOf(app.activity).getLastRequestedPermission();
            assertNotNull(locationRequest);
            // Settings opens this app's details page in the system settings.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());

            // Home again the same day: neither the notification prompt nor the location request again.
            HomeSteps.drawer(app, "Home");
            app.waitFor("the home screen", () -> app.fragment() instanceof HomeFragment);
            // Lets the home screen finish loading, so a prompt that would come late is not missed.
            HomeSteps.settle(app);
            assertFalse(app.texts().contains("Notifications are turned off"));
            assertSame(locationRequest, shadowOf(app.activity).getLastRequestedPermission());
        }
    }
}
