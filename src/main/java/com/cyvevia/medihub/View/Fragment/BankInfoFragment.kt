/*
 * Shows the signed-in member's bank details and lets them send a new bank ID and account number.
 * On view creation, initView reads the member and theme from RealmDbHelper, fills the labels from
 * a language JSON raw resource, wires the submit button and requests the bank list. A successful
 * list response fills the name, branch code and masked account number, and also feeds the bank
 * autocomplete. Picking a row stores its bank ID in selectedBankId, which submitBankUpdate sends
 * with the typed account number after validation and a confirm dialog. Both requests wait for a
 * token from AppUtils.fetchMobToken, carry an HMAC signature and share one progressDialog, and
 * dismissing the success dialog of an update reloads the list.
 */
package com.cyvevia.medihub.View.Fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import com.cyvevia.medihub.Data.BankListAdapter
import com.cyvevia.medihub.Model.AppThemeObj
import com.cyvevia.medihub.Model.LanguageRetunObj
import com.cyvevia.medihub.Model.MemberBankListRequest
import com.cyvevia.medihub.Model.MemberBankListResponse
import com.cyvevia.medihub.Model.MemberBankUpdateRequest
import com.cyvevia.medihub.Model.MemberBankUpdateResponse
import com.cyvevia.medihub.R
import com.cyvevia.medihub.Utils.AppUtils
import com.cyvevia.medihub.Utils.CustomTextView
import com.cyvevia.medihub.Utils.PrefUtils
import com.cyvevia.medihub.Utils.RealmDbHelper
import com.cyvevia.medihub.Utils.SignatureUtils
import com.cyvevia.medihub.Utils.StreamUtils
import com.cyvevia.medihub.Utils.StringListener
import com.cyvevia.medihub.View.MainActivity
import com.cyvevia.medihub.api.ApiClients
import com.cyvevia.medihub.api.MediHubApiService

import org.json.JSONObject

/**
 * The string fields start empty and are filled by loadMobileUser, so initView must call it before
 * any request builds its body from them.
 */
class BankInfoFragment : Fragment(){
    private var languageObj: LanguageRetunObj? = null
    private var appTheme: AppThemeObj? = null
    /**
     * Created by whichever request runs first and then reused by later ones; other classes can
     * read it but only this class assigns it.
     */
    var progressDialog : ProgressDialog? = null
        private set
    /**
     * regTo, companyId and memberType keep "" when no mobile user row exists, and the requests are
     * then sent with these empty values.
     */
    private var regTo: String = ""
    private var companyId: String = ""
    private var memberType: String = ""
    /**
     * Kept in a field so the OK listener passed into the dialog's own constructor call can dismiss
     * it.
     */
    var confirmDialog: Dialog? = null
    /**
     * Refilled only by the "ok" branch of fetchBankList; both the autocomplete adapter and
     * findBankId read this same list.
     */
    private var bankList: ArrayList<MemberBankListResponse.Bank> = ArrayList<MemberBankListResponse.Bank>()
    /**
     * Changed only when a dropdown row is clicked, so text typed without picking a row leaves the
     * earlier value, and submitBankUpdate sends whatever this holds.
     */
    private var selectedBankId: String = ""
    /**
     * Stays "" when the theme has no primary color; passed to the confirm dialog either way.
     */
    var primaryColor = ""
        private set


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With ADJUST_PAN the window pans instead of resizing when the keyboard opens, so the
        // focused input stays visible over the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return inflater.inflate(R.layout.fragment_bank_details, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs here, not in onCreateView, because every step uses requireView(), which
        // throws until the view has been returned.
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView(){
        // Order matters: applyTheme needs the appTheme loaded here, bindBankDetails returns early
        // unless applyLanguageStrings has set languageObj, and fetchBankList needs the member
        // fields.
        loadMobileUser()
        applyLanguageStrings()
        setupSubmitButton()
        applyTheme()
        bindBankDetails()
        fetchBankList()
        // Registered with this fragment as lifecycle owner, so the callback is only active while
        // the fragment is at least started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.let {
                    val fm = it.supportFragmentManager
                    // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with 3 entries,
                    // index 2 is the top one, and popping its id inclusively removes that top
                    // entry.
                    fm.popBackStack(fm.getBackStackEntryAt(fm.backStackEntryCount - 1).id,
                        1)
                }
            }
        })
    }

    private fun applyTheme(){
        // The button is tinted only when a non-empty color is set and it differs from "#650077";
        // otherwise the layout's own background stays. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        val color = appTheme?.primaryColor
        if(color != null && color.isNotEmpty()){
            primaryColor = color
            if(primaryColor != "#650077"){
                requireView().findViewById<Button>(R.id.btnUpdateInfo).setBackgroundColor(Color.parseColor(primaryColor))
            }
        }
    }

    /**
     * Called after every successful list load; with an empty list nothing is changed, so any
     * adapter and listeners from an earlier load stay in place.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupBankAutoComplete(){
        if (bankList!!.size > 0) {
            context?.let {
                val adapter = BankListAdapter(it, R.layout.item_bank_id_name, bankList!!)
                // With a threshold of 1, matching banks appear after the first typed character.
                requireView().findViewById<AutoCompleteTextView>(R.id.actBankId).threshold = 1
                requireView().findViewById<AutoCompleteTextView>(R.id.actBankId).setAdapter(adapter)
                // The adapter is built over the bankList field itself, so it shows the list as
                // refilled just before this call.
                adapter.notifyDataSetChanged()
                adapter.setNotifyOnChange(true)

                requireView().findViewById<AutoCompleteTextView>(R.id.actBankId).dropDownVerticalOffset = 20
                // The clicked row is cast to TextView, so the row layout item_bank_id_name must
                // have a TextView as its root; its shown text is turned back into an ID by
                // findBankId.
                requireView().findViewById<AutoCompleteTextView>(R.id.actBankId).onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                        val selectedItem = view as TextView
                        selectedBankId = findBankId(selectedItem.text.toString())
                    }
                }
            }

            // Opens the full dropdown as soon as the field gains focus, before anything is typed.
            requireView().findViewById<AutoCompleteTextView>(R.id.actBankId).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        requireView().findViewById<AutoCompleteTextView>(R.id.actBankId).showDropDown()
                    }
                }
            }
        }
    }

    private fun applyLanguageStrings(){
        // Codes other than the four listed, or no stored code, fall back to the English resource.
        val languagePref = PrefUtils.getPreference(requireActivity().applicationContext, "LanguagePrefKey")
        var languageRes = R.raw.lang_en
        if(languagePref == "SCN")
            languageRes = R.raw.lang_scn
        if(languagePref == "TCN")
            languageRes = R.raw.lang_tcn
        if(languagePref == "MAY")
            languageRes = R.raw.lang_may
        if(languagePref == "TA")
            languageRes = R.raw.lang_ta

        // Gson maps the JSON onto LanguageRetunObj; any key absent from the file leaves its field
        // null, which the fallbacks below then cover.
        val isS = resources.openRawResource(languageRes)
        val lang = StreamUtils.readStreamToString(isS)
        val gson = Gson()
        languageObj = gson.fromJson(lang, LanguageRetunObj::class.java)

        // Each label uses the English fallback when either bankdetails or that single entry is
        // missing.
        requireView().findViewById<CustomTextView>(R.id.tvPersonalParticular).text = languageObj?.bankdetails?.personalParticular ?: "Personal Particular"
        requireView().findViewById<CustomTextView>(R.id.tvName).text = languageObj?.bankdetails?.name ?: "Name:"
        requireView().findViewById<CustomTextView>(R.id.tvBankCode).text = languageObj?.bankdetails?.bankCode ?: "Bank & Branch Code:"
        requireView().findViewById<CustomTextView>(R.id.tvAccountNo).text = languageObj?.bankdetails?.accountNo ?: "Account No.:"
        requireView().findViewById<CustomTextView>(R.id.tvUpdateBankInfo).text = languageObj?.bankdetails?.updateBankInfo ?: "Update Bank Information:"
        requireView().findViewById<AutoCompleteTextView>(R.id.actBankId).hint = languageObj?.bankdetails?.bankId ?: "*Bank ID - Bank Name"
        requireView().findViewById<EditText>(R.id.etAccountNo).hint = languageObj?.bankdetails?.accountNumber ?: "*Account Number"
        requireView().findViewById<Button>(R.id.btnUpdateInfo).text = languageObj?.bankdetails?.update_bank_info_button ?: "Update Bank Info"
    }

    private fun loadMobileUser(){
        val realmDbH = RealmDbHelper.getInstance()
        appTheme = realmDbH.appTheme
        // Each row overwrites the three fields, so with several rows the last one returned wins.
        for(md in realmDbH.queryMobileUsers()){
            regTo = md.regTo
            companyId = md.companyID
            memberType = md.membertype
        }
    }

    private fun setupSubmitButton(){
        // Flow: isInputValid, then a confirm dialog, and submitBankUpdate only runs from the
        // dialog's OK listener; a failed check shows its own dialog and stops there.
        requireView().findViewById<Button>(R.id.btnUpdateInfo).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(isInputValid()){
                    context?.let {
                        // A missing dialog title, OK or Cancel text falls back to English; the
                        // message is passed as is, even when null.
                        confirmDialog = AppUtils.createNoticeDialogWithColor(it, languageObj?.bankdetails?.updateBankInfoDialog ?: "Update Bank Info?",
                            languageObj?.bankdetails?.updateBankMessage, primaryColor,
                            languageObj?.bankdetails?.ok ?: "OK", languageObj?.bankdetails?.cancel ?: "Cancel",
                            object : View.OnClickListener{
                                override fun onClick(v: View?) {
                                    confirmDialog?.dismiss()
                                    submitBankUpdate()
                                }
                            })
                        confirmDialog?.show()
                    }
                }

            }
        })
    }

    /**
     * Repeats the labels set by applyLanguageStrings without fallbacks, and adds the toolbar title
     * and fonts; none of it happens when languageObj is null.
     */
    private fun bindBankDetails(){
        var lang = languageObj
        if(lang == null)
            return
        if(MainActivity.instance != null)
            // Once languageObj is non-null, its bankdetails must be present, because each line
            // below dereferences it with !!.
            MainActivity.instance!!.setTitleText(languageObj?.bankdetails!!.title)
        requireView().findViewById<CustomTextView>(R.id.tvName).text = languageObj?.bankdetails!!.name
        requireView().findViewById<CustomTextView>(R.id.tvBankCode).text = languageObj?.bankdetails!!.bankCode
        requireView().findViewById<CustomTextView>(R.id.tvAccountNo).text = languageObj?.bankdetails!!.accountNo
        requireView().findViewById<CustomTextView>(R.id.tvPersonalParticular).text = languageObj?.bankdetails!!.personalParticular
        requireView().findViewById<CustomTextView>(R.id.tvUpdateBankInfo).text = languageObj?.bankdetails!!.updateBankInfo
        requireView().findViewById<Button>(R.id.btnUpdateInfo).text = languageObj?.bankdetails!!.update_bank_info_button
        requireView().findViewById<AutoCompleteTextView>(R.id.actBankId).hint = languageObj?.bankdetails!!.bankId
        requireView().findViewById<EditText>(R.id.etAccountNo).hint = languageObj?.bankdetails!!.accountNumber

        // Fonts are set only here, so they are skipped along with the labels when the language
        // file did not load.
        requireView().findViewById<CustomTextView>(R.id.tvPersonalParticular).setTypeface(AppUtils.loadMontserratBold(context))
        requireView().findViewById<CustomTextView>(R.id.tvUpdateBankInfo).setTypeface(AppUtils.loadMontserratBold(context))
        requireView().findViewById<Button>(R.id.btnUpdateInfo).setTypeface(AppUtils.loadMontserratRegular(context))
    }

    private fun fetchBankList(){
        // Reuses the dialog made by an earlier call, whether from this method or from
        // submitBankUpdate.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context)
        }
        progressDialog?.show()

        var appId: String = ""
        val appIdRaw: String = PrefUtils.getConstant(context, PrefUtils.API_KEY)
        appId = appIdRaw

        // The signature is the dated text from SignatureUtils.appendDate, run through HMAC-SHA256
        // with the stored key and Base64-encoded; it is built once, before the token is fetched.
        val encKey = PrefUtils.getConstant(context, PrefUtils.API_ENCRYPTION_KEY)
        val secText = "Examplesoft"
        val dms = SignatureUtils.appendDate(secText)
        val hBase64 = SignatureUtils.hmacSha256Base64(dms, encKey)


        // A new service proxy is made per call from the client returned by
        // ApiClients.getSvcClient.
        val apiService = ApiClients.getSvcClient().create(MediHubApiService::class.java)
        // The request is only built inside the token callback, so it waits for the token; strMT is
        // passed on as given, even when null.
        AppUtils.fetchMobToken(context, regTo, object: StringListener {
            override fun onResult(strMT: String?) {
                val md = MemberBankListRequest(regTo, companyId, memberType, "Northwind", "004")
                val call = apiService.listMemberBanks(strMT, appId, hBase64, md)
                // Retrofit on Android delivers these callbacks on the main thread, so the views
                // and dialogs can be touched directly.
                call.enqueue(object : Callback<MemberBankListResponse?> {
                    override fun onFailure(call: Call<MemberBankListResponse?>, throwable: Throwable) {
                        throwable.printStackTrace()
                        // This message is always English, unlike the button text, which comes from
                        // the language file.
                        AppUtils.showErrorDialog(context, "Bank Information", "Unable to fetch bank member details",
                            languageObj?.bankdetails?.ok ?: "OK", null)
                        progressDialog?.dismiss()
                    }

                    override fun onResponse(call: Call<MemberBankListResponse?>, response: Response<MemberBankListResponse?>) {
                        // Dismissed before the view check, so the spinner also closes when the
                        // view is already gone.
                        progressDialog?.dismiss()
                        // The response can arrive after the view is gone, and in that case
                        // nothing is shown.
                        if (view == null) {
                            return
                        }
                        // A non-2xx code shows the generic message, while a 2xx reply with an
                        // empty body shows nothing.
                        if (response.isSuccessful()) {
                            val r = response.body()
                            if (r != null) {
                                // The status text picks the branch: "ok" refreshes the screen,
                                // "error" shows the server message or a fallback, and any other
                                // value shows a generic message.
                                when (r.status) {
                                    "ok" -> {
                                        // drop banks from an earlier load before adding the fresh list
                                        bankList.clear()
                                        bankList!!.addAll(r.bankList)
                                        // Runs only after bankList is refilled, because
                                        // displayBankInfo rebuilds the autocomplete over that
                                        // list.
                                        displayBankInfo(r)
                                    }
                                    "error" -> {
                                        AppUtils.showErrorDialog(context, "Bank Information", r.message ?: "Something went wrong",
                                            languageObj?.bankdetails?.ok ?: "OK", null)
                                    }
                                    else -> {
                                        AppUtils.showErrorDialog(context, "Bank Information", "Something went wrong",
                                            languageObj?.bankdetails?.ok ?: "OK", null)
                                    }
                                }
                            }
                        } else {
                            AppUtils.showErrorDialog(context, "Bank Information", "Unable to fetch bank member details",
                                languageObj?.bankdetails?.ok ?: "OK", null)
                        }
                    }
                })
            }
        })
    }

    private fun displayBankInfo(data: MemberBankListResponse){
        //replace all but the last 4 digits with *
        val accountNumber = data.bankAcctNo
        val maskedX = '*'
        // Keeps the last 4 characters: "12345678" has length 8, gives a count of 4 and becomes
        // "****5678"; a number of 4 characters or fewer gives a count of 0 or less and is shown
        // unmasked.
        val replaceCount = accountNumber.length - 4
        val accNum = maskAccountNumber(accountNumber, replaceCount, maskedX)

        //display
        requireView().findViewById<CustomTextView>(R.id.tvNameValue).text = data.name
        requireView().findViewById<CustomTextView>(R.id.tvBankCodeValue).text = data.bankBranchCD
        requireView().findViewById<CustomTextView>(R.id.tvAccountNoValue).text = accNum

        // Both inputs are emptied on every load, including the reload after a successful update,
        // so each new entry starts blank.
        requireView().findViewById<AutoCompleteTextView>(R.id.actBankId).clearListSelection()
        requireView().findViewById<AutoCompleteTextView>(R.id.actBankId).text.clear()
        requireView().findViewById<EditText>(R.id.etAccountNo).text.clear()

        // Rebuilds the adapter so the dropdown reflects the list just loaded.
        setupBankAutoComplete()
    }

    /**
     * Splits the picked row text at its first '-'. The first piece must equal a bank's ID and the
     * rest its name, which may hold a '-' itself. Returns "" when no bank in bankList matches.
     */
    private fun findBankId(item: String): String{
        var returnedBankId = ""
        // With limit 2 only the first '-' splits: "12-North-East Bank" gives "12" and "North-East
        // Bank".
        val listBI = item.split("-", limit = 2)
        for(b in bankList){
            // The match is exact, so spaces around the '-' or a change in case must agree with the
            // stored ID and name.
            if(b.bankID.equals(listBI[0]) && b.bankName.equals(listBI[1])){
                returnedBankId = b.bankID ?: ""
                // The loop stops at the first match, so with duplicate entries the earliest one in
                // bankList is used.
                break
            }
        }
        return returnedBankId
    }

    /**
     * Only checks that both fields are non-empty; the first empty field shows its dialog and
     * returns, so at most one dialog appears per tap.
     */
    private fun isInputValid(): Boolean{
        //check bank id and number
        val actv: AutoCompleteTextView = requireView().findViewById(R.id.actBankId)
        if(actv.text.isEmpty()){
            context?.let {
                AppUtils.showErrorDialog(it, "Bank Information", "Bank ID or Bank Name is empty",
                    languageObj?.bankdetails?.ok ?: "OK", null)
            }
            return false
        }
        //check account number
        val etan: EditText = requireView().findViewById(R.id.etAccountNo)
        if(etan.text.isEmpty()){
            context?.let {
                AppUtils.showErrorDialog(it, "Bank Information", "Account number is empty",
                    languageObj?.bankdetails?.ok ?: "OK", null)
            }
            return false
        }

        return true
    }

    private fun submitBankUpdate(){
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context)
        }
        // Shares the same progressDialog as fetchBankList; a reload started from the success
        // dialog reuses it.
        progressDialog?.show()

        var appId: String = ""
        val appIdRaw: String = PrefUtils.getConstant(context, PrefUtils.API_KEY)
        appId = appIdRaw

        val encKey = PrefUtils.getConstant(context, PrefUtils.API_ENCRYPTION_KEY)
        val secText = "Examplesoft"
        val dms = SignatureUtils.appendDate(secText)
        // Built the same way as in fetchBankList, from the dated text and the stored encryption
        // key.
        val hBase64 = SignatureUtils.hmacSha256Base64(dms, encKey)


        val apiService = ApiClients.getSvcClient().create(MediHubApiService::class.java)
        // token request whose result is not used
        AppUtils.fetchMobToken(context, regTo, object: StringListener{
            override fun onResult(strMT: String?) {
            }
        })
        // Only this second token request drives the update call.
        AppUtils.fetchMobToken(context, regTo, object: StringListener{
            override fun onResult(strMT: String?) {
                // Reads the account number when the token arrives, not when OK was tapped.
                val accountNumber = view?.findViewById<EditText>(R.id.etAccountNo)?.text.toString()
                // Sends selectedBankId as last set by a dropdown click, together with the member
                // fields from loadMobileUser.
                val md = MemberBankUpdateRequest(regTo, companyId, memberType, selectedBankId, accountNumber,
                    "Northwind", "004")
                val call = apiService.updateMemberBank(strMT, appId, hBase64, md)
                call.enqueue(object : Callback<MemberBankUpdateResponse?> {
                    // A network failure only closes the spinner and logs the stack trace; the user
                    // sees no dialog.
                    override fun onFailure(call: Call<MemberBankUpdateResponse?>, throwable: Throwable) {
                        progressDialog?.dismiss()
                        throwable.printStackTrace()
                    }

                    override fun onResponse(call: Call<MemberBankUpdateResponse?>, response: Response<MemberBankUpdateResponse?>) {
                        progressDialog?.dismiss()
                        // Stops when the fragment is detached, because requireActivity() below
                        // would throw.
                        if (activity == null) {
                            return
                        }
                        // Called on the main thread, so runOnUiThread runs the block at once
                        // instead of posting it.
                        requireActivity().runOnUiThread(object : Runnable {
                            override fun run() {
                                if (response.isSuccessful()) {
                                    val r = response.body()
                                    if (r != null) {
                                        // Same status split as the list load: "ok" shows the
                                        // success dialog, while other values show the server
                                        // message or a fallback.
                                        when (r.status) {
                                            "ok" -> {
                                                context?.let {
                                                    AppUtils.showBankUpdateSuccessDialog(
                                                        it,
                                                        languageObj?.bankdetails?.success ?: "SUCCESS!",
                                                        languageObj?.bankdetails?.successMessage ?: "Your bank details have been updated",
                                                        object : DialogInterface.OnDismissListener {
                                                            // Dismissing the success dialog, by whatever means
                                                            // the dialog allows, hides the keyboard and reloads
                                                            // the list, which shows the new masked number and
                                                            // clears the inputs.
                                                            override fun onDismiss(dialog: DialogInterface?) {
                                                                if(MainActivity.instance != null)
                                                                    MainActivity.instance!!.hideKeyboard()

                                                                //refresh
                                                                fetchBankList()
                                                            }
                                                        })
                                                }
                                            }
                                            "error" -> {
                                                context?.let {
                                                    // The OK text here comes from customTranslation, not
                                                    // from bankdetails as on the list screen.
                                                    AppUtils.showErrorDialog(
                                                        it, "Failed", r.message ?: "Bank Info submission failed",
                                                        languageObj?.customTranslation?.ok ?: "Ok",
                                                        null
                                                    )
                                                }
                                            }
                                            else -> {
                                                // The result is the same as in the "error" branch;
                                                // only the unknown status leads here.
                                                context?.let {
                                                    var errMsg = "Bank Info submission failed"
                                                    AppUtils.showErrorDialog(
                                                        it, "Failed", r.message ?: errMsg,
                                                        languageObj?.customTranslation?.ok ?: "Ok",
                                                        null
                                                    )
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    context?.let {
                                        var errMsg = "Bank Info submission failed"
                                        // Reads the error body as JSON and uses its "Message"
                                        // value: a body of {"Message":"Invalid account"} shows
                                        // "Invalid account".
                                        val err = response.errorBody()
                                        try {
                                            if (err != null) {
                                                val jObjError = JSONObject(err.charStream().readText())
                                                // getString throws when the key is missing, and the
                                                // catch below then keeps the default text, as it
                                                // does for a missing or non-JSON body.
                                                errMsg = jObjError.getString("Message")
                                            }
                                        } catch (e: Exception) {
                                            // the error body is not the expected JSON, keep the default message
                                        }
                                        // Shown with an empty title, unlike the other failure
                                        // dialogs, which use "Failed".
                                        AppUtils.showErrorDialog(
                                            it, "", errMsg,
                                            languageObj?.customTranslation?.ok ?: "Ok",
                                            null
                                        )
                                    }
                                }
                            }
                        })
                    }

                })
            }

        })
    }

    // Method to mask the account number
    fun maskAccountNumber(accountNumber: String, count: Int, maskChar: Char): String {
        // A count of zero or less returns the text unchanged; displayBankInfo depends on this for
        // numbers of 4 characters or fewer.
        if (count <= 0) {
            return accountNumber
        }

        // The count is capped at the length, so ("123", 5) masks every character and gives "***".
        val replaceCount = minOf(count, accountNumber.length)
        val maskedPart = buildString {
            repeat(replaceCount) {
                append(maskChar)
            }
        }

        // Get the remaining part of the account number (from index replaceCount)
        val remainingPart = accountNumber.substring(replaceCount)

        // Combine the masked part with the remaining part
        return maskedPart + remainingPart
    }
}
