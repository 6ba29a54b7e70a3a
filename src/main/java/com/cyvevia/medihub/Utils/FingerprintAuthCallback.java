/*
 * Runs a fingerprint dialog on FingerprintManager (API 23), updating an icon and a status line on
 * each callback and acting on the result for a LoginFragment or a ChangePasswordFragment. Error,
 * failure and help messages show in red and return to the hint 1600 ms later through
 * resetHintRunnable. On success it waits 1300 ms, then either logs in with values read from
 * PrefUtils or hands off to the change-password fragment, and dismisses the dialog. The cancelled
 * flag tells cancels started by cancelAuthentication apart from real errors.
 */
package com.cyvevia.medihub.Utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.ChangePasswordFragment;
import com.cyvevia.medihub.View.Fragment.LoginFragment;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback
{
  private Context context;
  Dialog dialog;
  boolean cancelled;
  private CancellationSignal cancellationSignal;
  FingerprintManager fingerprintManager;
  private ImageView iconView;
  private TextView statusText;
  Fragment fragment;

  /**
   * Restores the idle look: black hint text and the plain fingerprint icon.
   */
  Runnable resetHintRunnable = new Runnable ()
  {
    @Override
    public void run ()
    {
      statusText.setTextColor (statusText.getResources ().getColor (R.color.black, null));
      statusText.setText (statusText.getResources ().getString (R.string.fingerprint_hint));
      iconView.setImageResource (R.drawable.ic_fp_40px);
    }
  };

  public FingerprintAuthCallback (Context context, Dialog dialog, Fragment fragment, FingerprintManager fingerprintManager, ImageView iconView, TextView statusText)
  {
    this.context = context;
    this.dialog = dialog;
    this.fragment = fragment;
    this.fingerprintManager = fingerprintManager;
    this.iconView = iconView;
    this.statusText = statusText;
  }

  /**
   * The pending reset is removed before it is posted again, so a burst of messages returns to the
   * hint only 1600 ms after the last one.
   */
  private void showError (CharSequence error)
  {
    iconView.setImageResource (R.drawable.ic_fingerprint_error);
    statusText.setText (error);
    statusText.setTextColor (statusText.getResources ().getColor (R.color.red, null));
    statusText.removeCallbacks (resetHintRunnable);
    statusText.postDelayed (resetHintRunnable, 1600);
  }
    /**
     * True only when sensor hardware exists and at least one fingerprint is enrolled.
     */
    public boolean isFingerprintAvailable()
    {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }
  /**
   * Uses the manager passed in, not the field, and makes no hardware check. Without
   * USE_FINGERPRINT permission it returns after creating the signal, so no callback follows.
   * Unlike authenticateIfAvailable, it leaves cancelled as it was.
   */
  public void authenticate (FingerprintManager manager, FingerprintManager.CryptoObject crypto)
  {
    // Create a new CancellationSignal object here as CancellationSignal can't be reused once
    // cancel() is called. Creating a new CancellationSignal object every time we start the
    // authentication process would solve this problem.
    cancellationSignal = new CancellationSignal();
    if (ContextCompat.checkSelfPermission(context,
            android.Manifest.permission.USE_FINGERPRINT) !=
            PackageManager.PERMISSION_GRANTED)
    {
      return;
    }

    manager.authenticate(crypto, cancellationSignal, 0 /* flags */, this, null);
  }
  /**
   * Does nothing when isFingerprintAvailable is false. Clearing cancelled before starting makes
   * errors from this session count as real ones.
   */
  public void authenticateIfAvailable(FingerprintManager.CryptoObject crypto)
  {
    if (!isFingerprintAvailable())
    {
      return;
    }
    // Create a new CancellationSignal object here as CancellationSignal can't be reused once
    // cancel() is called. Creating a new CancellationSignal object every time we start the
    // authentication process would solve this problem.
    cancellationSignal = new CancellationSignal();
    cancelled = false;
    fingerprintManager.authenticate(crypto, cancellationSignal, 0 /* flags */, this, null);
    iconView.setImageResource(R.drawable.ic_fp_40px);
  }
  /**
   * cancelled is set before cancel() because the framework then reports the cancel through
   * onAuthenticationError, which must ignore it. Nulling the signal makes a second call do
   * nothing.
   */
  public void cancelAuthentication()
  {
    if (cancellationSignal != null)
    {
      cancelled = true;
      cancellationSignal.cancel();
      cancellationSignal = null;
    }
  }

  @Override
  public void onAuthenticationError(int errMsgId, CharSequence errString)
  {
    // When an unrecoverable error is received, prompt for device credential.
    if (!cancelled)
    {
      showError(errString);
      // Waits 1600 ms, as long as the error stays shown, before the fallback prompt. Any fragment
      // that is not a LoginFragment is cast to ChangePasswordFragment.
      iconView.postDelayed(() -> {
        if (fragment instanceof LoginFragment)
            ((LoginFragment) fragment).launchDeviceCredentialPrompt();
        else
            ((ChangePasswordFragment) fragment).confirmDeviceCredential();
      }, 1600);
    }

  }

  @Override
  public void onAuthenticationFailed()
  {
    // Reported for a finger that was read but did not match; scanning goes on, so only the message
    // changes.
    showError(iconView.getResources().getString(R.string.fingerprint_not_recognized));
  }

  @Override
  public void onAuthenticationHelp(int helpMsgId, CharSequence helpString)
  {
    // Help covers recoverable conditions reported during a scan, and the scan continues after it.
    showError(helpString);
  }

  @Override
  public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
  {
    // Cancels any pending hint reset, so an earlier error's timer cannot overwrite the success
    // state.
    statusText.removeCallbacks(resetHintRunnable);
    iconView.setImageResource(R.drawable.ic_fingerprint_success);
    statusText.setTextColor(statusText.getResources().getColor(R.color.dark_green, null));
    statusText.setText(statusText.getResources().getString(R.string.fingerprint_success));
    // The 1300 ms delay leaves the success icon visible before the login or the setup step runs
    // and the dialog closes.
    iconView.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        // Values saved under the primary keys; most branches below log in with these.
        String userId = PrefUtils.getString (context.getApplicationContext(), "id");
        String pswd = PrefUtils.getString(context.getApplicationContext(), "dobandpass");
        String companyId = PrefUtils.getString(context.getApplicationContext(), "company_id");
        String userType = PrefUtils.getString(context.getApplicationContext(), "usertype");;
        if (fragment instanceof LoginFragment)
        {
            LoginFragment loginFragment=(LoginFragment)fragment;

            // Two stored account slots; a slot holding the text "defaultValue" counts as empty.
            String user1 =PrefUtils.getString(context.getApplicationContext(), "user_1");
            String pass1 =PrefUtils.getString(context.getApplicationContext(), "user1_pwd");
            String companyId1 =PrefUtils.getString(context.getApplicationContext(), "user1_company_id");
            String userType1 =PrefUtils.getString(context.getApplicationContext(), "user1_type");

            String user2 =PrefUtils.getString(context.getApplicationContext(), "user_2");
            String touchLogin2 =PrefUtils.getString(context.getApplicationContext(), "touch_2");

            // When both slots are empty, or the current id is in slot 1, login uses the primary
            // values and is_logged_in_instead is set to no.
            if(user1.equalsIgnoreCase("defaultValue")&&user2.equalsIgnoreCase("defaultValue"))
            {
                PrefUtils.putString (context.getApplicationContext(), "is_logged_in_instead", "no");
                loginFragment.loginWithRsa(userId, pswd, companyId, 1, userType);
            }
            else if(!user1.equalsIgnoreCase("defaultValue")&&user1.equalsIgnoreCase(userId))
            {
                PrefUtils.putString (context.getApplicationContext(), "is_logged_in_instead", "no");
                loginFragment.loginWithRsa(userId, pswd, companyId, 1, userType);
            }
            else if(!user2.equalsIgnoreCase("defaultValue")&&user2.equalsIgnoreCase(userId))
            {
              // Example: user_1 "A", user_2 "B", id "B" and touch_2 "no". Slot 1's values are
              // copied into the primary keys, is_logged_in_instead becomes yes, and login runs as
              // "A". With touch_2 "yes", login runs as "B".
              if(touchLogin2.equalsIgnoreCase("yes"))
              {
                  PrefUtils.putString (context.getApplicationContext(), "is_logged_in_instead", "no");
                loginFragment.loginWithRsa(userId, pswd, companyId, 1, userType);
              }
              else
              {
                  PrefUtils.putString (context.getApplicationContext(), "is_logged_in_instead", "yes");
                  PrefUtils.putString (context.getApplicationContext(), "id", user1);
                  PrefUtils.putString (context.getApplicationContext(), "dobandpass", pass1);
                  PrefUtils.putString (context.getApplicationContext(), "company_id", companyId1);
                  PrefUtils.putString (context.getApplicationContext(), "usertype", userType1);
                  loginFragment.loginWithRsa(user1, pass1, companyId1, 1, userType1);
              }
            }
            else
            {
                // The current id matches neither filled slot, so the primary values are used.
                PrefUtils.putString (context.getApplicationContext(), "is_logged_in_instead", "no");
                loginFragment.loginWithRsa(userId, pswd, companyId, 1, userType);
            }
        }  else
        {
            ChangePasswordFragment changePasswordFragment=(ChangePasswordFragment)fragment;
            // Any fragment that is not a LoginFragment is cast here.
            changePasswordFragment.handleTouchSetup(1);
        }
        // Runs after either path, so the dialog closes even if a login call only starts work.
        dialog.dismiss();
      }
    }, 1300);
  }
}
