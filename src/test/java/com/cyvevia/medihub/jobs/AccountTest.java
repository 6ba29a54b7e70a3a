package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.LoginActivity;
import com.cyvevia.medihub.View.MainActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Jobs A2-A13 past the first screens: OTP, password changes, one-touch login, drawer account screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTest.ScriptWebView.class)
public class AccountTest {

    @Test
    public void otpAccountVerifiesItsMobileBeforeHome() {
        try (AppDriver app = AppDriver.start()) {
            grantLocation();
            signIn(app, "BETA", "EVA", "Passw0rd2");
            requestOtp(app);
            app.type(R.id.etOTP, app.server.otp("BETA/M200001"));
            app.click(R.id.btnNextOTP);
            app.waitFor("the PDPA statement", () -> app.dialogShowing(R.id.cb_accept));
            acceptPdpa(app);
            assertTrue(app.follow() instanceof MainActivity);
            app.waitForText("HELLO EVA NG!");
        }
    }

    // ---- steps ------------------------------------------------------------------------------

    /** Types the credentials on the login screen (reached from the start) and taps LOGIN. */
    static void signIn(AppDriver app, String company, String user, String password) {
        if (!(app.launch() instanceof LoginActivity)) app.launch();
        app.type(R.id.txt_input_company_id, company);
        app.type(R.id.txt_login_member, user);
        app.type(R.id.txt_input_password, password);
        app.click(R.id.txt_login);
    }

    /**
     * The OTP dialog asks for a code once the SMS Retriever starts, which needs Google Play services
     * (absent here): the user taps "Resend code", as on a device without them.
     */
    static void requestOtp(AppDriver app) {
        app.waitFor("the OTP step", () -> app.texts().contains("Resend code"));
        app.clickText("Resend code");
        app.waitForText("OTP has been sent successfully to your registered contact.");
        app.clickText("OK");
    }

    static void acceptPdpa(AppDriver app) {
        ((android.widget.CheckBox) app.view(R.id.cb_accept)).setChecked(true);
        app.click(R.id.btnProceed);
        app.click(R.id.tvOK);
    }

    /** The device allows location and has a network fix, which the OTP request sends. */
    static void grantLocation() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1.3521);
        fix.setLongitude(103.8198);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * A WebView whose page scripts run, as a browser's would: the scripts of a page loaded from the
     * app's assets run in Rhino (with the two browser functions the pages use), and
     * evaluateJavascript hands the result to its callback as JSON, on the main thread.
     */
    @Implements(WebView.class)
    public static class ScriptWebView extends ShadowWebView {
        private static final String BROWSER = "var window = this;"
                + "function TextEncoder() {}"
                + "TextEncoder.prototype.encode = function (s) { var b = unescape(encodeURIComponent(s)); var a = new Uint8Array(b.length);"
                + " for (var i = 0; i < b.length; i++) a[i] = b.charCodeAt(i); return a; };"
                + "function btoa(s) { return String(java.util.Base64.getEncoder().encodeToString(new java.lang.String(s).getBytes('ISO-8859-1'))); }";
        private Scriptable scope;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            String asset = "file:///android_asset/";
            if (!url.startsWith(asset)) return;
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.substring(asset.length()))) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                org.mozilla.javascript.Context cx = enter();
                try {
                    scope = cx.initStandardObjects();
                    cx.evaluateString(scope, BROWSER, "browser", 1, null);
                    for (int at = html.indexOf("<script>"); at >= 0; at = html.indexOf("<script>", at + 1)) {
                        cx.evaluateString(scope, html.substring(at + 8, html.indexOf("</script>", at)), url, 1, null);
                    }
                } finally {
                    org.mozilla.javascript.Context.exit();
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            if (scope == null || callback == null) return;
            org.mozilla.javascript.Context cx = enter();
            String json;
            try {
                Object result = cx.evaluateString(scope, script, "evaluateJavascript", 1, null);
                json = result instanceof CharSequence ? new com.google.gson.Gson().toJson(result.toString()) : "null";
            } finally {
                org.mozilla.javascript.Context.exit();
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(json));
        }

        private static org.mozilla.javascript.Context enter() {
            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
            cx.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
            cx.setOptimizationLevel(-1);
            return cx;
        }
    }
}
