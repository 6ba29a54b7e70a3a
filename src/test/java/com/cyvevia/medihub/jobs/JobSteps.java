package com.cyvevia.medihub.jobs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScanner;
import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.Model.ExpandedMenuModel;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.View.LoginActivity;
import com.cyvevia.medihub.View.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Steps the clinic and claim jobs share: signing in, the drawer, lists, pickers, the device. */
final class JobSteps {
    private JobSteps() {
    }

    /** The latest claim the server holds for ALICE's family whose field has the value. */
    static com.google.gson.JsonObject claim(AppDriver app, String field, String value) {
        com.google.gson.JsonObject found = null;
        for (com.google.gson.JsonElement claim : app.server.account("ACME", "ALICE").getAsJsonArray("claims")) {
            if (claim.getAsJsonObject().has(field) && value.equals(claim.getAsJsonObject().get(field).getAsString())) found = claim.getAsJsonObject();
        }
        if (found == null) fail("no claim with " + field + " " + value);
        return found;
    }

    // ---- signing in --------------------------------------------------------------------------

    /** Signs ALICE (ACME, no OTP) in: the home screen, ready. */
    static MainActivity alice(AppDriver app) {
        allowAll();
        MainActivity main = app.login("ACME", "ALICE", "Passw0rd1");
        welcomed(app);
        return main;
    }

    /**
     * Closes what greets a member on the home screen, once it has loaded the member's features
     * into the drawer: the sign-in note (it may show twice, the home screen starting twice) and,
     * when it is closed, for a plan that pays claims to a bank account, the bank details note.
     */
    static void welcomed(AppDriver app) {
        ExpandableListView menu = app.view(R.id.navigationmenu);
        app.waitFor("the drawer", () -> group(menu, "Home") >= 0);
        boolean bank = false;
        for (MobileUser user : RealmDbHelper.getInstance().queryMobileUsers()) {
            Patient patient = RealmDbHelper.getInstance().getPatientByMemberId(user.getRegTo());
            bank |= patient != null && patient.isHasbankDetails();
        }
        boolean[] waiting = {true, bank};
        int[] quiet = {0};
        app.waitFor("the greetings closed", () -> {
            String shown = app.texts();
            if (shown.contains("We have your bank details on record.")) {
                app.clickText("OK");
                waiting[1] = false;
                quiet[0] = 0;
            } else if (shown.contains("You have signed in successfully.")) {
                app.clickText("OK");
                waiting[0] = false;
                quiet[0] = 0;
            } else {
                quiet[0]++;
            }
            return !waiting[1] && quiet[0] > 20;
        });
        settle(app);
    }

    /**
     * Signs in an account with the SMS OTP on: the code is asked for as the screen opens (also
     * without the Play services that the SMS Retriever needs), read from the server and typed in.
     */
    static MainActivity loginWithOtp(AppDriver app, String companyId, String userId, String password, String otpKey) {
        allowAll();
        app.launch();
        if (!(app.activity instanceof LoginActivity)) app.launch();
        app.type(R.id.txt_input_company_id, companyId);
        app.type(R.id.txt_login_member, userId);
        app.type(R.id.txt_input_password, password);
        app.click(R.id.txt_login);
        app.waitForText("OTP has been sent successfully to your registered contact.");
        app.clickText("OK");
        app.type(R.id.etOTP, app.server.otp(otpKey));
        app.click(R.id.btnNextOTP);
        app.waitFor("the PDPA acknowledgement", () -> shadowOf(app.activity).peekNextStartedActivity() != null
                || app.dialogShowing(R.id.cb_accept));
        if (app.dialogShowing(R.id.cb_accept)) {
            ((CheckBox) app.view(R.id.cb_accept)).setChecked(true);
            app.click(R.id.btnProceed);
            app.click(R.id.tvOK);
        }
        app.waitFor("the home screen", () -> shadowOf(app.activity).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) app.follow();
        welcomed(app);
        return main;
    }

    // ---- the screens -------------------------------------------------------------------------

    /** Taps the drawer entry with this label, as the user does after opening the drawer. */
    static void drawer(AppDriver app, String label) {
        ExpandableListView menu = app.view(R.id.navigationmenu);
        app.waitFor("the drawer entry \"" + label + "\"", () -> group(menu, label) >= 0);
        int i = group(menu, label);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), i);
        app.idle();
    }

    private static int group(ExpandableListView menu, String label) {
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            if (label.equals(((ExpandedMenuModel) adapter.getGroup(i)).getMenuName())) return i;
        }
        return -1;
    }

    /** Waits until no "Loading..." progress dialog shows (the screen's requests have answered). */
    static void settle(AppDriver app) {
        app.idle();
        app.waitFor("the screen to load", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The row at this position of a list, once it shows. */
    static View row(AppDriver app, int listId, int position) {
        RecyclerView list = app.view(listId);
        app.waitFor("row " + position + " of the list", () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the row at this position of a list, as a finger does (down, then up on the row). */
    static void tapRow(AppDriver app, int listId, int position) {
        RecyclerView list = app.view(listId);
        View row = row(app, listId, position);
        // a while after any earlier tap, or the two make a double tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.idle();
    }

    /** Sets the date picker that shows and taps its OK. */
    static void pickDate(AppDriver app, LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    /** The intent of the screen the app started last (a dialer, a viewer, maps), or null. */
    static Intent started(AppDriver app) {
        return shadowOf(app.activity).getNextStartedActivity();
    }

    // ---- the device --------------------------------------------------------------------------

    /**
     * The user has allowed the app location, notifications, camera and photos before: no prompt
     * is left unanswered (an unanswered one would take the next screen result meant for another
     * screen).
     */
    static void allowAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The device's network location reports this fix. */
    static void locateAt(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Location stays on, but the device has no fix yet. */
    static void loseFix() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
    }

    /** The device has a camera and a gallery app, as the claim screens' image picker expects. */
    static void deviceHasGallery() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(camera, app("com.example.camera", "CameraActivity"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery, app("com.example.gallery", "PickActivity"));
    }

    private static ResolveInfo app(String pkg, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + "." + name;
        return info;
    }

    /** A small PNG photo in the app's cache, as a gallery hands it over (a file: Uri). */
    static Uri photo(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /** Answers the picker the screen started last with the chosen file. */
    static void pick(AppDriver app, Uri chosen) {
        ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
        if (started == null) fail("no picker started; the screen shows: " + app.texts());
        shadowOf(app.activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        app.idle();
    }

    /** Holds a QR code with this text in front of the camera of the screen's code scanner. */
    static void showQrCode(AppDriver app, Object screen, String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            java.lang.reflect.Field field = screen.getClass().getDeclaredField("codeScanner");
            field.setAccessible(true);
            ((CodeScanner) field.get(screen)).decode(frame);
        } catch (WriterException | ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        app.idle();
    }

    /**
     * The device's geocoder, offline: it finds no place for a name (Robolectric's own leaves the
     * synchronous name lookup waiting on a location service that never answers).
     */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            return new ArrayList<>();
        }
    }

    /**
     * The clock widget's time-change receiver, left out: Robolectric records no receiver
     * registered for all users, and so fails to unregister it when a screen with a clock closes.
     */
    @Implements(className = "android.widget.TextClock$ClockEventDelegate", isInAndroidSdk = false)
    public static class StillClock {
        @Implementation
        protected void registerTimeChangeReceiver(BroadcastReceiver receiver, Handler handler) {
        }

        @Implementation
        protected void unregisterTimeChangeReceiver(BroadcastReceiver receiver) {
        }
    }

    /**
     * The device's web view engine, as far as the app's hidden web views need it: a page that
     * answers with a file to download (an attachment, or anything but HTML) goes to the view's
     * download listener, as the engine does. Pages on the local server are asked for their
     * headers; others are judged by their file name (the test has no internet).
     */
    @Implements(WebView.class)
    public static class DownloadingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            new Handler(Looper.getMainLooper()).post(() -> {
                String[] download = download(url);
                if (download != null && getDownloadListener() != null) {
                    getDownloadListener().onDownloadStart(url, "Mozilla/5.0", download[0], download[1], Long.parseLong(download[2]));
                }
            });
        }

        /** [content disposition, mime type, length] when the URL answers with a file, else null. */
        private static String[] download(String url) {
            Uri uri = Uri.parse(url);
            if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    String type = connection.getContentType() == null ? "" : connection.getContentType();
                    String disposition = connection.getHeaderField("Content-Disposition");
                    long length = connection.getContentLengthLong();
                    connection.disconnect();
                    if ((disposition != null && disposition.startsWith("attachment")) || !type.startsWith("text/html")) {
                        return new String[]{disposition == null ? "" : disposition, type, String.valueOf(length)};
                    }
                    return null;
                } catch (IOException e) {
                    return null;
                }
            }
            String type = URLConnection.guessContentTypeFromName(uri.getPath());
            return type == null || type.startsWith("text/html") ? null : new String[]{"", type, "-1"};
        }
    }
}
