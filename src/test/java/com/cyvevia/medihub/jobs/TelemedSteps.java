package com.cyvevia.medihub.jobs;

import android.widget.CheckBox;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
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

    static void check(AppDriver app, int id) {
        ((CheckBox) app.view(id)).setChecked(true);
        app.idle();
    }

    /** The gateway's answer to the member's own request (with the account token the app keeps). */
    static JsonObject gateway(AppDriver app, String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "/client-open-web/open/v1/api/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Account-Token", PrefUtils.getPreference(app.activity, "accountToken"));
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
