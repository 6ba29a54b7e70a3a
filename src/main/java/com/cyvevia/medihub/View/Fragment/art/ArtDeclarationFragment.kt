/*
 * Shows the ART declaration screen and passes the values it received on to the personal-details
 * step. On view creation, initialize reads the argument strings into fields, parses the language
 * JSON chosen by the saved language preference, wires the back and next buttons and registers a
 * back-press callback. The system back press and the on-screen back button both pop the newest
 * back-stack entry. The next button copies the fields into a new bundle, adds "ART" as the service
 * code and shows ARTPersonalDetailsFragment over this fragment, which is hidden.
 */
package com.cyvevia.medihub.View.Fragment.art

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.cyvevia.medihub.Model.LanguageRetunObj
import com.cyvevia.medihub.R
import com.cyvevia.medihub.Utils.PrefUtils
import com.cyvevia.medihub.Utils.StreamUtils

class ArtDeclarationFragment : Fragment(), View.OnClickListener {

    /**
     * Each of these fields is filled from the argument of the same name in readArguments and
     * passed on unchanged by goToNextStep; a missing argument becomes an empty string, so none of
     * them is ever null.
     */
    private var userData: String = ""
    private var symptomsObj: String = ""
    private var artReason: String = ""
    private var clinicalInfoId: String = ""
    private var pageType: String = ""
    private var memberUUID: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_art_declaration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    /**
     * Runs from onViewCreated, so requireView in setClickListeners has a view to search;
     * readArguments comes first so the fields are set before any click can forward them.
     */
    private fun initialize() {
        readArguments()
        loadLanguage()
        setClickListeners()

        // Enabled from the start and registered with this fragment as lifecycle owner, so it
        // intercepts back presses only while this fragment is at least started.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragMan = activity?.supportFragmentManager
                if (fragMan != null) {
                    // pop the top back stack entry, inclusive
                    val first = fragMan.getBackStackEntryAt(fragMan.backStackEntryCount - 1)
                    fragMan.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun readArguments() {
        arguments?.let {
            userData = it.getString("userData") ?: ""
            symptomsObj = it.getString("symptomsObj") ?: ""
            artReason = it.getString("artReason") ?: ""
            clinicalInfoId = it.getString("clinicalInfoId") ?: ""
            pageType = it.getString("pageType") ?: ""
            memberUUID = it.getString("memberUUID") ?: ""
        }
    }

    private fun loadLanguage() {
        val langPref = PrefUtils.getPreference(requireActivity().applicationContext, "LanguagePrefKey")
        // Only an exact "CN" selects the Chinese resource; any other value, including null, falls
        // back to English.
        val lang_res = if (langPref == "CN") {
            R.raw.lang_cn
        } else {
            R.raw.lang_en
        }
        val lang_inputStream = resources.openRawResource(lang_res)
        val lang_json = StreamUtils.readStreamToString(lang_inputStream)
        // Gson maps the whole raw JSON text onto a LanguageRetunObj.
        val commonModel = Gson().fromJson<LanguageRetunObj>(lang_json, LanguageRetunObj::class.java)
    }

    private fun setClickListeners() {
        requireView().findViewById<View>(R.id.imgBackSA).setOnClickListener(this)
        requireView().findViewById<View>(R.id.fm_next).setOnClickListener(this)
    }

    /**
     ** Click events
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackSA -> {
                val fragMan = activity?.supportFragmentManager
                if (fragMan != null) {
                    // pop the top back stack entry, inclusive
                    val first = fragMan.getBackStackEntryAt(fragMan.backStackEntryCount - 1)
                    fragMan.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
            R.id.fm_next -> { goToNextStep() }
        }
    }

    /**
     * Forwards every received value under the same key, plus the fixed serviceCode "ART", so the
     * next step gets the same inputs this screen got.
     */
    private fun goToNextStep() {
        val bundle = Bundle()
        bundle.putString("userData", userData)
        bundle.putString("symptomsObj", symptomsObj)
        bundle.putString("serviceCode", "ART")
        bundle.putString("artReason", artReason)
        bundle.putString("clinicalInfoId", clinicalInfoId)
        bundle.putString("pageType", pageType)
        bundle.putString("memberUUID", memberUUID)

        val artPersonalDetailsFragment = ARTPersonalDetailsFragment()
        artPersonalDetailsFragment.arguments = bundle
        activity?.supportFragmentManager?.beginTransaction()?.let {
            // Adding and hiding instead of replacing keeps this fragment and its fields alive;
            // popping the entry named after this class undoes both steps and shows it again.
            it.add(R.id.frame, artPersonalDetailsFragment)
            it.hide(this)
            it.addToBackStack(ArtDeclarationFragment::class.java.name)
            it.commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
