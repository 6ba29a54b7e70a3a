/*
 * Shows one document full-screen as a decoded image with its file name, and lets the user save it
 * to storage. The caller chooses a claim document or a settlement document through the matching
 * constructor; onCreate closes the dialog if neither is set, and onCreateView binds the views,
 * applies the theme colour, renders the document and wires the close and download controls. Saving
 * needs the storage permission: if it is already held, the file is written at once; otherwise
 * permissionLauncher asks for it and onPermissionResult writes the file on a grant. When a claim
 * document is present, it takes priority.
 */
package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.claimdocument.ClaimDocumentX;
import com.cyvevia.medihub.Model.settelmentdocument.SettlementPDF;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;

public class ImageViewFragment extends DialogFragment {

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.txtName)
    TextView txtName;

    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    @BindView(R.id.imgCircle)
    ImageView imgCircle;

    @BindView(R.id.relLayout)
    RelativeLayout relLayout;

    /**
     * Each constructor sets only one of these two; both stay null with the no-argument
     * constructor.
     */
    ClaimDocumentX claimDocument;
    SettlementPDF settlementDocument;
    AppThemeObj appTheme;
    /**
     * The launcher is registered while the field initialises, during construction, which meets the
     * AndroidX rule that registerForActivityResult be called before the fragment is created;
     * registering later, for example in a click handler, throws.
     */
    private ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            result -> {
                onPermissionResult(result);
            });


    public ImageViewFragment() {
    }

    public ImageViewFragment(ClaimDocumentX claimDocument) {
        this.claimDocument = claimDocument;
    }

    public ImageViewFragment(SettlementPDF settlementDocument) {
        this.settlementDocument = settlementDocument;
    }

    /**
     * Receives the answer from the permission dialog; on a grant it saves the document the same
     * way the click handler does when permission was already held, so the two paths must be kept
     * alike.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            if (claimDocument != null) {
                AppUtils.saveBase64File(requireActivity(), claimDocument.getBase64File(), claimDocument.getFileExtension());
            } else {
                AppUtils.saveBase64File(requireActivity(), settlementDocument.getBase64File(), settlementDocument.getFileExtension());
            }
        } else {
            Toast.makeText(requireActivity(), "Permission denied, Cannot Save File.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs the views bound first because it writes into txtName and imageView; onCreateView calls
     * it right after ButterKnife.bind. A null Base64 payload leaves the image as the layout set
     * it, while the name is still shown.
     */
    public void showClaimDocument(ClaimDocumentX claimDocument) {
        txtName.setText(claimDocument.getFileName());
        if (claimDocument.getBase64File() != null) {
            imageView.setImageBitmap(AppUtils.decodeBase64Bitmap(claimDocument.getBase64File()));
        }
    }

    public void showSettlementDocument(SettlementPDF settlementPDF) {
        txtName.setText(settlementPDF.getFileName());
        if (settlementPDF.getBase64File() != null) {
            imageView.setImageBitmap(AppUtils.decodeBase64Bitmap(settlementPDF.getBase64File()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the full-screen style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The document is not kept in the saved state, so a viewer recreated without it closes.
        if (claimDocument == null && settlementDocument == null) {
            dismissAllowingStateLoss();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_full_imageview, container, false);
        ButterKnife.bind(this, rootView);

        // Set Theme
        appTheme = RealmDbHelper.getInstance().getAppTheme();
        // Without a stored theme the circle keeps its drawable colour; with one, the primary
        // colour string must be in a form Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException.
        if (appTheme != null) {
            imgCircle.setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }
        if (claimDocument != null) {
            // A claim that may not be downloaded hides the download control with INVISIBLE, which
            // keeps its space in the layout; settlement documents leave it visible.
            if (!claimDocument.getCanDownload()) {
                relLayout.setVisibility(View.INVISIBLE);
            }
            showClaimDocument(claimDocument);
        } else if (settlementDocument != null) {
            showSettlementDocument(settlementDocument);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        relLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission is checked on every tap, so a permission revoked while the viewer
                // is open is requested again.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    if (claimDocument != null) {
                        AppUtils.saveBase64File(requireActivity(), claimDocument.getBase64File(), claimDocument.getFileExtension());
                    } else {
                        AppUtils.saveBase64File(requireActivity(), settlementDocument.getBase64File(), settlementDocument.getFileExtension());
                    }
                }
            }
        });

        return rootView;
    }
}
