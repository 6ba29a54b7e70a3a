/*
 * Asks whether the member has been seen by their family doctor and routes the ART flow from the
 * answer. Five strings arrive as fragment arguments. readArguments copies them into fields once
 * the view exists, and they are forwarded into a new bundle on each navigation. The yes button
 * adds ArtDeclarationFragment or TeleDoctorsFragment on the back stack, chosen by artReason, while
 * the no button shows ConsultGPDialogFragment. The top-left back image and the system back button
 * both replace this screen with a fresh ArtSymptomCollectorFragment instead of popping the back
 * stack.
 */
package com.cyvevia.medihub.View.Fragment.art

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.cyvevia.medihub.Dialogs.ConsultGPDialogFragment
import com.cyvevia.medihub.Model.LanguageRetunObj
import com.cyvevia.medihub.R
import com.cyvevia.medihub.Utils.StreamUtils
import com.cyvevia.medihub.Utils.PrefUtils
import com.cyvevia.medihub.View.Fragment.TeleDoctorsFragment

class ArtSeenFhDoctorFragment : Fragment(), View.OnClickListener {
    /**
     * A field keeps its empty default when its argument key is missing, so forwarded bundles then
     * carry empty strings rather than null.
     */
    private var userData: String = ""
    private var symptomsObj: String = ""
    private var artReason: String = ""
    private var clinicalInfoId: String = ""
    private var memberUUID: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_art_seen_fh_doctor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * open the ArtSymptomCollectorFragment
     */
    private fun openSymptomCollector() {
        // Rebuilds the collector's arguments from the fields and adds serviceCode "ART"; pageType
        // is not set on this path.
        val bundle: Bundle = Bundle()
        bundle.putString("userData", userData)
        bundle.putString("symptomsObj", symptomsObj)
        bundle.putString("serviceCode", "ART")
        bundle.putString("artReason", artReason)
        bundle.putString("clinicalInfoId", clinicalInfoId)
        bundle.putString("memberUUID", memberUUID)

        val fragment = ArtSymptomCollectorFragment()
        fragment.arguments = bundle


        // replace removes the fragments in R.id.frame and no back stack entry is added, so nothing
        // pops back to this screen; if the fragment is detached, activity is null and the call
        // does nothing.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.frame, fragment)
            commit()
        }
    }

    /**
     * Adds the [fragment] with the given arguments on top of this one
     * and puts the transaction on the back stack
     * @param bundle The arguments
     * @param fragment The fragment to add
     */
    private fun replaceFragment(bundle: Bundle, fragment: Fragment) {
        fragment.arguments = bundle

        activity?.supportFragmentManager?.beginTransaction()?.apply {
            // Unlike replace, add leaves this fragment and its view in R.id.frame beneath the new
            // one, so popping the entry shows this screen again with its fields intact.
            add(R.id.frame, fragment)
            setPrimaryNavigationFragment(this@ArtSeenFhDoctorFragment)
            addToBackStack(ArtSeenFhDoctorFragment::class.java.name)
            commit()
        }
    }

    /**
     * Gets back the required arguments using the key.
     */
    private fun readArguments() {
        // Only keys present in the arguments overwrite the defaults; pageType and serviceCode are
        // not read here.
        arguments?.apply {
            getString("userData")?.let {
                userData = it
            }
            getString("symptomsObj")?.let {
                symptomsObj = it
            }
            getString("artReason")?.let {
                artReason = it
            }
            getString("clinicalInfoId")?.let {
                clinicalInfoId = it
            }
            getString("memberUUID")?.let {
                memberUUID = it
            }
        }
    }

    /**
     * Reads the input arguments, loads the language
     * and sets up the click and back press handlers
     */
    private fun initialize() {
        // setClickListeners calls requireView, so initialize must run from onViewCreated or later,
        // never from onCreate.
        readArguments()
        loadLanguage()
        setClickListeners()

        //To handle the back button onPress
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    openSymptomCollector()
                }
            }
        )
    }

    /**
     * Loads the language dictionary from the raw resources,
     * chosen by the stored language preference
     */
    private fun loadLanguage() {
        val temp: String =
            PrefUtils.getPreference(requireActivity().applicationContext, "LanguagePrefKey")
        // Only the exact value "CN" selects the Chinese file; any other stored value falls back to
        // English.
        val laguageFileID: Int = if (temp == "CN") {
            R.raw.lang_cn
        } else {
            R.raw.lang_en
        }
        val jsontext: String =
            StreamUtils.readStreamToString(this.resources.openRawResource(laguageFileID))
        // The whole raw file is read into a string and parsed by Gson into LanguageRetunObj;
        // malformed JSON makes fromJson throw.
        val dictItem = Gson().fromJson(jsontext, LanguageRetunObj::class.java)
    }


    private fun setClickListeners() {
        requireView().findViewById<ImageView>(R.id.imgBackSA)
            .setOnClickListener(this)
        requireView().findViewById<Button>(R.id.fm_no).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.fm_yes).setOnClickListener(this)
    }

    /**
     * To handle the click events
     */
    override fun onClick(view: View?) {
        // A null view or an unlisted id matches no branch, so the click is ignored.
        when (view?.id) {
            R.id.imgBackSA -> {
                //To handle the top left back press control
                openSymptomCollector()
            }
            R.id.fm_no -> {
                //No, not my family doctor
                val goldPass: DialogFragment =
                    ConsultGPDialogFragment(userData, memberUUID)

                // The dialog goes on the activity's fragment manager, tagged with this class's
                // name, and receives only userData and memberUUID.
                goldPass.show(requireActivity().supportFragmentManager, ArtSeenFhDoctorFragment::class.java.name)
            }
            R.id.fm_yes -> {
                //Yes, my family doctor
                val bundle: Bundle = Bundle()
                bundle.putString("userData", userData)
                // This path sends pageType "art_fhd", while the collector's no button sends "art"
                // to the same two destinations.
                bundle.putString("pageType", "art_fhd")
                bundle.putString("symptomsObj", symptomsObj)
                bundle.putString("serviceCode", "ART")
                bundle.putString("artReason", artReason)
                bundle.putString("clinicalInfoId", clinicalInfoId)
                bundle.putString("memberUUID", memberUUID)
                // This is a case-sensitive substring test. An artReason of "Pre-Departure Testing
                // - Flight" opens ArtDeclarationFragment, while "pre-departure testing" or an
                // empty reason opens TeleDoctorsFragment.
                if (artReason.contains("Pre-Departure Testing")) {
                    replaceFragment(
                        bundle = bundle,
                        fragment = ArtDeclarationFragment()
                    )
                } else {
                    replaceFragment(
                        bundle = bundle,
                        fragment = TeleDoctorsFragment()
                    )
                }
            }
        }
    }
}
