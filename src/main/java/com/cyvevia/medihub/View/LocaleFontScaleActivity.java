/*
 * Base activity for screens that send view inflation through ViewPump's context wrapper and report
 * resources with a font scale of 1, whatever the system setting is.
 */
package com.cyvevia.medihub.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

@SuppressLint("Registered")
public class LocaleFontScaleActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap happens in attachBaseContext because the base context is fixed before onCreate,
        // so wrapping later would not reach inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // Keeps text size independent of the system font scale setting
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // When the scale is already 1, the original resources are returned unchanged.
        if (resources != null && configuration.fontScale != 1) {
            configuration.fontScale = 1;
            // From API 25 a configuration context supplies fresh resources; on older versions the
            // existing resources are updated in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                Context context = createConfigurationContext(configuration);
                resources = context.getResources();
                // Because fontScale was just set to 1, scaledDensity becomes equal to density. For
                // example, a density of 2.0 gives a scaledDensity of 2.0, so sp and dp sizes
                // render alike.
                metrics.scaledDensity = metrics.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, metrics);
            }
        }
        return resources;
    }

}
