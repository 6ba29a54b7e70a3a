/*
 * Hosts LoginFragment in the frame container. It forces English, defaults the country to SG,
 * passes notification extras on to the fragment, and completes fingerprint or device-credential
 * checks through the fragment when a result comes back.
 */
package com.cyvevia.medihub.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.FingerprintAuthCallback;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.Fragment.LoginFragment;

import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LoginActivity extends LocaleFontScaleActivity {

    String languageKey;
    int languageResId;
    String languageJson;
    /**
     * Kept so onActivityResult can reach the fragment. It is set when the fragment is created and
     * fetched again from the container after recreation.
     */
    public LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The language is reset to "EN" on every login screen start, so loadLanguage below always
        // picks the English file.
        PrefUtils.putString(getApplicationContext(),"LanguagePrefKey","EN");
        loadLanguage();
        // A missing country code (empty string) is stored as "SG" so later screens always find a
        // value.
        if(AppUtils.getPreference(LoginActivity.this, "countrycode_").equalsIgnoreCase("")){
            AppUtils.savePreference(LoginActivity.this, "countrycode_", "SG");
        }

        // On first creation a new fragment is added. After recreation the fragment manager has
        // already restored it, so only the reference is fetched again.
        if (savedInstanceState == null) {
            LoginFragment loginFragment = null;
            try {
                loginFragment = new LoginFragment();
                this.loginFragment=loginFragment;

                // Notification extras are copied only when "from_noti" is present. Each non-null
                // value is passed on as its string form, so an int 5 becomes "5".
                if (getIntent().getExtras() != null && getIntent().getExtras().get("from_noti") != null) {
                    Bundle bundle = new Bundle();
                    for (String key : getIntent().getExtras().keySet()) {
                        Object value = getIntent().getExtras().get(key);
                        if (value != null) {
                            bundle.putString(key, value.toString());
                        }
                    }
                    loginFragment.setArguments(bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, loginFragment);
            fragmentTransaction.commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LoginFragment) {
            this.loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.frame);
        }
    }
    /**
     * With key "CN" the Chinese file is used; any other key, including the "EN" set in onCreate,
     * gives English.
     */
    private void loadLanguage(){
        languageKey = PrefUtils.getString(this,"LanguagePrefKey");

        if (languageKey.equals("CN"))
            languageResId = R.raw.lang_cn;
        else
            languageResId = R.raw.lang_en;
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageResId));
        LanguageRetunObj languageData = new Gson().fromJson(languageJson , LanguageRetunObj.class);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 carries the confirmation result. Success is sent to the fingerprint
        // helper's success handler with a null result when a helper exists, or to the fragment's
        // device-credential handler otherwise. Any other result closes the screen.
        if (requestCode == 1) {
            if(resultCode==Activity.RESULT_OK){
                if(loginFragment!=null) {
                    FingerprintAuthCallback  fingerprintHandlerHelper = loginFragment.fingerprintHelper;
                    if (fingerprintHandlerHelper != null) {
                        fingerprintHandlerHelper.onAuthenticationSucceeded(null);
                    } else {
                        loginFragment.onDeviceCredentialConfirmed();
                    }
                }
            }else{
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments pushed on the back stack are popped first; the activity itself closes only
        // when the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        else
            super.onBackPressed();
    }

}
