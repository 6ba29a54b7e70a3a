package com.cyvevia.medihub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.View.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Drives the app the way a user does, from SplashActivity, against the server stand-in: launches,
 * follows the screens the app starts, types, taps, and waits (in real time, since Retrofit's calls
 * run on OkHttp's threads) for what the app shows.
 */
public final class AppDriver implements AutoCloseable {

    public final StubServer server;
    public Activity activity;

    private AppDriver(StubServer server) {
        this.server = server;
    }

    public static AppDriver start() {
        FakeAndroidKeyStore.install();
        // The device reports its VM as Dalvik; Retrofit reads that to deliver callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        // A device creates the manifest's providers at start-up; Robolectric doesn't. Picasso.get() needs its own.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.cyvevia.medihub.com.squareup.picasso");
        AppDriver driver = new AppDriver(StubServer.start());
        // The API clients keep the base URL they were built with: the next test's server has another port.
        for (java.lang.reflect.Field field : com.cyvevia.medihub.api.ApiClients.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == retrofit2.Retrofit.class) {
                try {
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // The process-wide local broadcast hub would still hold the receivers of the last test's
        // activities (never destroyed), which would then act on this test's broadcasts too; and
        // FileProvider each authority's folders, the last test's temporary folders.
        try {
            java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((java.util.Map<?, ?>) folders.get(null)).clear();
            java.lang.reflect.Field hub = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            hub.setAccessible(true);
            hub.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return driver;
    }

    @Override
    public void close() {
        // The app's requests still in flight end here, and their answers reach the screens while
        // the test's app still exists (not after it is torn down, with no application).
        for (java.lang.reflect.Field field : com.cyvevia.medihub.api.ApiClients.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == retrofit2.Retrofit.class) {
                try {
                    field.setAccessible(true);
                    retrofit2.Retrofit retrofit = (retrofit2.Retrofit) field.get(null);
                    if (retrofit != null && retrofit.callFactory() instanceof okhttp3.OkHttpClient) {
                        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
                        calls.cancelAll();
                        for (int i = 0; i < 50 && calls.runningCallsCount() > 0; i++) sleep(100);
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        idle();
        server.close();
    }

    /** Launches SplashActivity and follows it to the screen it routes to. */
    public Activity launch() {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return follow();
    }

    /** Launches SplashActivity, skipping the first-launch tutorial, and signs in. */
    public MainActivity login(String companyId, String userId, String password) {
        launch();
        if (!(activity instanceof com.cyvevia.medihub.View.LoginActivity)) launch();
        type(R.id.txt_input_company_id, companyId);
        type(R.id.txt_login_member, userId);
        type(R.id.txt_input_password, password);
        click(R.id.txt_login);
        waitFor("the home screen or the PDPA acknowledgement", () -> shadowOf(activity).peekNextStartedActivity() != null
                || dialogShowing(R.id.cb_accept));
        if (dialogShowing(R.id.cb_accept)) {
            ((android.widget.CheckBox) view(R.id.cb_accept)).setChecked(true);
            click(R.id.btnProceed);
            click(R.id.tvOK);
        }
        return (MainActivity) followWhen(20);
    }

    /** Whether a dialog showing now holds the view. */
    public boolean dialogShowing(int id) {
        Dialog dialog = topDialog();
        return dialog != null && dialog.findViewById(id) != null;
    }

    /** Builds the activity the current one started (within 5 s), and makes it the current one. */
    public Activity follow() {
        return followWhen(5);
    }

    private Activity followWhen(int seconds) {
        Intent next = null;
        for (int i = 0; i < seconds * 10 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
            // Skip what the app handed to other apps (settings, dialer): not one of its screens.
            while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
            if (next == null) sleep(100);
        }
        assertNotNull("no screen started from " + activity.getClass().getSimpleName() + "; it shows: " + texts(), next);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle();
        return activity;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits up to 15 s (real time) for the condition, running the main looper meanwhile. */
    public void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            sleep(50);
        }
        fail("timed out waiting for " + what + "; the screen shows: " + texts());
    }

    /** Waits until the screen (or a dialog over it) shows the text. */
    public void waitForText(String text) {
        waitFor("\"" + text + "\"", () -> texts().contains(text));
    }

    public <T extends View> T view(int id) {
        // Windows top first; screens that hide a fragment under the next one keep its views: the shown one counts.
        T view = null;
        for (View root : roots()) {
            if (view == null) view = findShown(root, id);
        }
        for (View root : roots()) {
            if (view == null) view = root.findViewById(id);
        }
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + " on screen", view);
        return view;
    }

    public void type(int id, String text) {
        EditText edit = view(id);
        edit.setText(text);
        idle();
    }

    public void click(int id) {
        View view = view(id);
        view.performClick();
        idle();
    }

    /** The first visible view whose text is exactly the given one (on a dialog if one shows). */
    public View withText(String text) {
        View view = null;
        for (View root : roots()) {
            if (view == null) view = findText(root, text);
        }
        assertNotNull("no \"" + text + "\" on screen; it shows: " + texts(), view);
        return view;
    }

    /** Taps the first visible view whose text is exactly the given one (on a dialog if one shows). */
    public void clickText(String text) {
        View view = withText(text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                // a row of a list (a dialog's items): the list handles the tap
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The visible fragment in the activity's R.id.frame container. */
    public Fragment fragment() {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Every visible text of the current screen, and of a dialog over it. */
    public String texts() {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return String.join(" | ", out);
    }

    /** The windows that show, top first: dialogs (one may lie over another), then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).getWindow() != null) roots.add(shown.get(i).getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** The newest dialog still showing (one closed over another leaves the other on top). */
    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return (T) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findShown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
