/*
 * Collects a destination, a travel date, a time and two sets of image attachments (itinerary and
 * passport), uploads them in one multipart request, and on success opens TeleDoctorsFragment over
 * this screen. The calendar panel builds a 42-day grid from the calendar field, and a tap on the
 * grid sets selectedDate. btnSelect then copies that date, plus the time chosen through
 * TimeSlotPickerListener, into the form. Images come back through onActivityResult from the camera
 * (request code 0) or the gallery (request code 1). compressImage downscales them, and
 * attachmentType decides which list they join. initViews must run from onViewCreated, since almost
 * every step finds its views through requireView().
 */
package com.cyvevia.medihub.View.Fragment.art

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import okhttp3.RequestBody
import com.google.gson.Gson
import com.cyvevia.medihub.Data.ARTAttachmentAdapter
import com.cyvevia.medihub.Data.CalendarDateAdapter
import com.cyvevia.medihub.Model.ARTAttachment
import com.cyvevia.medihub.Model.ARTInfoReturnObj
import com.cyvevia.medihub.Model.LanguageRetunObj
import com.cyvevia.medihub.R
import com.cyvevia.medihub.api.MediHubApiService
import com.cyvevia.medihub.api.ApiClients
import com.cyvevia.medihub.Utils.AppUtils
import com.cyvevia.medihub.Utils.CustomTextView
import com.cyvevia.medihub.Utils.ExpandableHeightGridView
import com.cyvevia.medihub.Utils.FileUtils
import com.cyvevia.medihub.Utils.StreamUtils
import com.cyvevia.medihub.Utils.PrefUtils
import com.cyvevia.medihub.Utils.BitmapScaler
import com.cyvevia.medihub.View.Fragment.TeleDoctorsFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ARTPersonalDetailsFragment : Fragment(), View.OnClickListener {
    /**
     * Parsed from a raw JSON resource in loadLanguageModel. loadArguments, the error dialog and
     * the onActivityResult toasts all read it, so it must be set before any of them runs.
     */
    private lateinit var languageModel: LanguageRetunObj
    /**
     * The country dialog currently open, kept so that a row tap inside CountryAdapter can cancel
     * it.
     */
    private var alertDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Read from preferences once in initViews and passed with the upload call.
     */
    private var accountToken: String? = null
    /**
     * Created on the first submit and reused by later submits.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Null until the first updateCalendar call. That null check decides between first setup and a
     * plain refresh, and setupCalendarClick attaches nothing while it is still null.
     */
    private var calendarAdapter: CalendarDateAdapter? = null
    /**
     * The month being shown. The same instance is handed to CalendarDateAdapter and is moved in
     * place by showNextMonth and showPreviousMonth.
     */
    private var calendar: Calendar? = null
    /**
     * FileProvider content Uri passed to the camera app as EXTRA_OUTPUT. compressImage later
     * decodes the shot from it.
     */
    private var photoUri: Uri? = null
    /**
     * Set to "ITINERARY" or "PASSPORT" before the camera or gallery starts. onActivityResult
     * routes the result by this value, and any value other than "ITINERARY" goes to the passport
     * list.
     */
    private var attachmentType: String? = null
    private var itineraryAdapter: ARTAttachmentAdapter? = null
    private var passportAdapter: ARTAttachmentAdapter? = null
    /**
     * Held as yyyy-MM-dd. It is today's date after the first grid is built, then the last cell the
     * adapter accepted.
     */
    private var selectedDate: String? = ""
    /**
     * One date per grid cell, so a grid position indexes this list directly.
     */
    private var calendarDates: ArrayList<Date> = ArrayList()
    /**
     * This and the four fields after it are read from the arguments and handed unchanged to the
     * next fragment after a successful upload. Of these, only clinicalInfoId is also sent in the
     * upload itself.
     */
    private var userData: String = ""
    private var symptomsObj: String = ""
    private var artReason: String = ""
    private var clinicalInfoId: String = ""
    private var pageType: String = ""
    private var memberUuid: String = ""
    /**
     * English country names taken from the language model. They back the rows of CountryAdapter.
     */
    private var countryNames: ArrayList<String> = ArrayList()
    private val cameraPermissions =
        arrayOf(Manifest.permission.CAMERA)
    /**
     * Used only for the permission request. The camera intent itself uses request code 0.
     */
    private val cameraRequestCode = 110
    /**
     * Set as a side effect of createImageFile. While it is empty, onActivityResult ignores the
     * camera result.
     */
    private var cameraImagePath: String = ""
    /**
     * Shared with itineraryAdapter, so every add or remove must be followed by
     * notifyDataSetChanged.
     */
    private val itineraryAttachments: ArrayList<ARTAttachment> = ArrayList<ARTAttachment>()
    /**
     * Shared with passportAdapter under the same rule as itineraryAttachments.
     */
    private val passportAttachments: ArrayList<ARTAttachment> = ArrayList<ARTAttachment>()
    /**
     * A decoded image larger than these bounds on either side is rescaled and saved as a separate
     * copy.
     */
    private val maxImageWidth = 800
    private val maxImageHeight = 800
    /**
     * Six rows of seven days, starting on the Sunday on or before the 1st of the shown month, so
     * a 31-day month starting on a Friday or Saturday fits.
     */
    private val dayCellCount = 42
    /**
     * Turns iv_expand_arrow from 180 to 0 degrees about its center over 300 ms. fillAfter keeps
     * the final angle, because the view's own rotation is never changed. It is called when the
     * calendar panel collapses.
     */
    private fun rotateArrowUp() {
        val rotate = RotateAnimation(
            180f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 300
        rotate.interpolator = LinearInterpolator()
        rotate.fillAfter = true
        requireView().findViewById<ImageView>(R.id.iv_expand_arrow).startAnimation(rotate)
    }

    /**
     * The reverse of rotateArrowUp, from 0 to 180 degrees, run when the calendar panel opens.
     */
    private fun rotateArrowDown() {
        val rotate = RotateAnimation(
            0f, 180f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 300
        rotate.interpolator = LinearInterpolator()
        rotate.fillAfter = true
        requireView().findViewById<ImageView>(R.id.iv_expand_arrow).startAnimation(rotate)
    }

    /**
     * Creates an empty .jpg in a subfolder of the app's external Pictures directory for the camera
     * to write into. For prefix PASSPORT the name starts with PASSPORT_, then the yyyyMMdd_HHmmss
     * time, then the random digits createTempFile adds. It returns null on IOException, and
     * startCamera then shows an error toast.
     */
    private fun createImageFile(context: Context, prefix: String): File? {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
            Date()
        )
        val imageFileName: String = prefix + "_" + timeStamp

        val storageDir: File =
            File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "fullerton")
        //make sure the directory exists
        storageDir.mkdirs()
        val image: File?
        try {
            image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
            // onActivityResult finds the finished shot through this field, not through the
            // returned File.
            cameraImagePath = image.getAbsolutePath()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return image
    }

    /**
     * Returns the path to attach. That is a scaled copy in filesDir/myTmpDir when the decoded
     * bitmap exceeds 800x800 and the write succeeds, otherwise the path passed in. Any Throwable
     * from decoding or scaling is swallowed and also leads back to the given path.
     */
    private fun compressImage(path: String?, uri: Uri?): String? {
        var path: String? = path
        try {
            // Part 1: Decode image
            val unscaledBitmap = BitmapScaler.decodeScaledBitmap(
                uri,
                maxImageWidth,
                maxImageHeight,
                BitmapScaler.ResizeMode.CROP,
                context
            )

            // Example: a decoded 1200x900 bitmap fails this check and is scaled with FIT. An
            // 800x600 one passes, so only the decoded bitmap is recycled and the path stays as
            // given.
            if (!(unscaledBitmap.width <= maxImageWidth && unscaledBitmap.height <= maxImageHeight)) {
                // Part 2: Scale image
                timber.log.Timber.e("// Part 2: Scale image\n")

                val scaledBitmap = BitmapScaler.scaleBitmap(
                    unscaledBitmap,
                    maxImageWidth,
                    maxImageHeight,
                    BitmapScaler.ResizeMode.FIT
                )

                // Store to tmp file
                val myTmpDir = File(requireContext().filesDir.toString() + "/myTmpDir")
                //create dir
                if (!myTmpDir.exists()) {
                    myTmpDir.mkdir()
                }

                // The tmp name comes from the source file name with its extension swapped for
                // ".jpg". Sources of the same name therefore map to the same tmp file, and a later
                // scale overwrites the earlier one.
                val pathTmpImageFileName = FileUtils.getPath(requireContext(), uri)
                // For /x/y/photo.png this yields /x/y/photo, and only its final name, photo.jpg,
                // is used for the copy.
                val actualPath = stripExtension(pathTmpImageFileName)

                val formatedFilePath: String = actualPath + ".jpg"

                // Save bitmap to file for further working with.
                val file = File(myTmpDir.absolutePath, File(formatedFilePath).name)

                // path is switched to the tmp file only once the write below has succeeded.
                try {
                    // use closes the stream even if compress throws. PNG ignores the quality value
                    // of 100 because it is lossless.
                    FileOutputStream(file).use { out ->
                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.flush()
                    }
                    // Reached only if compress and flush finished without throwing.
                    path = file.getAbsolutePath()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Free memory
                scaledBitmap.recycle()
            } else {
                // Free memory
                unscaledBitmap.recycle()
            }
        } catch (t: Throwable) {
            // Just to make sure, catch all errors (OOM...) and continue
        }
        return path
    }


    /**
     * Runs only after the server accepted the upload. Each attachment's fileUri must carry a path,
     * or the !! throws. Only the app's own files (scaled copies, camera shots) are removed, never
     * a picked original.
     */
    private fun deleteAttachmentFiles(
        itineraryAttachments: List<ARTAttachment>,
        passportAttachments: List<ARTAttachment>

    ) {
        // Prefixes of the app's internal and external private storage. A file under neither is
        // left alone, and a null context empties this list so nothing is deleted.
        val ownDirs = listOfNotNull(context?.filesDir, context?.getExternalFilesDir(null)).map { it.path }
        for (fileToRemove in itineraryAttachments) {
            val file = File(fileToRemove.fileUri?.path!!)
            if (file.exists() && ownDirs.any { file.path.startsWith(it) }) {
                val deleted = file.delete()
                if (deleted) {
                    break
                }
            }
        }

        for (fileToRemove in passportAttachments) {
            val file = File(fileToRemove.fileUri?.path!!)
            if (file.exists() && ownDirs.any { file.path.startsWith(it) }) {
                val deleted = file.delete()
                if (deleted) {
                    break
                }
            }
        }
    }

    /**
     * Binds each attachment list to its RecyclerView, and a tap on an item removes that
     * attachment. It must run before onActivityResult adds anything, because those paths use both
     * adapters with !!.
     */
    private fun setupRecyclerViews() {
        val horizontalLayoutManagerAdults: LinearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val horizontalLayoutManagerChildren: LinearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        itineraryAdapter =
            ARTAttachmentAdapter(itineraryAttachments, object : ARTAttachmentAdapter.AttachmentClickListener {
                override fun onAttachmentClick(attachment: ARTAttachment) {
                    itineraryAttachments.remove(attachment)
                    itineraryAdapter!!.notifyDataSetChanged()
                }
            })
        requireView().findViewById<RecyclerView>(R.id.rv_photo_itinerary).layoutManager =
            horizontalLayoutManagerAdults
        requireView().findViewById<RecyclerView>(R.id.rv_photo_itinerary).adapter = itineraryAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_photo_itinerary).setHasFixedSize(true)

        passportAdapter =
            ARTAttachmentAdapter(passportAttachments, object : ARTAttachmentAdapter.AttachmentClickListener {
                override fun onAttachmentClick(attachment: ARTAttachment) {
                    passportAttachments.remove(attachment)
                    passportAdapter!!.notifyDataSetChanged()
                }
            })
        requireView().findViewById<RecyclerView>(R.id.rv_photo_passport).layoutManager =
            horizontalLayoutManagerChildren
        requireView().findViewById<RecyclerView>(R.id.rv_photo_passport).adapter = passportAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_photo_passport).setHasFixedSize(true)
    }

    /**
     * Adds the next fragment on top in R.id.frame and hides this one instead of replacing it, so
     * this fragment's view and fields survive. The back-stack entry lets a back press bring it
     * back.
     */
    private fun replaceFragment(bundle: Bundle, fragment: Fragment) {
        fragment.arguments = bundle
        activity?.let {
            val fragmentManager = it.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.frame, fragment)
            transaction.hide(this@ARTPersonalDetailsFragment)
            transaction.addToBackStack(ARTPersonalDetailsFragment::class.java.name)
            transaction.commit()
        }
    }

    /**
     * The three text fields are checked in order, and the first empty one makes the form invalid.
     * Only emptiness is checked, not format.
     */
    private fun isFormValid(): Boolean {
        var isValidForm: Boolean
        isValidForm = true

        if (requireView().findViewById<EditText>(R.id.tv_destination_val).text.toString()
                .isEmpty()
        ) {
            isValidForm = false
        } else if (requireView().findViewById<CustomTextView>(R.id.tv_date_val).text.toString()
                .isEmpty()
        ) {
            isValidForm = false
        } else if (requireView().findViewById<CustomTextView>(R.id.tv_time_val).text.toString()
                .isEmpty()
        ) {
            isValidForm = false
        } else if (itineraryAttachments.size<0) {
            isValidForm = false
        } else if (passportAttachments.size<0) {
            isValidForm = false
        }

        return isValidForm
    }

    /**
     * Keys missing from the bundle default to "". countryNames is appended to without clearing,
     * using languageModel, so loadLanguageModel must run first.
     */
    private fun loadArguments() {
        val args: Bundle? = arguments
        if (args != null) {
            userData = args.getString("userData", "")
            symptomsObj = args.getString("symptomsObj", "")
            artReason = args.getString("artReason", "")
            clinicalInfoId = args.getString("clinicalInfoId", "")
            pageType = args.getString("pageType", "")
            memberUuid = args.getString("memberUUID", "")
        }

        val countryList = languageModel.telemed.countryList
        for (i in countryList.indices) {

            countryNames.add(countryList[i].countryEN)
        }
    }

    /**
     * Order matters here. The language model feeds loadArguments, and the listeners and lists need
     * the view. updateCalendar creates calendarAdapter, which setupCalendarClick requires. ib_prev
     * is hidden before the first grid because that grid shows today's month.
     */
    private fun initViews() {
        accountToken =
            PrefUtils.getString(context, "accountToken")
        loadLanguageModel()
        setupClickListeners()
        loadArguments()
        // A recreated view starts with both attachment lists empty.
        itineraryAttachments.clear()
        passportAttachments.clear()
        // The country row stays disabled until the calendar panel is opened.
        requireView().findViewById<RelativeLayout>(R.id.rl_country).isEnabled = false
        calendar = Calendar.getInstance(Locale.US)
        requireView().findViewById<ImageButton>(R.id.ib_prev).visibility = View.GONE
        updateCalendar()
        setupRecyclerViews()
        setupCalendarClick()
       // A back press pops the topmost back-stack entry inclusively, the same as the imgBackSA
       // button.
       val callback = object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (activity != null) {
                    activity?.supportFragmentManager?.let {
                        val firstFragmentEntry = it.getBackStackEntryAt(it.getBackStackEntryCount() - 1)
                        // 1: pop inclusive
                        it.popBackStack(firstFragmentEntry.id, 1)
                    }
                }
            }
        }
          // With this fragment as owner, the callback is removed when the fragment's lifecycle is
          // destroyed.
          requireActivity().onBackPressedDispatcher.addCallback(this@ARTPersonalDetailsFragment, callback)
    }

    /**
     * Shows the progress dialog, makes one text part per form value and one file part per
     * attachment, and enqueues the upload. The result arrives later in the callback.
     */
    private fun submitForm(
        destination: String, date: String,
        time: String,
        itineraryAttachments: List<ARTAttachment>,
        passportAttachments: List<ARTAttachment>
    ) {
        // The dialog is made only while the fragment is attached and only once.
        if (context != null && progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(requireContext())
        }
        progressDialog?.show()


        val clinicalInfoIdPart: RequestBody =
            ApiClients.createPartFromString(clinicalInfoId)

        val destName: RequestBody =
            ApiClients.createPartFromString(destination)

        val travelingDate: RequestBody =
            ApiClients.createPartFromString(date)
        val travelingTime: RequestBody =
            ApiClients.createPartFromString(time)

        //files
        val itineraryFiles: MutableList<okhttp3.MultipartBody.Part> = mutableListOf()
        for (file in itineraryAttachments) {
            // Every itinerary file uses the same part name, so the server receives repeated fields
            // in list order.
            val multipartBody = ApiClients.createFilePart("tavelItinerary", file.filePath, context)
            itineraryFiles.add(multipartBody)
        }

        val passportFiles: MutableList<okhttp3.MultipartBody.Part> = mutableListOf()
        for (file in passportAttachments) {
            val multipartBody = ApiClients.createFilePart("passportDetails", file.filePath, context)
            passportFiles.add(multipartBody)
        }
        // Headers and token go first, followed by the text parts and the two file lists.
        val   apiService: MediHubApiService =
            ApiClients.getFullerRetrofit().create(
                MediHubApiService::class.java
            )
        apiService.submitARTInfo(
            PrefUtils.getEncryptedString(
                requireContext(),
                "LIVEFULLER_KEY"
            ),
            "CLIENT_MEDI_HUB",
            accountToken,
            clinicalInfoIdPart, destName, travelingDate, travelingTime,itineraryFiles,passportFiles
        ).enqueue(object : Callback<ARTInfoReturnObj?> {

            override fun onResponse(call: Call<ARTInfoReturnObj?>, response: Response<ARTInfoReturnObj?>) {
                progressDialog?.dismiss()
                val returnObj = response.body()
                // Only a successful response whose code is SUC_200 moves on. Any other response
                // just closes the dialog and leaves the form and files as they are.
                if (response.isSuccessful() && returnObj != null) {
                    if (returnObj.code.equals("SUC_200")) {
                        deleteAttachmentFiles(itineraryAttachments,passportAttachments)
                        // Forwards the values this fragment received, plus serviceCode ART, to
                        // TeleDoctorsFragment.
                        val args = Bundle()
                        args.putString("userData", userData)
                        args.putString("pageType", pageType)
                        args.putString("symptomsObj", symptomsObj)
                        args.putString("serviceCode", "ART")
                        args.putString("artReason", artReason)
                        args.putString("clinicalInfoId", clinicalInfoId)
                        args.putString("memberUUID", memberUuid)
                        // Move to the next screen
                        if (activity != null) {
                            replaceFragment(args, TeleDoctorsFragment())
                        }
                    }

                }
            }


            // Called for network or conversion failures. The dialog closes and the throwable's
            // text appears as a toast while a context is still available.
            override fun onFailure(call: Call<ARTInfoReturnObj?>, t: Throwable) {
                progressDialog?.dismiss()
                t.message
                timber.log.Timber.d(t.toString())
                context?.let {
                    Toast.makeText(
                        it,
                        "" + t.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                t.printStackTrace()
            }
        })

    }

    /**
     * Attaches the listener only once updateCalendar has created calendarAdapter. A tap changes
     * selectedDate only when the adapter accepts the position. Position 0 is the Sunday that
     * starts the grid, so a date from the previous or next month can be picked if the adapter
     * allows it.
     */
    private fun setupCalendarClick() {
        if (requireView().findViewById<ExpandableHeightGridView>(R.id.gv_calendar) != null && calendarAdapter != null) {
            requireView().findViewById<ExpandableHeightGridView>(R.id.gv_calendar).onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val adapter: CalendarDateAdapter = parent.adapter as CalendarDateAdapter
                    if (adapter.selectPosition(position)) {
                        @SuppressLint("SimpleDateFormat")
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        this.selectedDate =
                            dateFormat.format(calendarDates.get(position))
                    }
                }
        }
    }

    /**
     * Loads lang_cn when the stored language is CN and lang_en for any other value. Gson parses
     * the text into LanguageRetunObj.
     */
    private fun loadLanguageModel() {
        val activity: Activity = requireActivity()
        val languagePref =
            PrefUtils.getString(
                activity.applicationContext, "LanguagePrefKey"
            )
        val rawResource =
            if (languagePref == "CN") R.raw.lang_cn else R.raw.lang_en
        val inputstringBuilder =
            StreamUtils.readStreamToString(resources.openRawResource(rawResource))
        val dsBase = Gson()
        languageModel = dsBase.fromJson(
            inputstringBuilder, LanguageRetunObj::class.java
        )
    }

    /**
     * Moving forward always shows ib_prev. clearSelection drops the highlighted cell before the
     * new month's grid is built.
     */
    private fun showNextMonth() {

        if (requireView().findViewById<ImageButton>(R.id.ib_prev).visibility == View.GONE) {
            requireView().findViewById<ImageButton>(R.id.ib_prev).visibility = View.VISIBLE
        }
        calendar!!.add(Calendar.MONTH, 1)
        calendarAdapter!!.clearSelection()
        updateCalendar()
    }

    /**
     * Has no lower bound of its own. updateCalendar hides ib_prev again when the shown month
     * matches today's.
     */
    private fun showPreviousMonth() {
        calendar!!.add(Calendar.MONTH, -1)
        calendarAdapter!!.clearSelection()
        updateCalendar()
    }

    /**
     * Every view listed routes to onClick, which dispatches by view id.
     */
    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(R.id.imgBackSA).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.fm_next).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cv_pdt).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_expand_arrow).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ln_destination).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_country).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.ib_prev).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.Ib_next).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_time_slots).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnSelect).setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.btn_upload_itinerary)
            .setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.btn_takephoto_itinerary)
            .setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.btn_upload_passport)
            .setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.btn_takephoto_passport)
            .setOnClickListener(this)


    }


    /**
     * Example: if the 1st falls on a Wednesday, DAY_OF_WEEK is 4 and SUNDAY is 1, so the grid
     * starts 3 days earlier on the preceding Sunday and runs for 42 consecutive days.
     */
    private fun updateCalendar() {
        requireView().findViewById<TextView>(R.id.tv_month).text =
            DateFormat.format("MMM yyyy", calendar)

        // The list is refilled in place. The same list object was given to CalendarDateAdapter on
        // the first call, and later calls only notify the adapter.
        calendarDates.clear()

        val todayCalendar = Calendar.getInstance(Locale.US)

        // A clone, so walking the grid does not move the month being shown.
        val monthCalendar = calendar!!.clone() as Calendar

        monthCalendar[Calendar.DAY_OF_MONTH] = 1

        val currentDayOfWeek = monthCalendar[Calendar.DAY_OF_WEEK]

        monthCalendar.add(Calendar.DAY_OF_MONTH, -(currentDayOfWeek - Calendar.SUNDAY))

        while (calendarDates.size < dayCellCount) {
            calendarDates.add(monthCalendar.time)
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // First call only: selectedDate defaults to today, and the grid gets its adapter and is
        // enabled.
        if (calendarAdapter == null) {
            @SuppressLint("SimpleDateFormat")
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            this.selectedDate = dateFormat.format(todayCalendar.time)
            calendarAdapter =
                CalendarDateAdapter(calendarDates, calendar!!, todayCalendar)
            requireView().findViewById<ImageButton>(R.id.Ib_next).visibility =
                View.VISIBLE
            requireView().findViewById<ExpandableHeightGridView>(R.id.gv_calendar).adapter =
                calendarAdapter
            requireView().findViewById<ExpandableHeightGridView>(R.id.gv_calendar)
                .setExpanded(true)
            requireView().findViewById<ExpandableHeightGridView>(R.id.gv_calendar).isEnabled =
                true
        } else {
            calendarAdapter!!.notifyDataSetChanged()
        }

        // monthCalendar has run past the shown month into the following one
        val currentMonth = monthCalendar[Calendar.MONTH]
        // Example: showing March while today is in March, monthCalendar ends in April (MONTH 3)
        // and todayMonth is 2 + 1 = 3, so ib_prev is hidden.
        val todayMonth = todayCalendar[Calendar.MONTH] + 1


        if (requireView().findViewById<ImageButton>(R.id.ib_prev).visibility == View.VISIBLE && currentMonth == todayMonth) {
            requireView().findViewById<ImageButton>(R.id.ib_prev).visibility = View.GONE
        }
    }


    /**
     * Example: /a/b/photo.png gives /a/b/photo. With no dot in the file name but one in a folder,
     * /a.b/photo gives /a.
     */
    private fun stripExtension(str: String?): String? {
        // Handle null case specially.
        if (str == null) return null

        // Get position of last '.'.
        val pos = str.lastIndexOf(".")

        // If there wasn't any '.' just return the string as is.
        if (pos == -1) return str

        // Otherwise return the string, up to the dot.
        return str.substring(0, pos)
    }

    /**
     * Without camera permission this only requests it, and onRequestPermissionsResult calls back
     * here with the stored attachmentType. With permission, it creates the target file, grants
     * read and write on its Uri, and starts the camera with request code 0.
     */
    private fun startCamera(context: Context, attachmentType: String) {

        this.attachmentType = attachmentType
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(cameraPermissions, cameraRequestCode)
        } else {
            val intentCamera: Intent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Lists every app that can take the capture intent, so each one can be granted access
            // to the file's Uri.
            val inf: MutableList<ResolveInfo> =
                context.getPackageManager()
                    .queryIntentActivities(
                        intentCamera,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
            val photoFile = createImageFile(context, attachmentType)
            // Continue only if the File was successfully created
            if (photoFile != null) {
                photoUri =
                    FileProvider.getUriForFile(
                        context,
                        context.applicationContext.packageName + ".provider",
                        photoFile
                    )

                // The camera app writes into this app's FileProvider Uri, which it cannot do
                // without this grant.
                for (resolveInfo in inf) {
                    val packageName: String = resolveInfo.activityInfo.packageName
                    context.grantUriPermission(
                        packageName,
                        photoUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                // If no camera app resolves, nothing starts and no message is shown.
                if (intentCamera.resolveActivity(context.getPackageManager()) != null) {
                    //putting uri of image to be taken into intent extra
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    //start camera a intent to take picture and return control to the calling application
                    startActivityForResult(intentCamera, 0)
                }
            } else Toast.makeText(
                context,
                "Error on taking a photo, please try again.",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }


    /**
     * Opens a 24-hour picker that starts at the current time. setCancelable(false) blocks back and
     * outside taps, and the chosen time reaches tv through TimeSlotPickerListener.
     */
    private fun showTimePicker(tv: TextView) {
        val c = context
        if (c != null) {
            val calendar = Calendar.getInstance()
            val hourOfDay = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]

            val timePickerListener = TimeSlotPickerListener(calendar, tv)

            val timePickerDialog = TimePickerDialog(
                c,
                android.R.style.Theme_Holo_Light_Dialog,
                timePickerListener,
                hourOfDay,
                minute,
                true
            )
            timePickerDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            timePickerDialog.setTitle("Select time: ")
            timePickerDialog.setCancelable(false)
            timePickerDialog.show()
        }
    }

    /**
     * Opens an image picker with request code 1. attachmentType is stored first because the result
     * carries only the request code.
     */
    @SuppressLint("IntentReset")
    private fun pickImage(attachmentType: String) {
        this.attachmentType = attachmentType
        val galleryIntent =
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
        galleryIntent.setType("image/*")
        // request code 1: picked from gallery
        startActivityForResult(galleryIntent, 1)
    }


    /**
     * Each row's TextView handles the choice itself, which is why the dialog builder passes a null
     * listener.
     */
    inner class CountryAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return countryNames!!.size
        }

        override fun getItem(position: Int): Any {
            return countryNames!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView: View? = convertView
            if (convertView == null) {
                convertView =
                    LayoutInflater.from(parent.context).inflate(R.layout.custom_dialog_filter, null)
            }
            // A reused row gets this position's country and tap.
            val tv: TextView = convertView!!.findViewById(R.id.txt_filter)
            tv.text = countryNames!![position]
            // A tap fills the destination field, restores its underline background and closes the
            // dialog.
            tv.setOnClickListener {
                this@ARTPersonalDetailsFragment.view?.findViewById<EditText>(R.id.tv_destination_val)
                    ?.setText(countryNames!![position])
                this@ARTPersonalDetailsFragment.view?.findViewById<EditText>(R.id.tv_destination_val)
                    ?.setBackgroundResource(R.drawable.bg_edittext_underline)
                this@CountryAdapter.notifyDataSetChanged()
                alertDialog?.cancel()
            }
            return convertView
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes also appear in CountryAdapter.
     */
    fun getCountryNames(): ArrayList<String> {
        return countryNames
    }


    /**
     * Request code 0 is the camera shot at cameraImagePath and 1 is a gallery pick. Each is
     * downscaled through compressImage, checked for type and size, then added as an ARTAttachment
     * to the list chosen by attachmentType.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraImagePath.isNotEmpty() && context != null) {
                    // photoUri is where the camera wrote, and cameraImagePath is returned
                    // unchanged if no scaled copy is made.
                    val pathTmpImageFileName = this.compressImage(cameraImagePath,photoUri)
                    val file2 = File(pathTmpImageFileName)
                    val compressedUri = Uri.fromFile(file2)
                    val size = file2.length()


                    // An empty file is dropped without any message.
                    if (size > 0) {
                        // validate file type
                        val path: String = file2.getAbsolutePath()

                        // The path checked is the compressed one, and compressImage always names
                        // its copies .jpg.
                        if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg")) {
                            // are allowed

                        } else {
                            Toast.makeText(
                                activity,
                                languageModel.alerts.invalidFileType,
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        val imgSize = 2 //Size limit on uploaded imgs
                        // The size limit applies to the compressed file, not the original shot.
                        val isPermitted = AppUtils.isWithinSize(size, imgSize.toLong())
                        if (isPermitted) {

                            // Any attachmentType other than ITINERARY goes to the passport list.
                            if (attachmentType == "ITINERARY") {
                                val attachment = ARTAttachment()
                                attachment.setFilePath(
                                    FileUtils.getPath(
                                        context,
                                        compressedUri
                                    )
                                )
                                // The name is whatever follows the last "/" in the Uri string, for
                                // example photo.jpg for a Uri ending in /myTmpDir/photo.jpg.
                                attachment.setFileName(
                                    compressedUri.toString()
                                        .substring(compressedUri.toString().lastIndexOf("/") + 1)
                                )
                                val fileSize: String =
                                    AppUtils.formatFileSize(file2.length())
                                attachment.setFileSize(fileSize)
                                attachment.setFileType(
                                    AppUtils.getFileExtension(file2.getAbsolutePath())
                                )
                                attachment.fileUri = compressedUri
                                // The list view is made visible on its first attachment.
                                if (requireView().findViewById<RecyclerView>(R.id.rv_photo_itinerary).visibility == View.GONE) {
                                    requireView().findViewById<RecyclerView>(R.id.rv_photo_itinerary).visibility =
                                        View.VISIBLE
                                }
                                itineraryAttachments.add(attachment)
                                itineraryAdapter!!.notifyDataSetChanged()
                            } else {
                                val attachment = ARTAttachment()
                                attachment.setFilePath(
                                    FileUtils.getPath(
                                        context,
                                        compressedUri
                                    )
                                )
                                attachment.setFileName(
                                    compressedUri.toString()
                                        .substring(compressedUri.toString().lastIndexOf("/") + 1)
                                )
                                val fileSize: String =
                                    AppUtils.formatFileSize(file2.length())
                                attachment.setFileSize(fileSize)
                                attachment.setFileType(
                                    AppUtils.getFileExtension(file2.getAbsolutePath())
                                )
                                attachment.fileUri = compressedUri
                                // Same reveal-on-first-add step for the passport list.
                                if (requireView().findViewById<RecyclerView>(R.id.rv_photo_passport).visibility == View.GONE) {
                                    requireView().findViewById<RecyclerView>(R.id.rv_photo_passport).visibility =
                                        View.VISIBLE
                                }
                                passportAttachments.add(attachment)
                                passportAdapter!!.notifyDataSetChanged()
                            }


                        } else {
                            Toast.makeText(
                                context,
                                languageModel.alerts.fileSizeLimit,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    //getting the image Uri
                    val selectedFileUri = data.data
                    // retrieving file path
                    val file =
                        FileUtils.getFile(context, selectedFileUri)

                    val imgFile: File? = file
                    // A file that cannot be resolved, or one that is empty, is ignored without any
                    // message.
                    if (imgFile != null && imgFile.length() > 0) {
                        val path = FileUtils.getPath(
                            context,
                            selectedFileUri
                        )
                        val imgName = FileUtils.getFile(
                            context,
                            selectedFileUri
                        ).name
                        // The type check below uses the original file's name, while the size check
                        // uses the compressed copy.
                        val fileExtension = imgName!!.substring(
                            imgName.lastIndexOf(".") +
                                    1
                        ).uppercase(Locale.getDefault())
                        val fileSizeBytes = file.length()
                        val imgSize = AppUtils.formatFileSize(fileSizeBytes)
                        // If the image fits within 800x800 or decoding fails, the original file's
                        // path comes back, and that file is what gets attached.
                        val pathTmpImageFileName =
                            this.compressImage(
                                path,
                                selectedFileUri
                            )

                        val myFile = File(pathTmpImageFileName)
                        val selectedUri = Uri.fromFile(myFile)
                        //check if its jpeg, png or pdf
                        if (imgName.endsWith(".jpg") || imgName.endsWith(".png") || imgName.endsWith(
                                ".pdf"
                            ) || imgName.endsWith(".jpeg")
                        ) {
                            // The size limit is applied to whichever file will actually be
                            // uploaded.
                            val isPermitted = AppUtils.isWithinSize(
                                myFile.length(),
                                2
                            )

                            if (isPermitted) {

                                // Routing and list handling match the camera branch above.
                                if (attachmentType == "ITINERARY") {
                                    val attachment = ARTAttachment()
                                    attachment.setFilePath(
                                        FileUtils.getPath(
                                            context,
                                            selectedUri
                                        )
                                    )
                                    attachment.setFileName(
                                        selectedUri.toString()
                                            .substring(
                                                selectedUri.toString().lastIndexOf("/") + 1
                                            )
                                    )
                                    val fileSize: String =
                                        AppUtils.formatFileSize(myFile.length())
                                    attachment.setFileSize(fileSize)
                                    attachment.setFileType(
                                        AppUtils.getFileExtension(
                                            myFile.getAbsolutePath()
                                        )
                                    )
                                    attachment.fileUri =
                                        selectedUri
                                    if (requireView().findViewById<RecyclerView>(R.id.rv_photo_itinerary).visibility == View.GONE) {
                                        requireView().findViewById<RecyclerView>(R.id.rv_photo_itinerary).visibility =
                                            View.VISIBLE
                                    }
                                    itineraryAttachments.add(attachment)
                                    itineraryAdapter!!.notifyDataSetChanged()
                                } else {
                                    val attachment = ARTAttachment()
                                    attachment.setFilePath(
                                        FileUtils.getPath(
                                            context,
                                            selectedUri
                                        )
                                    )
                                    attachment.setFileName(
                                        selectedUri.toString()
                                            .substring(
                                                selectedUri.toString().lastIndexOf("/") + 1
                                            )
                                    )
                                    val fileSize: String =
                                        AppUtils.formatFileSize(myFile.length())
                                    attachment.setFileSize(fileSize)
                                    attachment.setFileType(
                                        AppUtils.getFileExtension(
                                            myFile.getAbsolutePath()
                                        )
                                    )
                                    attachment.fileUri =
                                        selectedUri
                                    if (requireView().findViewById<RecyclerView>(R.id.rv_photo_passport).visibility == View.GONE) {
                                        requireView().findViewById<RecyclerView>(R.id.rv_photo_passport).visibility =
                                            View.VISIBLE
                                    }
                                    passportAttachments.add(attachment)
                                    passportAdapter!!.notifyDataSetChanged()
                                }

                            } else {
                                //exceed size limit of 2mb
                                Toast.makeText(
                                    context,
                                    languageModel.alerts.fileSizeLimit,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                languageModel.alerts.invalidFileType,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Dispatches every click registered in setupClickListeners by view id.
        val id = v?.id
        when(id){
             // Pops the topmost back-stack entry, the same as the back-press callback set in
             // initViews.
             R.id.imgBackSA  -> {
                 if (activity != null) {
                     activity?.supportFragmentManager?.let {
                         val firstFragmentEntry = it.getBackStackEntryAt(it.getBackStackEntryCount() - 1)
                         // 1: pop inclusive
                         it.popBackStack(firstFragmentEntry.id, 1)
                     }
                 }
             }
            R.id.fm_next -> {
               // The values are read here for the upload, and isFormValid reads the same three
               // fields again.
               val destination= requireView().findViewById<EditText>(R.id.tv_destination_val).text.toString()
               val date = requireView().findViewById<CustomTextView>(R.id.tv_date_val).text.toString()
               val time = requireView().findViewById<CustomTextView>(R.id.tv_time_val).text.toString()

                if (isFormValid()) {
                    submitForm(destination,date,time,itineraryAttachments,passportAttachments)
                } else {
                    AppUtils.showErrorDialog(context, "", "Please fill up all the required fields.", languageModel.customTranslation.ok, null)
                }
            }
            // Toggles the calendar panel. rl_country is enabled only while the panel is open.
            R.id.iv_expand_arrow, R.id.cv_pdt ->  if (requireView().findViewById<RelativeLayout>(R.id.rl_calendar).visibility == View.VISIBLE) {
                rotateArrowUp()
                requireView().findViewById<RelativeLayout>(R.id.rl_country).isEnabled = false
                requireView().findViewById<RelativeLayout>(R.id.rl_calendar).visibility = View.GONE
            } else {
                rotateArrowDown()
                requireView().findViewById<RelativeLayout>(R.id.rl_country).isEnabled = true
                requireView().findViewById<RelativeLayout>(R.id.rl_calendar).visibility =
                    View.VISIBLE
            }
            R.id.ln_destination, R.id.rl_country -> {
                context?.let {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(it)
                    builder.setAdapter(CountryAdapter(), null)
                    // Kept in alertDialog so that CountryAdapter can close it after a choice.
                    alertDialog = builder.show()
                }
            }
            R.id.ib_prev -> showPreviousMonth()
            R.id.Ib_next -> showNextMonth()
            R.id.rl_time_slots -> showTimePicker(requireView().findViewById(R.id.txt_time_slots))
            // Converts selectedDate from yyyy-MM-dd to EEE dd MMM yyyy for the date field and
            // copies the time picker's text into the time field.
            R.id.btnSelect -> {
                requireView().findViewById<CustomTextView>(R.id.tv_date_val).text =
                    AppUtils.convertDateFormat(
                        selectedDate,
                        "yyyy-MM-dd",
                        "EEE dd MMM yyyy"
                    )

                requireView().findViewById<CustomTextView>(R.id.tv_time_val).text =
                    requireView().findViewById<TextView>(R.id.txt_time_slots).text.toString()
                // A simulated tap on cv_pdt, which goes through the same panel toggle as a real
                // tap.
                requireView().findViewById<CardView>(R.id.cv_pdt).callOnClick()
            }

            R.id.btn_upload_itinerary -> {
                pickImage("ITINERARY")
            }
            R.id.btn_takephoto_itinerary -> {
                // The limit of 10 applies to each list separately and is checked before the camera
                // opens.
                if (activity!=null && itineraryAttachments.size <10) {
                    activity?.let {
                        startCamera(it, "ITINERARY")
                    }
                   }else{
                    context?.let {
                        val builder =
                            androidx.appcompat.app.AlertDialog.Builder(it)
                        builder.setTitle("Alert")
                        builder.setCancelable(false)
                        builder.setMessage("A maximum 10 photos are allowed in one submission.")
                        builder.setPositiveButton(
                            "OK",
                            ItineraryLimitDismissListener
                        )
                        builder.show()
                    }
                }
            }
            R.id.btn_upload_passport -> {
                pickImage("PASSPORT")
            }
            R.id.btn_takephoto_passport -> {
                // Same 10-photo check as the itinerary camera button, counted on the passport
                // list.
                if (activity!=null && passportAttachments.size <10) {
                    activity?.let {
                        startCamera(it, "PASSPORT")
                    }
                }else{
                    context?.let {
                        val builder =
                            androidx.appcompat.app.AlertDialog.Builder(it)
                        builder.setTitle("Alert")
                        builder.setCancelable(false)
                        builder.setMessage("A maximum 10 photos are allowed in one submission.")
                        builder.setPositiveButton(
                            "OK",
                            PassportLimitDismissListener
                        )
                        builder.show()
                    }
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_art_personal_details, container, false)
    }


    /**
     * On a grant, startCamera is retried with the attachmentType saved before the request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == cameraRequestCode) {
            // Check if the permission was granted
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activity?.let { startCamera(it, this.attachmentType!!) }

            } else {
                AppUtils.showCustomNoticeDialog(
                    context,
                    "Warning", "Camera permission is required.", "Ok"
                )
            }
        } else {
            // Handle other permission requests if necessary
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * initViews runs here, once the view exists, because it relies on requireView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
