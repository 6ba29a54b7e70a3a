/*
 * Shows a form where the user picks an ART test kit brand and a test reason from server-supplied
 * lists and types a batch/LOT number, then posts the three answers as clinical info and opens
 * ArtSymptomCollectorFragment. onViewCreated loads the language file, wires the listeners, reads
 * the arguments and requests the brand list, while onResume requests the reason list. The reason
 * response also rebinds the brand spinner and restores earlier answers from the symptomsObj
 * argument. brandName, reasonName and the batch EditText together drive isFormValid, which every
 * spinner pick and text edit re-checks to toggle the submit button. All three requests share one
 * progress dialog and take their error texts from languageModel.
 */
package com.cyvevia.medihub.View.Fragment.art

import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.gson.Gson
import com.google.gson.JsonObject

import com.cyvevia.medihub.Model.GetReasonListingResponse
import com.cyvevia.medihub.Model.LanguageRetunObj
import com.cyvevia.medihub.Model.SymptomsObj
import com.cyvevia.medihub.Model.SymptomsReturnObj
import com.cyvevia.medihub.R
import com.cyvevia.medihub.api.MediHubApiService
import com.cyvevia.medihub.api.ApiClients
import com.cyvevia.medihub.Utils.AppUtils
import com.cyvevia.medihub.Utils.CustomTextView
import com.cyvevia.medihub.Utils.PrefUtils
import com.cyvevia.medihub.Utils.StreamUtils
import com.cyvevia.medihub.View.Fragment.TeleDashboardFragment

import java.io.InputStream

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Keeps the chosen brand and reason in fields rather than reading them back from the spinners; the
 * batch number alone is always read live from its EditText.
 */
class ArtSelectBrandKitFragment : Fragment() {
    /**
     * Created by whichever request runs first and reused by the others; each response dismisses
     * it, so the first reply to arrive hides it even if another request is still pending.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Filled by loadLanguage; every error dialog dereferences it with !!, so it has to be set
     * before any request callback can run, which setUp guarantees by loading it first.
     */
    var languageModel: LanguageRetunObj? = null
        private set
    /**
     * Not parsed here; it is only handed on unchanged to whichever fragment this one opens next.
     */
    private var userData: String = ""
    private var accountToken: String = ""
    var pageType: String = ""
        private set
    /**
     * Empty means nothing chosen: the spinner listener writes "" for the placeholder at position
     * 0, and isFormValid treats "" as missing.
     */
    var brandName: String = ""
    var reasonName: String = ""
    private var memberUuid: String = ""
    /**
     * Earlier answers as a JSON string from the arguments; while it stays empty, no brand, reason
     * or batch number is restored.
     */
    private var symptomsObjJson: String = ""
    /**
     * Rebuilt from scratch by buildFaqs on each submit tap, so it never carries answers from an
     * earlier tap.
     */
    private var faqs: JsonObject? = null
    private var symptomsData: JsonObject? = null
    /**
     * Holds the result of indexOf on the restored name, so it is -1 when the saved value is not in
     * the current list.
     */
    private var brandIndex: Int = 0
    private var reasonIndex: Int = 0
    /**
     * Both lists start with a placeholder entry, so spinner position i maps directly to list index
     * i, and position 0 never means a real choice.
     */
    val brandList = ArrayList<String>()
    val reasonList = ArrayList<String>()

    /**
     * Only afterTextChanged does anything: after each edit of the batch field it re-checks the
     * whole form, so clearing the field disables submit again.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            if (isFormValid()) {
                enableSubmitButton()
            } else {
                disableSubmitButton()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_art_select_brand_kit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUp needs the view to exist, since setupListeners looks views up through
        // requireView(), which is why it runs here and not in onCreate.
        setUp()
        // The form starts empty, so submit stays off until a spinner pick or a batch edit makes
        // isFormValid true.
        disableSubmitButton()
        requireView().findViewById<EditText>(R.id.edt_batch_number).addTextChangedListener(textWatcher)
        val textv = requireView().findViewById<TextView>(R.id.txt_art_branch_note)
        // The note uses <b> and <br> tags, so it goes through setHtmlText rather than plain
        // setText.
        textv.setHtmlText(
            "<b>Referred by Doctor:</b> You may have ARI symptoms and have been referred by a " +
                    "Doctor for an ART test<br><b>Pre-Departure Testing (Entering Singapore):</b>" +
                    " You have not been fully vaccinated with COVID-19 WHO EUL Vaccines and " +
                    "require an ART test before entering Singapore" +
                    "<br><b>Pre-Departure Testing (Leaving Singapore):</b> You are required to do " +
                    "an ART test before entering your destination country"
        )

    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not just the first, so the reason list and the restored answers are
        // fetched again every time; loadReasons clears reasonList first so entries do not pile up.
        loadReasons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the shared dialog if a request is still in flight, so it does not stay on screen
        // after this view is gone.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog!!.cancel()
        }

    }

    private fun disableSubmitButton() {
        requireView().findViewById<Button>(R.id.btn_submit).isEnabled = false
    }

    private fun enableSubmitButton() {
        requireView().findViewById<Button>(R.id.btn_submit).isEnabled = true
    }

    private fun readArguments() {
        if (activity != null) {
            // ADJUST_PAN pans the window when the keyboard opens, which keeps the focused batch
            // field visible without resizing the layout.
            activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
        }
        // The account token is sent as the last argument of every request made here.
        accountToken = PrefUtils.getPreference(activity, "accountToken")
        val bundle = this.arguments
        // Any key missing from the arguments leaves its field at "", which downstream code reads
        // as none.
        if (bundle != null) {
            if (bundle.getString("userData") != null) {
                userData = bundle.getString("userData")!!
            }
            if (bundle.getString("pageType") != null) {
                pageType = bundle.getString("pageType")!!
            }
            if (bundle.getString("symptomsObj") != null) {
                symptomsObjJson = bundle.getString("symptomsObj")!!
            }
            if (bundle.getString("memberUUID") != null) {
                memberUuid = bundle.getString("memberUUID")!!
            }
        }
    }

    private fun setUp() {
        // languageModel must exist before any request starts, because its callbacks use it, and
        // loadBrands is last because its reply restores into views that must already be wired.
        loadLanguage()
        setupListeners()
        readArguments()
        loadBrands()
    }

    /**
     * Clears brandList before the request, then refills it as the placeholder plus the server
     * list, and restores a saved brand if one was passed in.
     */
    private fun loadBrands() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(activity)
        }
        if (progressDialog != null) progressDialog!!.show()
        brandList.clear()
        val apiService =
            ApiClients.getFullerRetrofit().create(MediHubApiService::class.java)
        // The same listing endpoint serves both lists; the "artBrand" argument selects brands
        // here, where loadReasons passes "artReason".
        val responseCall = apiService.getReasonListing(
            "artBrand", "CLIENT_MEDI_HUB",
            PrefUtils.getString(activity, "LIVEFULLER_KEY"),
            accountToken
        )
        responseCall.enqueue(object : Callback<GetReasonListingResponse> {
            override fun onFailure(call: Call<GetReasonListingResponse>, t: Throwable) {
                if (progressDialog != null) progressDialog!!.dismiss()
                AppUtils.showErrorDialog(
                    activity,
                    "",
                    languageModel!!.alerts.noserver,
                    languageModel!!.customTranslation.ok, null
                )
                t.message
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<GetReasonListingResponse>, response: Response<GetReasonListingResponse>
            ) {
                if (progressDialog != null) progressDialog!!.dismiss()
                if (response.isSuccessful) {
                    // Only a body code of SUC_200 counts as success; any other code shows the
                    // server's own message instead.
                    if (response.body()!!.code == "SUC_200") {
                        // If the view was destroyed while the request was in flight, the reply is
                        // dropped after the dialog is closed, because the spinners no longer
                        // exist.
                        if (view == null) return
                        brandList.add("Select brand name")
                        brandList.addAll(response.body()!!.data)
                        val adapter = ArrayAdapter(
                            requireActivity(),
                            R.layout.simple_spinner_item, brandList
                        )
                        val brandSpinner =
                            view?.findViewById<Spinner>(R.id.spinner_brand)
                        brandSpinner?.prompt = "Select Brands"
                        brandSpinner?.adapter = adapter
                        // Example: a saved {"Brand":"X"} with brandList ["Select brand name","X"]
                        // gives brandIndex 1 and selects X; a name not in the list gives -1 and
                        // leaves the placeholder shown.
                        if (symptomsObjJson != "") {
                            val saved = Gson().fromJson(symptomsObjJson, JsonObject::class.java)
                            if (saved != null && saved.get("Brand") != null) {
                                brandName = saved.get("Brand").asString
                                brandIndex = brandList.indexOf(brandName)
                                if (brandIndex >= 0) brandSpinner?.setSelection(brandIndex)
                            }
                        }
                    } else {
                        AppUtils.showErrorDialog(
                            activity,
                            "",
                            response.body()!!.message,
                            languageModel!!.customTranslation.ok, null
                        )
                    }
                } else {
                    AppUtils.showErrorDialog(
                        activity,
                        "",
                        languageModel!!.alerts.noserver,
                        languageModel!!.customTranslation.ok, null
                    )
                }
            }
        })
    }

    private fun loadReasons() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(activity)
        }
        if (progressDialog != null) progressDialog!!.show()
        reasonList.clear()
        val apiService =
            ApiClients.getFullerRetrofit().create(MediHubApiService::class.java)
        val responseCall = apiService.getReasonListing(
            "artReason", "CLIENT_MEDI_HUB",
            PrefUtils.getString(activity, "LIVEFULLER_KEY"),
            accountToken
        )
        // The reason reply fills the reason spinner, rebinds the brand spinner and restores all
        // three saved answers, so it does more than loadBrands.
        responseCall.enqueue(object : Callback<GetReasonListingResponse> {
            override fun onFailure(call: Call<GetReasonListingResponse>, t: Throwable) {
                if (progressDialog != null) progressDialog!!.dismiss()
                AppUtils.showErrorDialog(
                    activity, "",
                    languageModel!!.alerts.noserver,
                    languageModel!!.customTranslation.ok, null
                )
                t.message
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<GetReasonListingResponse>, response: Response<GetReasonListingResponse>
            ) {
                if (progressDialog != null) progressDialog!!.dismiss()
                if (response.isSuccessful) {
                    if (response.body()!!.code == "SUC_200") {
                        if (view == null) return
                        // Same placeholder rule as the brand list, which lets the listener treat
                        // position 0 as no reason chosen.
                        reasonList.add("Choose one")
                        reasonList.addAll(response.body()!!.data)
                        val adapter = ArrayAdapter(
                            requireActivity(), R.layout.simple_spinner_item, reasonList
                        )
                        val reasonSpinner =
                            view?.findViewById<Spinner>(R.id.spinner_reason)
                        reasonSpinner?.prompt = "Choose one"
                        reasonSpinner!!.adapter = adapter

                        //LOAD BRANDs AFTER REASONS LOADED
                        val adapter1 = ArrayAdapter(
                            requireActivity(),
                            R.layout.simple_spinner_item, brandList
                        )
                        // Binds a fresh adapter over brandList as it stands when the reasons
                        // arrive, then the saved brand is applied again below on that adapter.
                        val brandSpinner1 = view?.findViewById<Spinner>(R.id.spinner_brand)
                        brandSpinner1?.prompt = "Select Brands"
                        brandSpinner1?.adapter = adapter1

                        //Choose from saved data
                        if (symptomsObjJson != "") {
                            val gson = Gson()
                            // Kept in symptomsData as well; the keys read below are "Brand", "ART
                            // Reason" and "ART batch/LOT number", so only JSON carrying exactly
                            // those keys restores anything.
                            symptomsData = gson.fromJson(symptomsObjJson, JsonObject::class.java)
                            if (symptomsData != null) {
                                //Getting currentBrand
                                if (symptomsData!!.get("Brand") != null) {
                                    brandName = symptomsData!!.get("Brand").asString
                                    brandIndex = brandList.indexOf(brandName)
                                    Timber.d("currentBrand-- %s", brandIndex)
                                    if (brandIndex >= 0) {
                                        requireView().findViewById<Spinner>(R.id.spinner_brand)
                                            .setSelection(brandIndex)
                                    }
                                }
                                //Getting currentReason
                                if (symptomsData!!.get("ART Reason") != null) {
                                    reasonName = symptomsData!!.get("ART Reason").asString
                                    reasonIndex = reasonList.indexOf(reasonName)
                                    Timber.d("currentReason-- %s", reasonIndex)
                                    // Unlike the brand branch, this passes reasonIndex to
                                    // setSelection whatever indexOf returned, with no check for
                                    // -1.
                                    requireView().findViewById<Spinner>(R.id.spinner_reason)
                                        .setSelection(reasonIndex)
                                }
                                //Getting batch/LOT number
                                if (symptomsData!!.get("ART batch/LOT number") != null) {
                                    val batchNextToLast =
                                        symptomsData!!.get("ART batch/LOT number").asString
                                    // setText fires the textWatcher, so restoring the batch number
                                    // also re-checks the form and can enable submit.
                                    requireView().findViewById<EditText>(R.id.edt_batch_number)
                                        .setText(batchNextToLast)
                                }
                            }
                        }
                        isFormValid()
                    } else {
                        AppUtils.showErrorDialog(
                            activity, "",
                            response.body()!!.message,
                            languageModel!!.customTranslation.ok, null
                        )
                    }
                } else {
                    AppUtils.showErrorDialog(
                        activity, "",
                        languageModel!!.alerts.noserver,
                        languageModel!!.customTranslation.ok, null
                    )
                }
            }
        })
    }

    private fun openDashboard() {
        // The back arrow opens the dashboard with only userData and memberUUID; the answers on
        // this form are not passed on.
        val obj: Fragment = TeleDashboardFragment()
        val bundle = Bundle()
        bundle.putString("userData", userData)
        bundle.putString("memberUUID", memberUuid)
        showFragment(bundle, obj)
    }

    private fun showFragment(bundle: Bundle, nextFragment: Fragment) {
        // Adds rather than replaces: the next fragment goes into R.id.frame on top, this one is
        // hidden but kept, and the back stack entry lets the back button pop back to it.
        nextFragment.arguments = bundle
        val activity = activity
        if (activity != null) {
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.frame, nextFragment)
            fragmentTransaction.hide(this)
            fragmentTransaction.addToBackStack(
                ArtSelectBrandKitFragment::class.java.name
            )
            // commitAllowingStateLoss lets the transaction go through even if the activity has
            // already saved its state, as can happen when a network callback returns late.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    private fun setupListeners() {
        val brandSpinner = requireView().findViewById<Spinner>(R.id.spinner_brand)
        brandSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, itemView: View?, position: Int, id: Long
            ) {
                // Picking the placeholder at position 0 resets brandName to "", so choosing it
                // after a real brand turns submit back off.
                brandName = if (position == 0) {
                    ""
                } else {
                    brandList[position]
                }
                if (isFormValid()) {
                    enableSubmitButton()
                } else {
                    disableSubmitButton()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val reason = requireView().findViewById<Spinner>(R.id.spinner_reason)
        reason?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, itemView: View?, position: Int, id: Long
            ) {
                reasonName = if (position == 0) {
                    ""
                } else {
                    reasonList[position]
                }
                if (isFormValid()) {
                    enableSubmitButton()
                } else {
                    disableSubmitButton()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        requireView().findViewById<ImageView>(R.id.img_back)
            .setOnClickListener { openDashboard() }
        // Each tap rebuilds the answers from the current fields and posts them; the button is only
        // enabled while isFormValid holds.
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val gson = Gson()
            // The question labels shown on screen become the JSON keys, so questions[i] pairs with
            // answers[i] in this fixed brand, reason, batch order.
            val question = arrayOf(
                requireView().findViewById<CustomTextView>(R.id.txt_brand_question).text.toString(),
                requireView().findViewById<CustomTextView>(R.id.txt_reason_question).text.toString(),
                requireView().findViewById<CustomTextView>(R.id.txt_batch_question).text.toString()
            )

            val answer = arrayOf(
                brandName,
                reasonName,
                requireView().findViewById<EditText>(R.id.edt_batch_number)
                    ?.text.toString()
            )
            // buildFaqs sets the faqs field, which is then serialized to the string that
            // submitSymptoms sends and later passes on.
            buildFaqs(question, answer)
            val symptomJson: String = gson.toJson(faqs)
            submitSymptoms(symptomJson)
        }
    }

    private fun isFormValid(): Boolean {
        // All three answers must be non-empty; a batch number of only spaces still counts as
        // filled because the text is not trimmed.
        return brandName != "" && reasonName != "" && requireView().findViewById<EditText>(R.id.edt_batch_number)
            .text.toString() != ""
    }

    private fun loadLanguage() {
        // Only the exact preference value "CN" picks the Chinese file; any other value, or none,
        // falls back to English.
        val iStream: InputStream = if (PrefUtils.getPreference(
                requireActivity().applicationContext,
                "LanguagePrefKey"
            ) == "CN"
        ) {
            resources.openRawResource(R.raw.lang_cn)
        } else {
            resources.openRawResource(R.raw.lang_en)
        }
        val responseText: String = StreamUtils.readStreamToString(iStream)
        languageModel = Gson().fromJson(responseText, LanguageRetunObj::class.java)
    }

    private fun submitSymptoms(symptomsObj: String) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context)
        }
        if (progressDialog != null) progressDialog!!.show()
        val gson = Gson()
        // The string is parsed back into a JsonObject so it can be wrapped in SymptomsObj as the
        // request body.
        val jsonObject = gson.fromJson(symptomsObj, JsonObject::class.java)
        val apiService =
            ApiClients.getFullerRetrofit().create(MediHubApiService::class.java)
        val obj = SymptomsObj(jsonObject)
        val responseCall = apiService.submitClinicalInfo(
            obj, "CLIENT_MEDI_HUB",
            PrefUtils.getString(activity, "LIVEFULLER_KEY"),
            accountToken
        )
        responseCall.enqueue(object : Callback<SymptomsReturnObj> {
            override fun onFailure(call: Call<SymptomsReturnObj>, t: Throwable) {
                if (progressDialog != null) progressDialog!!.dismiss()
                AppUtils.showErrorDialog(
                    context, "",
                    languageModel!!.alerts.noserver,
                    languageModel!!.customTranslation.ok, null
                )
                t.message
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<SymptomsReturnObj>, response: Response<SymptomsReturnObj>
            ) {
                if (progressDialog != null) progressDialog!!.dismiss()
                if (response.isSuccessful) {
                    // On success, the clinicalInfoId from the reply is passed forward together
                    // with the same JSON string that was sent and the chosen reason.
                    if (response.body()!!.code == "SUC_200") {
                        val clinicalInfoId = response.body()!!.data.clinicalInfoId
                        val obj: Fragment = ArtSymptomCollectorFragment()
                        val bundle = Bundle()
                        bundle.putString("userData", userData)
                        bundle.putString("pageType", pageType)
                        bundle.putString("symptomsObj", symptomsObj)
                        bundle.putString("artReason", reasonName)
                        bundle.putString("clinicalInfoId", clinicalInfoId)
                        bundle.putString("memberUUID", memberUuid)
                        showFragment(bundle, obj)
                    } else {
                        AppUtils.showErrorDialog(
                            context, "",
                            response.body()!!.message,
                            languageModel!!.customTranslation.ok, null
                        )
                    }
                } else {
                    AppUtils.showErrorDialog(
                        context, "",
                        languageModel!!.alerts.noserver,
                        languageModel!!.customTranslation.ok, null
                    )
                }
            }
        })
    }

    /**
     * Maps each question to the answer at the same index; with duplicate question texts the later
     * answer overwrites the earlier one, and questions must be at least as long as answers.
     * Example: questions [Brand, ART Reason] and answers [X, Y] give {"Brand":"X","ART
     * Reason":"Y"}.
     */
    fun buildFaqs(questions: Array<String>, answers: Array<String>) {
        faqs = JsonObject()
        for (i in answers.indices) {
            faqs!!.addProperty(questions[i], answers[i])
        }
        Timber.d("JsonObject faqs %s", faqs.toString())
    }

    // extension function to show html text
    fun TextView.setHtmlText(html: String) {
        // From Android N on, the flag-taking fromHtml is used with compact mode; older releases
        // only have the single-argument form.
        text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }
        // LinkMovementMethod makes any links in the HTML respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
