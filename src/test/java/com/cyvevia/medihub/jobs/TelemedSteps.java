package com.cyvevia.medihub.jobs;

import android.widget.CheckBox;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.Fragment.TelePaymentOptionsFragment;
import com.cyvevia.medihub.View.Fragment.TeleSymptomsInteractiveFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps the telemedicine jobs share: signing in and picking the member, and asking the gateway. */
final class TelemedSteps {
    private TelemedSteps() {
    }

    /** Signs ALICE in and picks the family member (by the label the member dialog shows) for telemedicine. */
    static void enter(AppDriver app, String memberLabel) {
        app.login("ACME", "ALICE", "Passw0rd1");
        app.waitForText("Panel clinics");
        app.clickText("Panel clinics");
        app.clickText("Telemedicine");
        app.waitFor("the member dialog", () -> app.dialogShowing(R.id.btnSelectDA));
        if (memberLabel != null) app.clickText(memberLabel);
        app.click(R.id.btnSelectDA);
    }

    /** The view with the id on the screen on top (fragments below it keep theirs, hidden). */
    static android.view.View onTop(AppDriver app, int id) {
        android.view.View view = app.fragment().getView().findViewById(id);
        org.junit.Assert.assertNotNull("no such view on " + app.fragment(), view);
        return view;
    }

    static void tap(AppDriver app, int id) {
        onTop(app, id).performClick();
        app.idle();
    }

    /** From the dashboard: consult a doctor and accept the terms, up to the symptoms. */
    static void openSymptoms(AppDriver app) {
        org.robolectric.Shadows.shadowOf(app.activity.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        app.clickText("Consult a doctor");
        check(app, R.id.rdTC);
        app.click(R.id.rl_tnc_next);
        app.waitFor("the symptoms", () -> app.fragment() instanceof TeleSymptomsInteractiveFragment);
    }

    /** From the dashboard: consult a doctor, accept the terms and pick the symptom chip. */
    static void symptom(AppDriver app, String symptom) {
        openSymptoms(app);
        app.waitForText(symptom);
        app.clickText(symptom);
        tap(app, R.id.fm_next);
    }

    /** Signs in and saves a new mobile number (Singapore) in the profile, up to the OTP sent to it. */
    static void changeMobile(AppDriver app, String mobile) {
        enter(app, null);
        app.waitForText("Consult a doctor");
        app.clickText("My profile");
        app.waitForText("Save Profile");
        app.type(R.id.editMobile, mobile);
        app.clickText("Save Profile");
        app.waitFor("the OTP", () -> app.server.otpSentTo("65" + mobile) != null);
        app.waitForText("+65*****" + mobile.substring(mobile.length() - 3));
    }

    /** From telemedicine: Dr Lee Wei Ming booked, up to the payment options with benefits chosen. */
    static void payLeeWeiMingByBenefits(AppDriver app) {
        toDoctors(app);
        tapRow(app, "Lee Wei Ming");
        tap(app, R.id.btnSelect);
        app.waitForText("Grand total");
        app.clickText("Proceed");
        app.waitFor("the payment options", () -> app.fragment() instanceof TelePaymentOptionsFragment);
        tap(app, R.id.tv_option1);
    }

    /** Signs in; a consultation booked earlier is about to start, so the app asks for the address. Gives its id. */
    static String consultationComingSoon(AppDriver app) {
        enter(app, null);
        app.waitForText("Consult a doctor");
        String id = bookedEarlier(app, PrefUtils.getPreference(app.activity, "accountToken"), "GP");
        push(app, "M100001", "callComingSoon", id, "deadline", String.valueOf(System.currentTimeMillis() + 600000));
        app.waitFor("the address before the consultation", () -> app.dialogShowing(R.id.txt_address2));
        return id;
    }

    /** The address saved and the notice accepted: the waiting room opens. */
    static void saveAddressToWaitingRoom(AppDriver app) {
        app.click(R.id.btnSave);
        app.waitFor("the consultation notice", () -> app.dialogShowing(R.id.btnOk));
        app.click(R.id.btnOk);
        app.waitFor("the waiting room", () -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && "yes".equals(next.getStringExtra("from_address"));
        });
        deliver(app, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        app.waitFor("the waiting room", () -> app.fragment() instanceof com.cyvevia.medihub.View.Fragment.TeleWaitingRoomFragment);
    }

    /** Signs in and opens the chat of a consultation with Dr Lee Wei Ming booked earlier. */
    static void openChat(AppDriver app) {
        enter(app, null);
        app.waitForText("Consult a doctor");
        bookedEarlier(app, PrefUtils.getPreference(app.activity, "accountToken"), "GP");
        app.clickText("Consultation history");
        app.waitForText("Chat");
        app.clickText("Chat");
        app.waitFor("the chat", () -> app.dialogShowing(R.id.sendBtn));
    }

    /** Signs in and opens the supervised ART form once its reasons and brands have arrived. */
    static void openArt(AppDriver app) {
        enter(app, null);
        app.waitForText("Consult a doctor");
        app.clickText("Supervised ART");
        app.waitFor("the reasons and brands", () -> ((android.widget.Spinner) onTop(app, R.id.spinner_brand)).getCount() > 1
                && ((android.widget.Spinner) onTop(app, R.id.spinner_reason)).getCount() > 1);
    }

    /** On the ART form: submitted, no symptoms, the declaration for leaving Singapore, up to the travel details. */
    static void toTravelDetails(AppDriver app, int reason, int brand, String batch) {
        submitArt(app, reason, brand, batch);
        tap(app, R.id.fm_no);
        app.waitForText("Declaration");
        tap(app, R.id.fm_next);
    }

    /** On the ART form: the reason, brand and batch number given, submitted up to the symptom question. */
    static void submitArt(AppDriver app, int reason, int brand, String batch) {
        ((android.widget.Spinner) onTop(app, R.id.spinner_reason)).setSelection(reason);
        ((android.widget.Spinner) onTop(app, R.id.spinner_brand)).setSelection(brand);
        app.idle();
        ((android.widget.EditText) onTop(app, R.id.edt_batch_number)).setText(batch);
        app.idle();
        tap(app, R.id.btn_submit);
        app.waitForText("Do you have any of these symptoms?");
    }

    /** Signs in, opens telemedicine for ALICE and reaches the doctor list through "Flu" (and the allergy question). */
    static void toDoctors(AppDriver app) {
        enter(app, null);
        app.waitForText("Consult a doctor");
        symptom(app, "Flu");
        tap(app, R.id.fm_next);
        app.waitForText("Lee Wei Ming");
    }

    /** Books the doctor's first free slot for the member on the gateway (as if booked earlier) and gives the appointment id. */
    static String bookedEarlier(AppDriver app, String token, String serviceCode) {
        JsonObject doctor = gateway(app, token, "POST", "page/doctor", "{\"size\":500,\"current\":1,\"serviceCode\":\"" + serviceCode + "\"}")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        String slot = doctor.getAsJsonArray("scheduling").get(0).getAsJsonObject().get("scheduleId").getAsString();
        return gateway(app, token, "POST", "submit/appointment", "{\"scheduleId\":\"" + slot + "\",\"serviceCode\":\"" + serviceCode + "\"}")
                .getAsJsonObject("data").get("appointmentId").getAsString();
    }

    /** Hands the activity an intent the app started for itself (MainActivity is single-task, so it arrives as a new intent). */
    static void deliver(AppDriver app, android.content.Intent intent) {
        try {
            java.lang.reflect.Method onNewIntent = app.activity.getClass().getDeclaredMethod("onNewIntent", android.content.Intent.class);
            onNewIntent.setAccessible(true);
            onNewIntent.invoke(app.activity, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        app.idle();
    }

    /**
     * The latest activity the screen started for a result with the action. Permission requests
     * still open are answered first, as a member who declines them (results reach the screens in
     * the order they asked).
     */
    static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(AppDriver app, String action) {
        org.robolectric.shadows.ShadowActivity.IntentForResult found = null;
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        while ((next = org.robolectric.Shadows.shadowOf(app.activity).getNextStartedActivityForResult()) != null) {
            if (action.equals(next.intent.getAction())) found = next;
            if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                String[] names = next.intent.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] denied = new int[names.length];
                java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
                org.robolectric.Shadows.shadowOf(app.activity).receiveResult(next.intent, android.app.Activity.RESULT_OK, new android.content.Intent()
                        .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
                app.idle();
            }
        }
        org.junit.Assert.assertNotNull("nothing started for " + action, found);
        return found;
    }

    /** A telemedicine push for the member arriving through the app's notification extension. */
    static void push(AppDriver app, String memberId, String event, String appointmentId, String... more) {
        try {
            org.json.JSONObject data = new org.json.JSONObject()
                    .put("type", "telemed").put("event", event).put("appointmentId", appointmentId).put("memberUUID", memberId)
                    .put("title", "MediHub Telemedicine").put("content", "About your consultation " + appointmentId);
            for (int i = 0; i + 1 < more.length; i += 2) data.put(more[i], more[i + 1]);
            new com.cyvevia.medihub.Messaging.NotificationServiceExtension().remoteNotificationReceived(app.activity,
                    new com.onesignal.OSNotificationReceivedEvent(new com.onesignal.OSNotification(data)));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        app.idle();
    }

    /** A photo (a small PNG) in the app's cache, as the gallery would hand one over. */
    static java.io.File photo(AppDriver app, String name) {
        return photo(app, name, 40, 40);
    }

    /** The text of the last row of a list, bound on its own (a list of fixed size shows only its first rows). */
    static String lastRow(AppDriver app, int listId) {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) onTop(app, listId);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1));
        adapter.bindViewHolder(row, adapter.getItemCount() - 1);
        return ((android.widget.TextView) row.itemView.findViewById(R.id.tv_photo_name)).getText().toString();
    }

    /** A PNG photo of the given size in the app's cache. */
    static java.io.File photo(AppDriver app, String name, int width, int height) {
        java.io.File file = new java.io.File(app.activity.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Taps the row of a list (or a grid) that shows the text, on a dialog or else the screen on top. */
    static void tapRow(AppDriver app, String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = find(app.fragment().getView(), text);
        org.junit.Assert.assertNotNull("no row \"" + text + "\"; the screen shows: " + app.texts(), view);
        while (!(view.getParent() instanceof android.widget.AdapterView)) view = (android.view.View) view.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        app.idle();
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The account the app keeps after signing in to Tencent IM (in its encrypted store). */
    static String imAccount(AppDriver app) {
        try {
            androidx.security.crypto.MasterKey key = new androidx.security.crypto.MasterKey.Builder(app.activity)
                    .setKeyScheme(androidx.security.crypto.MasterKey.KeyScheme.AES256_GCM).build();
            return androidx.security.crypto.EncryptedSharedPreferences.create(app.activity, "lf-video-demo", key,
                    androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).getString("account", null);
        } catch (java.security.GeneralSecurityException | java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The messages of the member's IM group conversation, newest first. */
    static java.util.List<com.tencent.imsdk.TIMMessage> messages(AppDriver app, String group) {
        java.util.List<com.tencent.imsdk.TIMMessage> found = new java.util.ArrayList<>();
        com.tencent.imsdk.TIMManager.getInstance().getConversation(com.tencent.imsdk.TIMConversationType.Group, group)
                .getMessage(20, null, new com.tencent.imsdk.TIMValueCallBack<java.util.List<com.tencent.imsdk.TIMMessage>>() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(java.util.List<com.tencent.imsdk.TIMMessage> messages) {
                        found.addAll(messages);
                    }
                });
        app.idle();
        return found;
    }

    /** The registration form: BEN's numbers and email as given, his address, nationality and next of kin. */
    static void fillPersonal(AppDriver app, String mobile, String email, String emergencyMobile) {
        app.type(R.id.editMobile, mobile);
        app.type(R.id.editEmail, email);
        app.click(R.id.rlt_nationality);
        app.clickText("Singaporean");
        app.click(R.id.rlt_address);
        app.type(R.id.txt_address1, "Blk 12 Kent Ridge Drive");
        app.type(R.id.txt_postal_code, "119243");
        app.click(R.id.btnSave);
        app.click(R.id.rlt_location);
        check(app, R.id.cb_same);
        app.click(R.id.btnSave);
        app.type(R.id.emergency_name, "ALICE TAN");
        app.type(R.id.emergency_rel, "Spouse");
        app.type(R.id.emergency_mobile, emergencyMobile);
    }

    static void check(AppDriver app, int id) {
        ((CheckBox) app.view(id)).setChecked(true);
        app.idle();
    }

    /** The gateway's answer to the member's own request (with the account token the app keeps). */
    static JsonObject gateway(AppDriver app, String method, String path, String body) {
        return gateway(app, PrefUtils.getPreference(app.activity, "accountToken"), method, path, body);
    }

    /** Signs the member in to the gateway elsewhere (as the call SDK does) and gives the account token. */
    static String gatewayToken(AppDriver app, String memberId) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "/client-open-web/open/v1/api/login").openConnection();
            c.setRequestProperty("Authorization", memberId);
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                        .getAsJsonObject("data").get("accountToken").getAsString();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject gateway(AppDriver app, String token, String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "/client-open-web/open/v1/api/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Account-Token", token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
