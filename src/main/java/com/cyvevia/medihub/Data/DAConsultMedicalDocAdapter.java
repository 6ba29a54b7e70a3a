/*
 * Lists a consult's medical documents, and each row has a title, an email action and a view
 * action. Tapping email shows a progress dialog shared by all rows and sends an emailDocument
 * request through Retrofit with the user id, auth token and document. It then shows a success or
 * error dialog when the call finishes. Tapping view hands the document, the same dialog and the
 * credentials to DocumentViewer.show.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.DA.DAEmailDocumentObj;
import com.cyvevia.medihub.Model.DA.DAGetConsultDetailReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.DocumentViewer;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class DAConsultMedicalDocAdapter extends RecyclerView.Adapter<DAConsultMedicalDocAdapter.ViewHolder>{
    Context context;
    List<DAGetConsultDetailReturnObj.MedicalDocs> docs;
    /**
     * Created lazily on the first email tap and then reused by every row. Until that first tap it
     * is still null, and it is passed to DocumentViewer in that state.
     */
    ProgressDialog progressDialog;
    LanguageRetunObj language;
    String userId;
    String authToken;

    public DAConsultMedicalDocAdapter(Context context, List<DAGetConsultDetailReturnObj.MedicalDocs> docs, LanguageRetunObj language, String userId, String authToken){
        this.context = context;
        this.docs = docs;
        this.language = language;
        this.userId = userId;
        this.authToken = authToken;
    }

    @Override
    public DAConsultMedicalDocAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_da_medical_doc, parent, false);
        return new DAConsultMedicalDocAdapter.ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "StaticFieldLeak"})
    @Override
    public void onBindViewHolder(final DAConsultMedicalDocAdapter.ViewHolder holder, final int position) {
        // Captured by both click listeners, so each tap works on this row's document, even after
        // the holder is recycled.
        DAGetConsultDetailReturnObj.MedicalDocs doc = docs.get(position);

        holder.tv_medical_doc_title.setText(doc.getDocumentName());
        holder.tv_medical_doc_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Creating the dialog only once avoids building a new one on every tap.
                if (progressDialog == null) {
                    progressDialog = AppUtils.createProgressDialog(context);
                }
                progressDialog.show();


                // The last argument is a fixed "MEDIHUB" value; the others come from the adapter's
                // fields and the tapped document.
                DAEmailDocumentObj.Params params = new DAEmailDocumentObj.Params(
                        userId,
                        authToken,
                        doc.getDocumentName(),
                        doc.getDocumentId(),
                        "MEDIHUB");

                DAEmailDocumentObj obj = new DAEmailDocumentObj(
                        params,
                        true,
                        "/consult/emailDocument");

                // Builds a service from the shared client on each tap and calls enqueue, so the
                // request runs off the main thread. Retrofit on Android delivers the callback on
                // the main thread, where dialogs can be shown.
                Call<String> call =
                        ApiClients.getIhpdaClient().create(MediHubApiService.class)
                                .emailDocument(obj);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Network failures or conversion errors land here. The dialog shows fixed
                        // English text, and only the button label comes from the language object.
                        progressDialog.dismiss();
                        t.getMessage();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(context, "Error", "Error", language.getCustomTranslation().getOk(), null);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A successful HTTP code with a null body is still reported as a
                        // connection error. The progress dialog is dismissed on every path.
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            if (response.body() != null) {
                                AppUtils.showErrorDialog(context, "Success", "Your " + doc.getDocumentName() + " was sent to your email", language.getCustomTranslation().getOk(), null);
                            } else {
                                AppUtils.showErrorDialog(context, "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(context, "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                        }
                    }
                });

            }
        });


        holder.tv_medical_doc_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the same shared dialog, which may be null if no email was sent
                // yet.
                DocumentViewer.show(context, doc, progressDialog, userId, authToken);
            }
        });
    }

    @Override
    public int getItemCount() {
        return docs.size();
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_medical_doc_title)
        TextView tv_medical_doc_title;
        @BindView(R.id.tv_medical_doc_email)
        TextView tv_medical_doc_email;
        @BindView(R.id.tv_medical_doc_view)
        TextView tv_medical_doc_view;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
