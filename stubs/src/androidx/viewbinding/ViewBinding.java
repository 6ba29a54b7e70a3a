/*
 * Stand-in for AndroidX's androidx.viewbinding.ViewBinding (the viewbinding AAR is not served;
 * Stripe's classes use the interface at run time): a generated binding's root view.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
