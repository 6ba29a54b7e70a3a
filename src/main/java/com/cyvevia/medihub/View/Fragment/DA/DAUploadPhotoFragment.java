/*
 * Runs the registration step where the user picks a gallery image or takes a camera photo, marks
 * it as NRIC or passport, and moves on to DAIdentificationFragment. A chosen or captured image
 * goes through compressImage, is shown in post_image and is kept as photoItem; a delete through
 * DADeleteConfirmDialog clears it. Results come back through onActivityResult with request code 5
 * for the gallery, 6 for the camera and 7 for the delete dialog. The argument keys sent forward,
 * imgType and attachItem, are also read back in onCreateView and onViewCreated to restore an
 * earlier choice.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Dialogs.DADeleteConfirmDialog;
import com.cyvevia.medihub.Model.DA.DAPhotoItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.BitmapScaler;
import com.cyvevia.medihub.Utils.FileUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DAUploadPhotoFragment extends Fragment {

    @BindView(R.id.txt_powered_by) TextView txt_powered_by;
    @BindView(R.id.txt_copyright) TextView txt_copyright;

    @BindView(R.id.imgBackS2) ImageView imgBackS2;
    @BindView(R.id.tvTitleStep2) TextView tvTitleStep2;
    @BindView(R.id.rv_uploaded) RelativeLayout rv_uploaded;
    @BindView(R.id.rl_upload_photo) RelativeLayout rl_upload_photo;
    @BindView(R.id.rl_take_photo) RelativeLayout rl_take_photo;
    @BindView(R.id.post_image) ImageView post_image;
    @BindView(R.id.post_delete) ImageView post_delete;
    @BindView(R.id.radioImgType) RadioGroup radioImgType;
    @BindView(R.id.rIC) RadioButton rIC;
    @BindView(R.id.rPassport) RadioButton rPassport;
    @BindView(R.id.btn_next) TextView btn_next;
    @BindView(R.id.progressbar2) ProgressBar progressbar2;

    /**
     * FileProvider content URI of the camera output file; compressImage decodes the captured image
     * from it.
     */
    Uri photoUri;
    /**
     * Holds "NRIC", "Passport", or "" when no type has been picked.
     */
    String imgType = "";
    boolean typeChosen = false;
    /**
     * JSON of a DAPhotoItem taken from the arguments; it is turned back into photoItem in
     * onViewCreated.
     */
    String attachItemJson = "";
    private DAPhotoItem photoItem;
    private View backButton;
    /**
     * Absolute path of the latest camera file, set by createImageFile; the camera result is only
     * accepted if this file is not empty.
     */
    private String photoPath = "";
    private LanguageRetunObj languageObj;
    /**
     * Size bounds in pixels used both when decoding and when downscaling in compressImage.
     */
    int maxWidth = 800;
    int maxHeight = 800;

    /**
     * Pops the back stack by the id of its newest entry, so there must be at least one entry or
     * getBackStackEntryAt(-1) throws.
     */
    private void goBack() {
        FragmentManager fm = getFragmentManager();
        int entryId = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId();
        fm.popBackStack(entryId, 1);
    }

    /**
     * Adds the next fragment over this one and hides this one instead of replacing it, so this
     * view and its state survive and reappear on back.
     */
    private void replaceFragment(Fragment fragment, Bundle args) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (args != null) fragment.setArguments(args);
        transaction.add(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DAUploadPhotoFragment.class.getName());
        transaction.commit();
    }

    /**
     * Reads the state of both buttons rather than the button that fired, so one listener class
     * serves both; if neither is checked, imgType is left as it was.
     */
    class CheckedChangeListener implements RadioButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton m, boolean ischeck) {
            if (rIC.isChecked()) {
                imgType = "NRIC";
                typeChosen = true;
            } else if (rPassport.isChecked()) {
                imgType = "Passport";
                typeChosen = true;
            }

        }

    }

    private void onClick() {
        imgBackS2.setOnClickListener(v -> onBackClick(v));
        rl_upload_photo.setOnClickListener(v -> pickImage(v));
        rl_take_photo.setOnClickListener(v -> takePhoto(v));
        post_delete.setOnClickListener(v -> confirmDelete(v));
        btn_next.setOnClickListener(v -> onNextClick(v));
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void pickImage(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Request code 5 tells onActivityResult that the result is a gallery pick.
        startActivityForResult(intent, 5);
    }

    private void takePhoto(View v) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lists every activity that can take a picture, so each can be given read and write access
        // to the output URI below.
        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
        File imageFile = createImageFile(getActivity());
        // If the file cannot be created, no camera is launched.
        if (imageFile == null) {
            return;
        }
        // The authority is the package name plus ".provider"; FileProvider needs this to match a
        // declared provider.
        photoUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", imageFile);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The camera opens only if some activity resolves the intent; photoUri and the empty file
        // are set either way.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, 6);
        }
    }

    private void confirmDelete(View v) {
        DADeleteConfirmDialog dialog = DADeleteConfirmDialog.newInstance();
        // Request code 7 routes the dialog's result back to this fragment's onActivityResult.
        dialog.setTargetFragment(this, 7);
        dialog.show(getFragmentManager(), DADeleteConfirmDialog.TAG);
    }

    /**
     * Builds a result Intent carrying the boolean extra "isDeleted".
     */
    public static Intent createDeleteResult(boolean isDelete) {
        final Intent result = new Intent();
        result.putExtra("isDeleted", isDelete);
        return result;
    }

    private void onNextClick(View v) {
        if (photoItem == null) {
            AppUtils.showErrorDialog(getContext(), "Error", "Photo is required",  languageObj.getCustomTranslation().getOk(), null);
            return;
        }
        // Fallback for when the listener never fired: the radio state is read directly, and if
        // neither button is checked imgType keeps its earlier value, possibly "".
        if(!typeChosen){
            if (rIC.isChecked()) {
                imgType = "NRIC";
            } else if (rPassport.isChecked()) {
                imgType = "Passport";
            }

        }

        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString("imgType", imgType);
        // The photo item travels as JSON under "attachItem", the same key this fragment reads on
        // creation.
        bundle.putString("attachItem", gson.toJson(photoItem));
        timber.log.Timber.d("attachItem %s", gson.toJson(photoItem));
        replaceFragment(new DAIdentificationFragment(), bundle);
    }

    private File createImageFile(Context cxt) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        // File.createTempFile adds its own random digits between this prefix and ".jpg", so
        // repeated shots in the same second get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific external pictures folder with a "medihub" subfolder; mkdirs leaves an
        // existing folder as it is.
        File storageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "medihub");
        storageDir.mkdirs();
        try {
            File file = File.createTempFile(imageFileName, ".jpg",  storageDir);
            photoPath = file.getAbsolutePath();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null return makes takePhoto stop without launching the camera.
        return  null;
    }


    // Writes a downscaled PNG copy of images larger than 800px and returns its path
    private String compressImage(String imagePath, Uri photoUri) {
        String filePath = null;
        Bitmap bitmapHolder = null;
        try {
            // First decode into the 800 by 800 bounds in CROP mode; the size check below works on
            // this decoded bitmap, not on the source file.
            bitmapHolder = BitmapScaler.decodeScaledBitmap(photoUri, maxWidth, maxHeight, BitmapScaler.ResizeMode.CROP, getContext());
            int actualHeight = bitmapHolder.getHeight();
            int actualWidth = bitmapHolder.getWidth();
            // Only a decoded bitmap still wider or taller than 800 gets a FIT-scaled copy written;
            // otherwise the original path is returned unchanged.
            if (actualWidth > 800 || actualHeight > 800) {
                Bitmap scaledBitmap = BitmapScaler.scaleBitmap(bitmapHolder, maxWidth, maxHeight, BitmapScaler.ResizeMode.FIT);
                File dir = new File(getContext().getFilesDir() + "/myTmpDir");

                if (!dir.exists()) {
                    dir.mkdir();
                }

                // Example: "/x/JPEG_a_1.jpg" becomes "JPEG_a_1.jpg_compress.png" inside
                // filesDir/myTmpDir.
                int index = imagePath.lastIndexOf("/");
                String imgFilePath = imagePath.substring(index + 1);
                imgFilePath = imgFilePath + "_compress.png";

                File fileNew = new File(dir.getAbsolutePath(), imgFilePath);
                filePath = fileNew.getAbsolutePath();
                try (FileOutputStream out = new FileOutputStream(fileNew)) {
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A failed write leaves filePath null, so the method falls back to the
                    // original path below.
                    filePath = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    filePath = null;
                }

                scaledBitmap.recycle();
            } else {
                bitmapHolder.recycle();
                return imagePath;
            }
        } catch (Throwable e) {

        }
        // filePath is null here after a failed write or after the catch above swallowed an error
        // such as a failed decode; the caller then gets the original path.
        if (filePath == null) return imagePath;
        return filePath;
    }

    private void loadLanguage() {
        String LanguagePrefKey = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int rawId = R.raw.lang_en;
        if(LanguagePrefKey.equals("CN")) {
            rawId  = R.raw.lang_cn;
        }
        String languageString = StreamUtils.readStreamToString(getResources().openRawResource(rawId));
        Gson gson = new Gson();
        languageObj = gson.fromJson(languageString, LanguageRetunObj.class);
        txt_copyright.setText(languageObj.getFooter().getCopyright());
        Context context = getContext();
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_register_step2, container, false);
        ButterKnife.bind(this, view);

        loadLanguage();

        // Restores an earlier type choice and photo item from the arguments; missing keys keep the
        // "" defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("imgType") != null)
                imgType = bundle.getString("imgType");
            if (bundle.getString("attachItem") != null)
                attachItemJson = bundle.getString("attachItem");
        }

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backButton = MainActivity.instance.findViewById(R.id.img_back);

        hideNavigation();
        // Tints the step progress bar with the main text colour.
        progressbar2.getProgressDrawable().setColorFilter(
                this.getResources().getColor(R.color.lf_main_text), PorterDuff.Mode.SRC_IN);

        onClick();

        return view;
    }

    void hideNavigation() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (backButton != null) backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuilds photoItem from the argument JSON and shows its preview from the stored URI
        // string.
        if (attachItemJson != null && !attachItemJson.equals("")) {
            Gson gson = new Gson();
            photoItem = gson.fromJson(attachItemJson, DAPhotoItem.class);
            rv_uploaded.setVisibility(View.VISIBLE);
            post_image.setImageURI(Uri.parse(photoItem.getFilePath()));
        }

        // Any non-empty imgType sets typeChosen, even a value other than "NRIC" or "Passport" that
        // checks no button.
        if (imgType != null && !imgType.equals("")) {
            if(imgType.equals("NRIC")){
                rIC.setChecked(true);
            }else if(imgType.equals("Passport")){
                rPassport.setChecked(true);
            }
            typeChosen = true;
        }

        // The listeners are attached after the restore above, so the setChecked calls there do not
        // pass through them.
        rIC.setOnCheckedChangeListener(new CheckedChangeListener());
        rPassport.setOnCheckedChangeListener(new CheckedChangeListener());
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            // A cancelled gallery pick gives null data and changes nothing.
            if (data == null) return;
            Uri uri = data.getData();
            File file = FileUtils.getFile(getContext(), uri);
            // A file that cannot be resolved or is empty is ignored, and any earlier photoItem is
            // kept.
            if(file != null && file.length() > 0) {
                String realPath = FileUtils.getPath(getContext(), uri);
                String displayName = FileUtils.getFile(getContext(), uri).getName();
                String filePath1 = compressImage(realPath, uri);
                Uri cUri = Uri.fromFile(new File(filePath1));
                String mimeType = FileUtils.getMimeType(getContext(), cUri);

                post_image.setImageURI(cUri);
                rv_uploaded.setVisibility(View.VISIBLE);
                photoItem = new DAPhotoItem(displayName, cUri.toString(), mimeType);
            }
        } else if (requestCode == 6) {
            // A cancelled capture leaves the temp file empty, so only a file with content is
            // accepted.
            if (photoUri != null && photoPath != null && new File(photoPath).length() > 0) {
                String filePath = compressImage(photoPath, photoUri);

                Uri cUri = Uri.fromFile(new File(filePath));
                String mimeType = FileUtils.getMimeType(getContext(), cUri);
                post_image.setImageURI(cUri);
                rv_uploaded.setVisibility(View.VISIBLE);
                photoItem = new DAPhotoItem(FileUtils.getFile( getContext(), cUri).getName(), cUri.toString(), mimeType);
            }
        } else if (requestCode == 7) {
            // Any result for request code 7 hides the preview and drops photoItem.
            rv_uploaded.setVisibility(View.GONE);
            photoItem = null;
        }
    }
}
