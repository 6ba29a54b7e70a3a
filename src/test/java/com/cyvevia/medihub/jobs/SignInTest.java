/*
 * Checks the screens before and during sign-in: the tutorial on first launch, the login screen
 * after that, the tutorial dialog surviving recreation, sign-in storing data in Realm, field
 * checks and server refusals, the forgot-password reset and the forgot-company-ID page. Each test
 * starts its own AppDriver. launch() returns the activity that opens, and follow() returns the
 * activity it starts next. AccountTest.signIn fills the login fields.
 */
package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.View.Fragment.ChangePasswordFragment;
import com.cyvevia.medihub.View.Fragment.ForgotCompanyIDFragment;
import com.cyvevia.medihub.View.Fragment.LoginFragment;
import com.cyvevia.medihub.View.LoginActivity;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.View.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens before sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void firstLaunchShowsTutorialThenNextLaunchShowsLogin() {
        try (AppDriver app = AppDriver.start()) {
            assertTrue(app.launch() instanceof TutorialActivity);
            ViewPager pager = app.view(R.id.viewPagerTutorial);
            // Jumps to the pager's last page, where the "Got It!" button appears.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            app.idle();
            app.clickText("Got It!");
            assertTrue(app.follow() instanceof LoginActivity);
            app.clickText("View tutorial");
            // From the login screen the tutorial comes back as a dialog, and the close icon must
            // dismiss it.
            assertTrue(app.dialogShowing(R.id.viewPagerTutorial));
            app.click(R.id.imgVTClose);
            assertFalse(app.dialogShowing(R.id.viewPagerTutorial));
            // A second launch going straight to login shows that finishing the tutorial once is
            // remembered across launches.
            assertTrue(app.launch() instanceof LoginActivity);
        }
    }

    @Test
    public void tutorialStaysOpenWhenTheLoginScreenIsRecreated() {
        try (AppDriver app = AppDriver.start()) {
            // Relaunches once when the first launch gave the tutorial, so the test works in either
            // stored state.
            if (!(app.launch() instanceof LoginActivity)) app.launch();
            app.clickText("View tutorial");
            assertTrue(app.dialogShowing(R.id.viewPagerTutorial));
            // as when the device is turned: the screen is built again and restores the dialog
            app.activity.recreate();
            // Idle lets the recreated activity finish restoring before the dialog check.
            app.idle();
            assertTrue(app.dialogShowing(R.id.viewPagerTutorial));
        }
    }

    @Test
    public void memberLogsInToHome() {
        try (AppDriver app = AppDriver.start()) {
            MainActivity main = app.login("ACME", "ALICE", "Passw0rd1");
            app.waitForText("HELLO ALICE TAN!");
            assertTrue(app.texts().contains("SELECT E-CARD"));
            // Names are put in a TreeSet so the comparison is sorted and does not depend on the
            // order Realm returns members.
            java.util.Set<String> names = new java.util.TreeSet<>();
            for (com.cyvevia.medihub.Model.MemberList member : RealmDbHelper.getInstance().getAllMembers()) names.add(member.getName());
            assertEquals("[ALICE TAN, BEN TAN, CHLOE TAN]", names.toString());
            assertEquals("#00468C", RealmDbHelper.getInstance().getAppTheme().getPrimaryColor());
            // Reads the card type of whichever member Realm lists first.
            assertEquals("ecard", RealmDbHelper.getInstance().getAllMembers().get(0).getCardType());
        }
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        try (AppDriver app = AppDriver.start()) {
            // With an empty company ID the field shows its hint.
            AccountTest.signIn(app, "", "ALICE", "Passw0rd1");
            assertEquals("Please enter your company ID.", ((EditText) app.view(R.id.txt_input_company_id)).getHint().toString());
            app.type(R.id.txt_input_company_id, "ACME");
            // Each refusal (missing password, wrong password, unknown company) is dismissed with
            // "OK" before the next attempt, leaving the login form usable.
            app.type(R.id.txt_input_password, "");
            app.click(R.id.txt_login);
            app.waitForText("Please enter your password");
            app.clickText("OK");
            app.type(R.id.txt_input_password, "wrong");
            app.click(R.id.txt_login);
            app.waitForText("Invalid User ID or Password");
            app.clickText("OK");
            app.type(R.id.txt_input_company_id, "NOPE");
            app.type(R.id.txt_input_password, "Passw0rd1");
            app.click(R.id.txt_login);
            app.waitForText("Invalid Company ID");
            app.clickText("OK");
            // A valid but expired account must be refused with the expiry message, and the app
            // must stay on LoginActivity.
            app.type(R.id.txt_input_company_id, "BETA");
            app.type(R.id.txt_login_member, "FRANK");
            app.type(R.id.txt_input_password, "Passw0rd3");
            app.click(R.id.txt_login);
            app.waitForText("Please note that your MediHub account has expired. For enquiries, please contact the MediHub hotline.");
            assertTrue(app.activity instanceof LoginActivity);
        }
    }

    @Test
    public void forgottenPasswordIsResetThenChangedAtNextLogin() {
        try (AppDriver app = AppDriver.start()) {
            AccountTest.signIn(app, "", "", "");
            app.clickText("Forgot password?");
            // Next stays disabled until both the user ID and the company ID are filled.
            assertFalse(app.view(R.id.nextButton).isEnabled());
            app.type(R.id.etUserId, "eva");
            assertFalse(app.view(R.id.nextButton).isEnabled());
            app.type(R.id.etCompanyID, "BETA");
            app.click(R.id.nextButton);
            app.waitForText("A temporary password has been sent to your registered email.");
            app.clickText("OK");
            assertTrue(app.fragment() instanceof LoginFragment && app.fragment().isVisible());
            // The temporary password is read from the fake server's account record and must differ
            // from the known password.
            String temporary = app.server.account("BETA", "EVA", "password");
            assertFalse(temporary.equals("Passw0rd2"));
            AccountTest.signIn(app, "BETA", "EVA", temporary);
            // Signing in with the temporary password opens MainActivity, which must force the
            // password-change screen.
            assertTrue(app.follow() instanceof MainActivity);
            app.waitFor("the forced password change", () -> app.fragment() instanceof ChangePasswordFragment);
        }
    }

    @Test
    public void forgottenCompanyIdPageOpensFromLoginAndCloses() {
        try (AppDriver app = AppDriver.start()) {
            AccountTest.signIn(app, "", "", "");
            app.clickText("Forgot company ID?");
            assertTrue(app.fragment() instanceof ForgotCompanyIDFragment);
            WebView page = app.view(R.id.webViewFG);
            // The close icon must return to the visible login fragment.
            assertEquals("https://eclaim.example/eclaim/ForgotCompID.asp", shadowOf(page).getLastLoadedUrl());
            app.click(R.id.iconCloseT);
            assertTrue(app.fragment() instanceof LoginFragment && app.fragment().isVisible());
        }
    }
}
