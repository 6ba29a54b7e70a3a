package com.cyvevia.medihub.Utils;

import android.app.Activity;

import h.f.a.a;
import h.f.a.d.d_2;

public class CallInitializer {

    public static void registerCallListener(Activity activity) {
        // stored data is cleared whichever way the request ends
        a.e().g(new d_2() {
            @Override
            public void a(int code) {
                // The code passed here is ignored, so clearing happens for every value.
                EncryptedPrefs.clearAll();
            }

            @Override
            public void onSuccess() {
                EncryptedPrefs.clearAll();
            }
        });
    }

}
