/*
 * Shows a yes/no screen in the ART flow and routes from the answer. Five strings from the fragment
 * arguments are copied into fields when the view is created and forwarded in each outgoing bundle.
 * The no button adds ArtDeclarationFragment or TeleDoctorsFragment, chosen by artReason, and the
 * yes button adds ArtSeenFhDoctorFragment; both go on the back stack. The top-left back image and
 * the system back button both add ArtSelectBrandKitFragment rather than popping.
 * ArtSeenFhDoctorFragment's back actions replace the container with a new instance of this class,
 * so the two screens link back and forth through their arguments.
 */
package com.cyvevia.medihub.View.Fragment.art

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.cyvevia.medihub.Model.LanguageRetunObj
import com.cyvevia.medihub.R
import com.cyvevia.medihub.Utils.StreamUtils
import com.cyvevia.medihub.Utils.PrefUtils
import com.cyvevia.medihub.View.Fragment.TeleDoctorsFragment

/**
 * Name: ArtSymptomCollectorFragment
 */
class ArtSymptomCollectorFragment : Fragment(), View.OnClickListener {

    /**
     * Each field keeps its empty default when the matching argument is absent, and that empty
     * string is what gets forwarded.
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
        return inflater.inflate(R.layout.fragment_art_symptom_collector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * open ArtSelectBrandKitFragment
     */
    private fun openSeenFragment() {
        // Only userData, symptomsObj and memberUUID are forwarded; artReason and clinicalInfoId
        // are not passed to ArtSelectBrandKitFragment.
        val bundle: Bundle = Bundle()
        bundle.putString("userData", userData)
        bundle.putString("symptomsObj", symptomsObj)
        bundle.putString("memberUUID", memberUUID)

        val ArtSelectBrandKitFragment = ArtSelectBrandKitFragment()
        ArtSelectBrandKitFragment.arguments = bundle

        // Adding on top, rather than replacing, keeps this fragment in R.id.frame under the brand
        // kit screen, so popping the entry named after this class shows it again.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(R.id.frame, ArtSelectBrandKitFragment)
            setPrimaryNavigationFragment(this@ArtSymptomCollectorFragment)
            addToBackStack(ArtSymptomCollectorFragment::class.java.name)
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

        // Identical to openSeenFragment's transaction, except that the caller supplies the
        // fragment and its bundle.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(R.id.frame, fragment)
            setPrimaryNavigationFragment(this@ArtSymptomCollectorFragment)
            addToBackStack(ArtSymptomCollectorFragment::class.java.name)
            commit()
        }
    }

    /**
     * Gets back the required arguments using the key.
     */
    private fun readArguments() {
        // The null check followed by !! behaves the same as the let form used for memberUUID: a
        // present key overwrites the default and a missing key leaves it empty.
        arguments?.apply {
            if (getString("userData") != null) {
                userData = getString("userData")!!
            }
            if (getString("symptomsObj") != null) {
                symptomsObj = getString("symptomsObj")!!
            }
            if (getString("artReason") != null) {
                artReason = getString("artReason")!!
            }
            if (getString("clinicalInfoId") != null) {
                clinicalInfoId = getString("clinicalInfoId")!!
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
        // readArguments runs first so that the fields hold forwarded values before any listener
        // can fire; setClickListeners needs the view, which onViewCreated guarantees.
        readArguments()
        loadLanguage()
        setClickListeners()

        //To handle the back button onPress
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    openSeenFragment()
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
        // Only the exact string "CN" picks lang_cn; every other stored value uses lang_en.
        val laguageFileID: Int = if (temp == "CN") {
            R.raw.lang_cn
        } else {
            R.raw.lang_en
        }
        val jsontext: String =
            StreamUtils.readStreamToString(this.resources.openRawResource(laguageFileID))
        // Gson maps the raw JSON text onto LanguageRetunObj; a malformed file makes fromJson throw
        // during initialize.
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
        // A null view or an id outside these three matches no branch and does nothing.
        when (view?.id) {
            R.id.imgBackSA -> {
                //To handle the top left back press control
                openSeenFragment()
            }
            R.id.fm_no -> {
                val bundle: Bundle = Bundle()
                bundle.putString("userData", userData)
                // pageType "art" here, versus "art_fhd" from ArtSeenFhDoctorFragment, is the only
                // difference between the two bundles sent to the same destinations.
                bundle.putString("pageType", "art")
                bundle.putString("symptomsObj", symptomsObj)
                bundle.putString("serviceCode", "ART")
                bundle.putString("artReason", artReason)
                bundle.putString("clinicalInfoId", clinicalInfoId)
                bundle.putString("memberUUID", memberUUID)
                // Case-sensitive substring match: "Pre-Departure Testing (Travel)" goes to
                // ArtDeclarationFragment, while an empty or differently cased reason goes to
                // TeleDoctorsFragment.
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
            R.id.fm_yes -> {
                // This bundle has no pageType or serviceCode; ArtSeenFhDoctorFragment reads only
                // these five keys and sets both values itself before opening the doctor screens.
                val bundle: Bundle = Bundle()
                bundle.putString("userData", userData)
                bundle.putString("symptomsObj", symptomsObj)
                bundle.putString("artReason", artReason)
                bundle.putString("clinicalInfoId", clinicalInfoId)
                bundle.putString("memberUUID", memberUUID)
                // ArtSeenFhDoctorFragment's back actions replace the container with a new
                // collector built from its fields rather than popping this entry.
                replaceFragment(
                    bundle = bundle,
                    fragment = ArtSeenFhDoctorFragment()
                )
            }

        }
    }
}
