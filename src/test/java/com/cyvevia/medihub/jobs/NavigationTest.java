package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.DA.DAServicesFragment;
import com.cyvevia.medihub.View.Fragment.HomeFragment;
import com.cyvevia.medihub.View.LoginActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's navigation: the drawer, the home tiles and the virtual clinic's bottom bar open their screens. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void drawerEntriesOpenTheirScreens() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            // The drawer is built from the member's feature flags (ACME offers them all).
            assertEquals(Arrays.asList("Home", "Telemedicine", "Panel clinics", "TCM clinics", "Dental clinics", "GP clinics",
                    "Specialist clinics", "Physiotherapy", "Fitness centres", "Optical shops", "Work injury (WICA)", "Entitlement table",
                    "Benefit summary", "Submit a claim", "Change a claim", "Claim history", "Marketplace", "QR code scanner",
                    "Personal documents", "Change password", "About Howden", "Data protection notice", "FAQs", "Language",
                    "Bank details", "Log out of MediHub"), HomeSteps.drawerEntries(app));
            // The toolbar's menu icon opens the drawer; its language label opens the language screen.
            Toolbar toolbar = app.view(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
            }
            DrawerLayout drawer = app.view(R.id.drawer_layout);
            // The drawer slides in frame by frame: the screen is drawn as a device would.
            Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
            app.waitFor("the drawer", () -> {
                app.activity.getWindow().getDecorView().draw(frame);
                return drawer.isDrawerOpen(GravityCompat.START);
            });
            app.click(R.id.tv_language);
            opens(app, "LanguageFragment");

            String[][] entries = {{"Panel clinics", "PanelFragment"}, {"TCM clinics", "AllClinicsFragment Tcm"},
                    {"Dental clinics", "AllClinicsFragment Dental"}, {"GP clinics", "AllClinicsFragment Gp"},
                    {"Specialist clinics", "AllClinicsFragment Specialist"}, {"Physiotherapy", "AllClinicsFragment Physio"},
                    {"Fitness centres", "AllClinicsFragment Fitness"}, {"Optical shops", "AllClinicsFragment Optical"},
                    {"Change a claim", "ClaimModificationFragment"}, {"Claim history", "ClaimHistoryFragment"},
                    {"QR code scanner", "QRCodeScannerFragment"}, {"Personal documents", "PersonalDocumentFragment"},
                    {"Change password", "ChangePasswordFragment"},
                    {"About Howden", "AboutHowdenFragment"}, {"Data protection notice", "PDPAFragment"},
                    {"Language", "LanguageFragment"}, {"Bank details", "BankInfoFragment"}, {"Home", "HomeFragment"}};
            for (String[] entry : entries) {
                HomeSteps.drawer(app, entry[0]);
                opens(app, entry[1]);
            }

            // Back from a screen the drawer opened returns home.
            HomeSteps.drawer(app, "Personal documents");
            opens(app, "PersonalDocumentFragment");
            app.activity.onBackPressed();
            opens(app, "HomeFragment");

            HomeSteps.drawer(app, "Telemedicine");
            app.waitForText("BEN TAN (***321H)");
            HomeSteps.dismissDialogs(app);

            HomeSteps.drawer(app, "Work injury (WICA)");
            app.waitForText("Please contact the MediHub hotline for Work Injury Services prior to visiting the clinic.");
            app.clickText("Ok");
            opens(app, "AllClinicsFragment WICA");

            HomeSteps.drawer(app, "Marketplace");
            opens(app, "EMarketPlaceFragment");
            assertEquals("https://marketplace.provider.example/authenticate?id=M100001",
                    shadowOf((WebView) app.view(R.id.wv_marketplace)).getLastLoadedUrl());

            HomeSteps.drawer(app, "Log out of MediHub");
            app.waitForText("Are you sure you want to log out?");
            app.clickText("LOG OUT");
            assertEquals(LoginActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            app.clickText("Panel clinics");
            assertEquals(Arrays.asList("GP", "TCM", "Dental", "Specialist", "Physio", "Optical", "Telemedicine", "Virtual clinic", "Fitness"),
                    HomeSteps.subTiles(app, R.id.ll_sub_1));
            // Opening the claims panel closes the clinics panel.
            app.clickText("Claims");
            assertEquals(View.GONE, app.view(R.id.ll_sub_1).getVisibility());
            assertEquals(Arrays.asList("Submit claim", "Change claim", "Claim history"), HomeSteps.subTiles(app, R.id.ll_sub_2));
            app.clickText("Claims");

            String[][] tiles = {{"Panel clinics", "GP", "AllClinicsFragment Gp"}, {"Panel clinics", "TCM", "AllClinicsFragment Tcm"},
                    {"Panel clinics", "Dental", "AllClinicsFragment Dental"}, {"Panel clinics", "Specialist", "AllClinicsFragment Specialist"},
                    {"Panel clinics", "Physio", "AllClinicsFragment Physio"}, {"Panel clinics", "Optical", "AllClinicsFragment Optical"},
                    {"Panel clinics", "Fitness", "AllClinicsFragment Fitness"},
                    {"Claims", "Change claim", "ClaimModificationFragment"}, {"Claims", "Claim history", "ClaimHistoryFragment"},
                    {null, "QR scanner", "QRCodeScannerFragment"}};
            for (String[] tile : tiles) {
                if (tile[0] != null) app.clickText(tile[0]);
                app.clickText(tile[1]);
                opens(app, tile[2]);
                app.activity.onBackPressed();
                opens(app, "HomeFragment");
                app.waitForText("HELLO ALICE TAN!");
            }

            app.clickText("Panel clinics");
            app.clickText("Telemedicine");
            app.waitForText("BEN TAN (***321H)");
            HomeSteps.dismissDialogs(app);

            app.clickText("Log out");
            app.waitForText("Are you sure you want to log out?");
        }
    }

    @Test
    public void bottomBarSwitchesBetweenTheVirtualClinicScreens() {
        try (AppDriver app = AppDriver.start()) {
            HomeSteps.ready(app, "ACME", "ALICE", "Passw0rd1", "HELLO ALICE TAN!", "We have your bank details on record.");
            // The virtual clinic's services screen, where the bar shows.
            ((FragmentActivity) app.activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, new DAServicesFragment()).addToBackStack(HomeFragment.class.getName()).commit();
            opens(app, "DAServicesFragment");
            View bar = app.view(R.id.bottomNav);
            assertEquals(View.VISIBLE, bar.getVisibility());
            String[][] items = {{"nav_appointments", "DAUpAppointmentFragment"}, {"nav_history", "DAHistoryFragment"},
                    {"nav_profile", "DAProfileFragment"}, {"nav_services", "DAServicesFragment"}};
            for (String[] item : items) {
                app.click(app.activity.getResources().getIdentifier(item[0], "id", app.activity.getPackageName()));
                opens(app, item[1]);
                HomeSteps.dismissDialogs(app);
            }
        }
    }

    /** Waits for the screen in the activity's frame: its class, and the clinic type it lists. */
    private static void opens(AppDriver app, String screen) {
        app.waitFor(screen, () -> screen(app).equals(screen));
        HomeSteps.settle(app);
    }

    private static String screen(AppDriver app) {
        Fragment fragment = app.fragment();
        if (fragment == null) return "";
        String name = fragment.getClass().getSimpleName();
        if (fragment.getArguments() != null && fragment.getArguments().getString("type") != null) {
            name += " " + fragment.getArguments().getString("type");
        }
        return name;
    }
}
