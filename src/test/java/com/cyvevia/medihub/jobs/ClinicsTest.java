/*
 * Runs the clinic search, listing and detail screens end to end under Robolectric, with the
 * offline geocoder shadow from JobSteps in place. Each test starts its own AppDriver in
 * try-with-resources and signs in the same member through JobSteps.alice. It then drives search
 * boxes, drawer entries, tiles and list rows, and waits for expected text before asserting on the
 * current fragment, the header title, the visible texts or the intent the screen started. Tests
 * whose results show a distance call JobSteps.locateAt before signing in, so the device position
 * is already set when the lists load.
 */
package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.AllClinicsFragment;
import com.cyvevia.medihub.View.Fragment.ClinicDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The panel clinics, by name, by type near the device or a postal code, and one clinic. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSteps.OfflineGeocoder.class)
public class ClinicsTest {

    /** Types into a search box and presses the keyboard's search key. */
    private static void search(AppDriver app, int boxId, String text) {
        EditText box = app.view(boxId);
        box.setText(text);
        // Sends IME_ACTION_SEARCH straight to the box, as the keyboard's search key would. The
        // idle call then lets posted work run, so callers only need to wait for the result text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();
    }

    /**
     * Reads the header's title text, which the tests expect to change with the screen, for example
     * "Search Result" or "GP clinics".
     */
    private static String title(AppDriver app) {
        return ((TextView) app.view(R.id.txt_logo_title)).getText().toString();
    }

    @Test
    public void searchPanelClinicsByNameFromHomeAndPanelScreen() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            search(app, R.id.edit_home_search, "kent");
            app.waitForText("01. KENT RIDGE FAMILY CLINIC");
            assertTrue(app.fragment() instanceof AllClinicsFragment);
            assertEquals("Search Result", title(app));

            // The second search runs from the panel screen's own box and submit button, and its
            // results replace the earlier ones. The Kent Ridge row must therefore be gone.
            JobSteps.drawer(app, "Panel clinics");
            app.type(R.id.txt_search_box, "dental");
            app.click(R.id.btnSubmitSP);
            app.waitForText("02. SMILE DENTAL STUDIO");
            // Rows carry a two-digit position prefix, so "01." and "02." are the first and second
            // results of the dental search.
            assertTrue(app.texts().contains("01. PASIR PANJANG DENTAL"));
            assertFalse(app.texts().contains("KENT RIDGE"));
        }
    }

    @Test
    public void findClinicsOfATypeNearbyThenByPostalCode() {
        try (AppDriver app = AppDriver.start()) {
            // From this device position the GP list reports Raffles City as 2.61KM away.
            JobSteps.locateAt(1.304, 103.832); // Orchard
            JobSteps.alice(app);
            app.waitForText("Panel clinics");
            app.clickText("Panel clinics");
            app.clickText("GP");
            app.waitForText("01. RAFFLES CITY FAMILY CLINIC");
            assertEquals("GP clinics", title(app));
            assertTrue(app.texts().contains("2.61KM away from you"));
            assertFalse("only GP clinics", app.texts().contains("SPECIALIST"));

            // After a postal code search, the distance reads 0.00KM. Distances are then measured
            // from the searched code's position, not from the device.
            search(app, R.id.edit_search_box, "738099"); // Woodlands
            app.waitForText("01. WOODLANDS FAMILY CLINIC");
            assertTrue(app.texts().contains("0.00KM away from you"));
        }
    }

    @Test
    public void clinicDetailMapDirectionsAndCalls() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            search(app, R.id.edit_home_search, "kent");
            app.waitForText("01. KENT RIDGE FAMILY CLINIC");
            JobSteps.tapRow(app, R.id.rv_all_result, 0);
            app.waitFor("the clinic's detail", () -> app.fragment() instanceof ClinicDetailFragment);
            app.waitForText("Walk-in only");
            String shown = app.texts();
            // The doctors are listed one per line in a single text.
            assertTrue(shown.contains("DR LEE WEI MING\nDR PRIYA NAIR"));
            assertTrue(shown.contains("Morning: 08:30 - 12:30"));
            // the map marks the clinic, its name and address in the marker's window
            TextView marker = app.view(R.id.clinicTxt);
            assertEquals("KENT RIDGE FAMILY CLINIC", marker.getText().toString());

            app.click(R.id.fm_touch_call);
            // The call button dials the plain number, while the hotline adds the +65 prefix.
            assertEquals("tel:67761234", JobSteps.started(app).getDataString());
            app.click(R.id.txt_cl_hotline);
            assertEquals("tel:+6567761234", JobSteps.started(app).getDataString());
            app.click(R.id.fm_touch_dir);
            Intent directions = JobSteps.started(app);
            // Directions use a navigation URI with the clinic's coordinates and are pinned to the
            // Google Maps package. Tapping the marker window instead opens a generic geo: URI.
            assertEquals("google.navigation:q=1.2966,103.7764", directions.getDataString());
            assertEquals("com.google.android.apps.maps", directions.getPackage());
            ((View) marker.getParent()).performClick();
            assertEquals("geo:1.2966,103.7764?q=1.2966,103.7764", JobSteps.started(app).getDataString());
        }
    }

    @Test
    public void workInjuryClinicsNeedTheHotlineNoticeFirst() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.locateAt(1.2966, 103.7764); // Kent Ridge
            JobSteps.alice(app);
            JobSteps.drawer(app, "Work injury (WICA)");
            app.waitForText("Please contact the MediHub hotline for Work Injury Services prior to visiting the clinic.");
            // The work injury list stays hidden until the hotline notice is acknowledged.
            assertFalse(app.fragment() instanceof AllClinicsFragment);
            app.clickText("Ok");
            app.waitForText("01. KENT RIDGE FAMILY CLINIC");
            assertEquals("Work injury clinics", title(app));
        }
    }

    @Test
    public void searchByPostalCodeDigitsAndNoMatch() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            // digits are matched against the start of the clinic's postal code
            search(app, R.id.edit_home_search, "1190");
            app.waitForText("01. KENT RIDGE FAMILY CLINIC");
            assertTrue(app.texts().contains("02. WESTSIDE GENERAL HOSPITAL"));
            // The prefix "1190" matches exactly two clinics, since no third row appears.
            assertFalse(app.texts().contains("03."));
            // nothing on the panels by that name: the server's message, and the empty list
            search(app, R.id.edit_search_box, "zzz");
            app.waitForText("Sorry. No Records Found");
            app.clickText("OK");
            // The server's message comes first; the empty-list view only becomes visible once OK
            // is tapped.
            app.waitFor("the empty list", () -> app.view(R.id.txt_all_empty).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aSearchWithNoMatchHidesTheEarlierResults() {
        try (AppDriver app = AppDriver.start()) {
            JobSteps.alice(app);
            search(app, R.id.edit_home_search, "kent");
            app.waitForText("01. KENT RIDGE FAMILY CLINIC");
            search(app, R.id.edit_search_box, "zzz");
            app.waitForText("Sorry. No Records Found");
            app.clickText("OK");
            app.waitFor("the empty list", () -> app.view(R.id.txt_all_empty).getVisibility() == View.VISIBLE);
            // The screen's full text is the failure message, so a failure shows what was left on
            // screen.
            assertFalse(app.texts(), app.texts().contains("KENT RIDGE FAMILY CLINIC"));
        }
    }
}
