/*
 * Collects images and PDFs for an ART appointment and uploads them in a single multipart request.
 * Two parallel lists, selectedUris and selectedFiles, hold each chosen item at the same index.
 * They are seeded from the arguments, grow in onActivityResult for gallery (request 0), document
 * (1) and camera (imagePickerRequestCode) results, and shrink through the per-item remove buttons
 * or clearSelections. After every change renderSelectedFiles rebuilds the whole list view from
 * them. uploadFiles sends all the files with the appointment id and, after a successful response,
 * pops the newest back-stack entry.
 */
package com.cyvevia.medihub.View.Fragment.art

import android.app.Activity.RESULT_OK
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.JsonObject
import com.cyvevia.medihub.R
import com.cyvevia.medihub.Utils.AppUtils
import com.cyvevia.medihub.Utils.FileUtils
import com.cyvevia.medihub.Utils.PrefUtils
import com.cyvevia.medihub.api.ApiClients
import com.cyvevia.medihub.api.MediHubApiService
import com.squareup.picasso.Picasso
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.File
import java.util.Locale

class ArtPersonalRecordFragment : Fragment() {

    private var progressDialog: ProgressDialog? = null
    private var appointmentId = ""
    /**
     * Kept index-aligned with selectedFiles: every add and remove touches both lists, and
     * renderSelectedFiles reads selectedUris[i] for each index of selectedFiles, so this list must
     * be at least as long.
     */
    val selectedUris = ArrayList<Uri>()
    val selectedFiles = ArrayList<File>()
    private val fileNames = ArrayList<String>()
    /**
     * Camera request code; it differs from 0 and 1, which showSourceDialog uses for gallery and
     * document picks, so onActivityResult can tell the three results apart.
     */
    private val imagePickerRequestCode = 103


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_art_personal_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {

        arguments?.let {
            // Items chosen earlier can arrive through the arguments and are appended before any
            // new picks, keeping the URI and file lists paired in order.
            val pUris = it.getParcelableArrayList<Uri>("mUriList")
            if (pUris != null) {
                selectedUris.addAll(pUris)
            }
            val pFiles =  it.getSerializable("mFileList")
            if (pFiles != null) {
                // The serialized value is cast to ArrayList<File>; a value of any other type
                // throws ClassCastException here.
                selectedFiles.addAll(pFiles as ArrayList<File>)
            }
            // Rows are drawn only when both lists have entries; otherwise the container stays as
            // inflated.
            if (selectedUris.size > 0 && selectedFiles.size > 0) {
                renderSelectedFiles()
            }

            // When arguments exist, appointment_id must be among them, since !! throws otherwise;
            // this id is sent with every upload.
            appointmentId = it.getString("appointment_id")!!
            Timber.d("JordanAppointID : %s", appointmentId)
            requireView().findViewById<TextView>(R.id.tvArtDateTime).text = it.getString("dateandtime")
        }

        requireView().findViewById<View>(R.id.tvUploadArtImage).setOnClickListener { uploadFiles() }
        requireView().findViewById<View>(R.id.deleteAll).setOnClickListener { clearSelections() }
        requireView().findViewById<View>(R.id.tvFromCamera).setOnClickListener {
            // Crop, camera-only capture, compress(1024) and a 1080x1080 size cap; the result comes
            // back to onActivityResult under imagePickerRequestCode.
            ImagePicker.with(this).apply {
                crop()
                cameraOnly()
                compress(1024)
                maxResultSize(1080, 1080)
            }.start(imagePickerRequestCode)
        }
        requireView().findViewById<View>(R.id.tvFromGallery).setOnClickListener { showSourceDialog() }
        requireView().findViewById<View>(R.id.imgBackSA).setOnClickListener {
            val fragMan = activity?.supportFragmentManager
            if (fragMan != null) {
                // pop the top back stack entry, inclusive
                val first = fragMan.getBackStackEntryAt(fragMan.backStackEntryCount - 1)
                fragMan.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }


    private fun renderSelectedFiles() {
        // Removing the old rows first makes each call a full rebuild, so calling it after every
        // change never duplicates rows.
        if (view?.findViewById<ViewGroup>(R.id.arTRECFiles) != null) {
            requireView().findViewById<ViewGroup>(R.id.arTRECFiles).removeAllViews()
        }
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in 0 until selectedFiles.size) {
            val view = inflater.inflate(R.layout.media_view, null)
            val uploadimage1 = view.findViewById<ImageView>(R.id.iv_uplaodedpicture)
            val iv_removemedia = view.findViewById<ImageView>(R.id.iv_removemedia)
            val tv_file_name = view.findViewById<TextView>(R.id.tv_filename)

            if (selectedUris[i] != null) {
                Timber.d("mUriList %s", selectedUris[i].toString())
            }
            try {
                if (selectedFiles[i].name != null) {
                    tv_file_name.text = selectedFiles[i].name
                }
            } catch (e: Exception) {
            }

            // Each row's listener captures its own index i. Because removal triggers a full
            // rebuild, the rows after it get fresh indices: removing index 0 of three items
            // redraws the former items 1 and 2 as 0 and 1.
            iv_removemedia.setOnClickListener {
                selectedUris.removeAt(i)
                selectedFiles.removeAt(i)
                renderSelectedFiles()
            }

            val fileName = selectedFiles[i].toString()
            // Searches the whole path string for "pdf", e.g. /docs/report.pdf gets the PDF icon;
            // any other file is loaded by Picasso from the URI at the same index, with a
            // transparent placeholder.
            if (fileName.contains("pdf")) {
                uploadimage1.setImageDrawable(resources.getDrawable(R.drawable.ic_pdf))
            } else {
                val picBuilder = Picasso.get().load(selectedUris[i])
                picBuilder.placeholder(R.color.transparent)
                picBuilder.into(uploadimage1)
            }
            requireView().findViewById<ViewGroup>(R.id.arTRECFiles).addView(view)
        }
    }

    /**
     * Empties all three lists, then re-renders; with empty lists the rebuild leaves the container
     * with no rows.
     */
    fun clearSelections() {
        if (selectedUris.size > 0)  selectedUris.clear()
        if (selectedFiles.size > 0) selectedFiles.clear()
        if (fileNames.size > 0)     fileNames.clear()
        renderSelectedFiles()
    }

    /**
     * Builds one multipart part per selected file, sends them with the appointment id and the
     * stored key and account token, and keeps the progress dialog up until either callback runs.
     * With no files selected the request still goes out with an empty parts array.
     */
    fun uploadFiles() {
        val biAppointmentId = ApiClients.createJsonBody(appointmentId)
        val filesParts = arrayOfNulls<MultipartBody.Part>(selectedFiles.size)
        for (i in selectedFiles.indices) {
            val requestBody = RequestBody.create(MediaType.parse("image/*"), selectedFiles[i])
            filesParts[i] = MultipartBody.Part.createFormData("images", selectedFiles[i].name, requestBody)
        }

        // The dialog is created once and reused for later uploads; both callbacks dismiss it.
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(activity)
        progressDialog?.show()
        val apiService = ApiClients.getApiV2Client().create(MediHubApiService::class.java)
        val call = apiService.uploadImage(
            PrefUtils.getString(requireContext(), "LIVEFULLER_KEY"),
            "YOUR_CLIENT_ID",
            PrefUtils.getPreference(activity, "accountToken"),
            biAppointmentId, filesParts
        )

        call.enqueue(object : Callback<JsonObject?> {
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                progressDialog?.dismiss()
                val errorMessage = t.message
                Timber.d(t.toString())
                // context?.let skips the toast when the fragment is no longer attached.
                context?.let { Toast.makeText(it, "" + t.toString(), Toast.LENGTH_SHORT).show() }
                t.printStackTrace()
            }

            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                progressDialog?.dismiss()
                // Only a successful (2xx) response leaves the screen; any other response just
                // closes the dialog and keeps the selections.
                if (response.isSuccessful) {
                    val fragMan = activity?.supportFragmentManager
                    if (fragMan != null) {
                        // pop the top back stack entry, inclusive
                        val first = fragMan.getBackStackEntryAt(fragMan.backStackEntryCount - 1)
                        fragMan.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
        })
    }

    /**
     * Each branch that accepts a pick appends the URI and its resolved File at the same index and
     * then re-renders, which keeps the two lists paired.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        /** Choose from gallery **/
        if (requestCode == 0) {

            if (resultCode == RESULT_OK) {
                try {
                    // A null Intent or URI throws here; the catch below reports any failure in
                    // this branch as a toast instead.
                    val uri = data!!.data
                    val fileNew = FileUtils.getFile(
                        requireContext(),  //Context
                        uri
                    )
                    val cursor = FileUtils.getPath(requireContext(), uri)
                    val photoNewImage = FileUtils.getFile(
                        requireContext(),  //Context
                        uri
                    ).name
                    // Takes the text after the first dot and upper-cases it, e.g. photo.2.jpg
                    // gives 2.JPG.
                    val fileExtension =
                        photoNewImage.substring(photoNewImage.indexOf(".") + 1).uppercase(Locale.getDefault())

                    val size = fileNew.length()
                    val finalImageSize = AppUtils.formatFileSize(size)
                    selectedUris.add(uri!!)
                    selectedFiles.add(fileNew)
                    renderSelectedFiles()

                } catch (e: Exception) {
                    Toast.makeText(requireContext(), "" + e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }

        /** Choose from Document **/
        else if (requestCode == 1) {

            // Handles a PDF picked through ACTION_OPEN_DOCUMENT in the same way as the gallery
            // branch, but with no try/catch around it.
            if (resultCode == RESULT_OK) {
                val uri = data!!.data
                val fileNew = FileUtils.getFile(
                    requireContext(),  //Context
                    uri
                )
                val cursor = FileUtils.getPath(requireContext(), uri)
                val photoNewImage = FileUtils.getFile(
                    requireContext(),  //Context
                    uri
                ).name
                val fileExtension =
                    photoNewImage.substring((photoNewImage.indexOf(".") + 1)).uppercase(Locale.getDefault())

                val size = fileNew.length()
                val finalImageSize = AppUtils.formatFileSize(size)
                selectedUris.add(uri!!)
                selectedFiles.add(fileNew)
                renderSelectedFiles()
            }
        }

        /** Camera  **/
        else if (requestCode == imagePickerRequestCode) {
            if (resultCode == RESULT_OK) {
                // The picker returns a URI whose path names a local file; that path becomes the
                // File, and Uri.fromFile rebuilds a file URI from it for display.
                val fileUri = data!!.data!!
                val myFile = File(fileUri.path!!)
                val uri = Uri.fromFile(myFile)
                selectedUris.add(uri)
                selectedFiles.add(myFile)
                renderSelectedFiles()
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                Toast.makeText(activity, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "Task Cancelled", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showSourceDialog() {

        val builder = AlertDialog.Builder(requireContext())
        // lateinit lets the item handler refer to the dialog that builder.show() returns only
        // afterwards; items can be tapped only after that assignment.
        lateinit var dialog: AlertDialog
        builder.setTitle("Choose Direction")
        builder.setItems(arrayOf("Choose from Library", "Document", "Cancel")) { dialog1, which ->
            if (which == 0) {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                intent.type = "image/*"
                // Request code 0 sends the picked image to the gallery branch of onActivityResult.
                startActivityForResult(intent, 0)
                dialog.dismiss()
            } else if (which == 1) {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "application/pdf"
                // Request code 1 sends the picked PDF to the document branch of onActivityResult.
                startActivityForResult(intent, 1)
                dialog.dismiss()
            } else if (which == 2) {
                dialog.dismiss()
            }
        }
        dialog = builder.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
