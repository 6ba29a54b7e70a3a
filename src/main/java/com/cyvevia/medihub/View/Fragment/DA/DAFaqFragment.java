/*
 * Shows a searchable FAQ list. On view creation it loads the localized text from a raw JSON
 * resource, hides the host activity's back button and bottom navigation, and requests FAQs with an
 * empty search prefix. Tapping the search arrow sends the same request with the typed text. The
 * shared faqItems list is cleared before each request, then refilled from the parsed JSON array,
 * and a new adapter is attached to the RecyclerView. One ProgressDialog is created lazily and
 * reused; it is dismissed on every response or failure and again in onDestroyView. Hiding or
 * showing the fragment toggles the bottom navigation.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Data.DAFaqAdapter;
import com.cyvevia.medihub.Model.DA.DAFaqListItem;
import com.cyvevia.medihub.Model.DA.DAFaqListObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DAFaqFragment extends Fragment {

      /**
       * Parsed in loadLanguage, which onCreateView calls before loadFaqs, so the request callbacks
       * can read the localized OK label for their error dialogs.
       */
      private LanguageRetunObj language;
      private View backView;

      /**
       * Host activity and its bottom navigation, looked up in onCreateView; resetMainView and
       * setNavVisible do nothing for whichever is null.
       */
      private MainActivity mainActivity;
      private BottomNavigationView bottomNav;


      @BindView(R.id.imgBackDa) ImageView imgBackDa;
      @BindView(R.id.edit_search) EditText edit_search;
      @BindView(R.id.rv_search) RecyclerView rv_search;
      @BindView(R.id.txt_copyright) TextView txt_copyright;
      @BindView(R.id.txt_powered_by) TextView txt_powered_by;
      @BindView(R.id.img_search_arrow) ImageView img_search_arrow;

      DAFaqAdapter adapter;
      ProgressDialog progressDialog;
      /**
       * Backing list shared with every adapter built here, so clearing it in loadFaqs and
       * notifying the adapter empties the visible rows while a request runs.
       */
      private ArrayList<DAFaqListItem> faqItems = new ArrayList<>();


      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
      {
            View v = inflater.inflate(R.layout.fragment_da_faq, container, false);
            // Binding must happen before loadLanguage, which writes to the bound footer TextViews.
            // ADJUST_PAN pans the window rather than resizing it when the search keyboard opens.
            ButterKnife.bind(this, v);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mainActivity = (MainActivity) getActivity();
            MainActivity.currentFragment = this;

            loadLanguage();

            Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
            backView = MainActivity.instance.findViewById(R.id.img_back);
            bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);

            resetMainView();
            // Initial request sends an empty string as the search prefix.
            loadFaqs("");

            img_search_arrow.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        // The text is sent exactly as typed, with no trimming, so an empty field
                        // repeats the initial request.
                        loadFaqs(edit_search.getText().toString());
                  }
            });

            imgBackDa.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        // Pops the topmost back stack entry, inclusive
                        FragmentManager fm = getFragmentManager();
                        // Pops up to and including the most recent entry by its id;
                        // getBackStackEntryAt(-1) throws when the back stack is empty.
                        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                  }
            });

            return v;
      }


      private void loadLanguage() {
            // Only the stored value "CN" selects the Chinese file; any other value, including an
            // empty one, falls back to English.
            int lang = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN") ? R.raw.lang_cn : R.raw.lang_en;
            InputStream inputStream = getResources().openRawResource(lang);

            final String json = StreamUtils.readStreamToString(inputStream);
            Gson gson = new Gson();
            language = gson.fromJson(json, LanguageRetunObj.class);

            txt_copyright.setText(language.getFooter().getCopyright());

            Context ctx = getContext();
            if(ctx != null){
                  txt_copyright.setTypeface(AppUtils.loadAktivRegular(ctx));
                  txt_powered_by.setTypeface(AppUtils.loadAktivRegular(ctx));
            }
      }

      /**
       * The prefix is the search text. The list is emptied right away, the shared dialog is shown,
       * and results arrive asynchronously in the callback below.
       */
      private void loadFaqs(String prefix){
            faqItems.clear();
            if( adapter != null ){
                  adapter.notifyDataSetChanged();
            }

            // Created once and reused by later searches, so repeated taps do not stack dialogs.
            if( progressDialog == null ){
                  progressDialog = AppUtils.createProgressDialog(getContext());
            }

            progressDialog.show();

            DAFaqListObj.Params params = new DAFaqListObj.Params(prefix, "MEDIHUB");
            // The request wraps the prefix and the "MEDIHUB" value with the "/patient/getFAQ"
            // path; the body comes back as a raw String.
            DAFaqListObj objReq = new DAFaqListObj(params, true, "/patient/getFAQ");

            ApiClients.getIhpdaClient().create(MediHubApiService.class).getFaqList(objReq).enqueue(new Callback<String>() {
                  @Override
                  public void onResponse(Call<String> call, Response<String> response) {
                        if(response.isSuccessful()){
                              // Dismissed before parsing, so the dialog also closes when parsing
                              // fails below.
                              progressDialog.dismiss();

                              String result = response.body();

                              if( result != null ){
                                    try {
                                          // Expects a top-level array of objects, each with
                                          // question, description and faqType. A missing key
                                          // throws JSONException, which skips the remaining
                                          // entries and the adapter setup.
                                          JSONArray rootArray = new JSONArray(result);
                                          for (int i = 0; i < rootArray.length(); i++) {
                                                JSONObject first = rootArray.optJSONObject(i);
                                                DAFaqListItem item = new DAFaqListItem();

                                                item.setQuestion( first.getString("question") );
                                                item.setDescription( first.getString("description") );
                                                item.setFaqType( first.getString("faqType") );
                                                // Every item starts with its open flag false.
                                                item.setOpen(false);

                                                faqItems.add(item);
                                          }

                                          // Send data to DAFaqAdapter
                                          adapter = new DAFaqAdapter(getContext(), faqItems);
                                          LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
                                          rv_search.setLayoutManager(recyclerViewLayoutManager);
                                          rv_search.setNestedScrollingEnabled(false);
                                          rv_search.setHasFixedSize(true);
                                          rv_search.setAdapter(adapter);
                                    }
                                    catch (JSONException e) {
                                          // Parse errors are only logged; no dialog is shown.
                                          e.printStackTrace();
                                    }

                              } else {
                                    // A successful status with a null body is reported as a
                                    // connection error.
                                    AppUtils.showErrorDialog(getContext(),"Error","Connection Error", language.getCustomTranslation().getOk(), null);
                              }
                        } else {
                              progressDialog.dismiss();
                              // Non-2xx responses get the same connection error dialog.
                              AppUtils.showErrorDialog(getContext(),"Error","Connection Error", language.getCustomTranslation().getOk(), null);
                        }
                  }

                  @Override
                  public void onFailure(Call<String> call, Throwable t) {
                        // Network or conversion failures close the dialog and show a generic
                        // error.
                        progressDialog.dismiss();
                        t.getMessage();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(getContext(),"Error","Error", language.getCustomTranslation().getOk(), null);
                  }
            });
      }

      @Override
      public void onDestroyView() {
            super.onDestroyView();
            // Closes a dialog still open from a pending request so that it does not outlive the
            // view.
            if(progressDialog != null && progressDialog.isShowing()){
                  progressDialog.dismiss();
            }
      }

      /**
       * Puts the activity into its logo state, hides its back button and hides the bottom
       * navigation.
       */
      void resetMainView() {
            if( mainActivity != null ) {

                  mainActivity.showLogoState();

                  if( backView != null ) {
                        backView.setVisibility(View.GONE);
                  }
            }

            setNavVisible(false);
      }

      void setNavVisible(boolean visible) {
            if( mainActivity != null ) {
                  if(visible) {
                        if (bottomNav != null) {
                              bottomNav.setVisibility(View.VISIBLE);
                        }
                  }
                  else {
                        if (bottomNav != null) {
                              bottomNav.setVisibility(View.GONE);
                        }
                  }
            }
      }

      @Override
      public void onHiddenChanged( boolean hidden )
      {
            super.onHiddenChanged(hidden);

            // Hidden means another screen was shown over this one, so the navigation is hidden.
            // When shown again, the navigation becomes visible, although creation had hidden it.
            if(hidden){
                  setNavVisible(false);
            }
            else{
                  setNavVisible(true);
            }
      }

}
