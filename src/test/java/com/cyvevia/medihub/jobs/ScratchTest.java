package com.cyvevia.medihub.jobs;

import android.app.Activity;
import android.app.ProgressDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void dialogShowDismissShow() {
        Activity a = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ProgressDialog d = new ProgressDialog(a);
        d.show();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        d.dismiss();
        d.show();
        System.out.println("SCRATCH ok1");
        ProgressDialog e = new ProgressDialog(a);
        e.show();
        e.dismiss();
        e.show();
        System.out.println("SCRATCH ok2");
        ProgressDialog f = new ProgressDialog(a);
        f.show();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> { f.dismiss(); f.show(); });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        System.out.println("SCRATCH ok3");
        ProgressDialog g = new ProgressDialog(a);
        g.setMessage("Loading...");
        g.setCancelable(false);
        g.show();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        g.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        g.show();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        g.dismiss();
        g.show();
        System.out.println("SCRATCH ok4");
    }
}
