package com.cyvevia.medihub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvevia.medihub.View.SplashActivity;
import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches SplashActivity twice, the first launch and the next one,
 * follows each activity the app starts, prints the texts each screen shows and saves a screenshot
 * of it under target/screens/. Run with: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private int shot;

    @Test
    public void start() throws Exception {
        FakeAndroidKeyStore.install();
        // The device reports its VM as Dalvik; Retrofit reads that to deliver callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        // A device creates the content providers its manifest declares at start; Robolectric only on demand.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.cyvevia.medihub.com.squareup.picasso");
        try (StubServer server = StubServer.start()) {
            for (int launch = 1; launch <= 2; launch++) {
                System.out.println("=== launch " + launch);
                Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
                for (int hop = 0; activity != null && hop < 5; hop++) {
                    show(activity);
                    Intent next = nextStarted(activity);
                    if (next == null) break;
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(type, next).setup().get();
                }
            }
        }
    }

    /** Waits up to 3 s (real time: the splash timer runs on an RxJava thread) for the next screen. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("--- " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("    screenshot: " + out.getPath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) System.out.println("    " + text);
            else if (hint != null && hint.length() > 0) System.out.println("    [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
