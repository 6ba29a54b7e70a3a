/*
 * Shows one claim or settlement PDF full-screen in a dialog and lets the user save it. The
 * document comes in through a constructor and is kept in a field. onCreate closes the dialog if
 * neither document is set. onCreateView binds the views, tints the circle with the stored theme
 * color, renders whichever document is present (claim first) and wires the close and save actions.
 * Saving first checks storage permission; if it is missing, the launcher asks for it and
 * onPermissionResult does the save once the answer comes back.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.claimdocument.ClaimDocumentX;
import com.cyvevia.medihub.Model.settelmentdocument.SettlementPDF;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;

public class PDFViewFragment extends DialogFragment {
    @BindView(R.id.pdfView)
    PDFView pdfView;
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
     * At most one of these two is set by the constructors; every branch below checks claimDocument
     * first and otherwise uses settlementDocument.
     */
    ClaimDocumentX claimDocument;
    SettlementPDF settlementDocument;
    /**
     * Registered in a field initializer so it exists before the fragment is created, which
     * AndroidX requires of registerForActivityResult; the callback receives whether the user
     * granted the permission.
     */
    private ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        onPermissionResult(isGranted);
                    });
    AppThemeObj appTheme;
    /**
     * Empty constructor for the framework to recreate the fragment; such an instance holds no
     * document, so onCreate dismisses it.
     */
    public PDFViewFragment() {
    }

    public PDFViewFragment(ClaimDocumentX claimDocument) {
        this.claimDocument = claimDocument;
    }
    /**
     * Runs after the permission prompt: on grant it saves the same document the save click would,
     * and on denial it shows a long toast.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
           if(claimDocument != null){
               AppUtils.saveBase64File(requireActivity(), claimDocument.getBase64File(), claimDocument.getFileExtension());
           }else {
               AppUtils.saveBase64File(requireActivity(), settlementDocument.getBase64File(), settlementDocument.getFileExtension());

           }
        } else {
            Toast.makeText(requireActivity(), "Permission denied, Cannot Save File.", Toast.LENGTH_LONG).show();
        }
    }

    public void showClaimDocument(ClaimDocumentX claimDocument) {
        txtName.setText(claimDocument.getFileName());
        if (claimDocument.getBase64File() != null) {
            // AppUtils.decodeBase64Payload turns the Base64 string into the bytes the viewer
            // reads; when the string is null only the file name is shown.
            PDFView.Configurator pdfViewBuilder =
                    pdfView.fromBytes(AppUtils.decodeBase64Payload(claimDocument.getBase64File()));

            pdfViewBuilder.enableSwipe(true);
            pdfViewBuilder.enableDoubletap(true);
            // The page index is zero-based, so viewing starts on the first page; no password is
            // supplied, and load() starts rendering with these settings.
            pdfViewBuilder.defaultPage(0);
            pdfViewBuilder.enableAnnotationRendering(false);
            pdfViewBuilder.password(null);
            pdfViewBuilder.load();
        }
    }
    /**
     * Same steps as showClaimDocument, applied to a settlement document.
     */
    public void showSettlementDocument(SettlementPDF settlementDocument) {
        txtName.setText(settlementDocument.getFileName());
        if (settlementDocument.getBase64File() != null) {
            PDFView.Configurator pdfViewBuilder =
                    pdfView.fromBytes(AppUtils.decodeBase64Payload(settlementDocument.getBase64File()));

            pdfViewBuilder.enableSwipe(true);
            pdfViewBuilder.enableDoubletap(true);
            pdfViewBuilder.defaultPage(0);
            pdfViewBuilder.enableAnnotationRendering(false);
            pdfViewBuilder.password(null);
            pdfViewBuilder.load();
        }
    }
    public PDFViewFragment(SettlementPDF settlementDocument) {
        this.settlementDocument = settlementDocument;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme without a title bar, so the dialog covers the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The document is not kept in the saved state, so a viewer recreated without it closes.
        if (claimDocument == null && settlementDocument == null) {
            dismissAllowingStateLoss();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_view, container, false);
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this, view);

        appTheme = RealmDbHelper.getInstance().getAppTheme();

        if (appTheme != null) {
            // parseColor expects a color string such as "#1E88E5"; without a stored theme the
            // circle keeps its layout color.
            imgCircle.setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }
        if(claimDocument != null){
            showClaimDocument(claimDocument);
        }else if (settlementDocument != null) {
            showSettlementDocument(settlementDocument);

        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The whole relLayout area acts as the save button.
        relLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs storage permission; ask for it first if it is missing
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {

                    if(claimDocument != null){
                        AppUtils.saveBase64File(requireActivity(), claimDocument.getBase64File(), claimDocument.getFileExtension());
                    }else {
                        AppUtils.saveBase64File(requireActivity(), settlementDocument.getBase64File(), settlementDocument.getFileExtension());

                    }
                }
            }
        });
        return view;
    }

}
