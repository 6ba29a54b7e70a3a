/*
 * Posts a JSON request for one document, saves the reply body to a file under the app cache, then
 * opens it with a viewer through a FileProvider URI. The network work runs on OkHttp's background
 * thread, and each outcome is posted back to the main thread, which dismisses the progress dialog
 * and either starts the viewer or shows a toast. Nothing is returned to the caller.
 */
package com.cyvevia.medihub.Utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cyvevia.medihub.Model.DA.DAGetConsultDetailReturnObj;
import com.cyvevia.medihub.api.ApiClients;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Opens a consultation's medical document: asks the DA server for it (api2.php,
 * /consult/getDocument, with the same parameters as /consult/emailDocument), keeps it in the
 * cache and hands it to an app that can show it.
 */
public class DocumentViewer {

    public static void show(Context context, DAGetConsultDetailReturnObj.MedicalDocs doc, ProgressDialog progressDialog,
                            String userId, String authToken) {
        // Uses the caller's dialog when one is given; otherwise it creates one just for this call.
        ProgressDialog progress = progressDialog != null ? progressDialog : AppUtils.createProgressDialog(context);
        progress.show();

        JsonObject params = new JsonObject();
        params.addProperty("patientId", userId);
        params.addProperty("authToken", authToken);
        params.addProperty("documentName", doc.getDocumentName());
        params.addProperty("documentId", doc.getDocumentId());
        params.addProperty("source", "MEDIHUB");
        JsonObject body = new JsonObject();
        body.add("params", params);
        body.addProperty("secure", true);
        body.addProperty("method", "/consult/getDocument");

        Request request = new Request.Builder()
                .url(ApiClients.getIhpdaClient().baseUrl().resolve("api2.php"))
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        // A new client is built on each call so the server gets up to 120 seconds between reads.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(120, TimeUnit.SECONDS).build();
        // OkHttp calls back on a worker thread, so the dialog, toasts and startActivity are posted
        // here to the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    progress.dismiss();
                    Toast.makeText(context, "Unable to open the document.", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = null;
                String type = null;
                if (response.isSuccessful() && response.body() != null) {
                    // Keeps only type and subtype, so "application/pdf; charset=binary" becomes
                    // "application/pdf". It stays null when the server sends no Content-Type.
                    type = response.body().contentType() != null ? response.body().contentType().type() + "/" + response.body().contentType().subtype() : null;
                    File dir = new File(context.getCacheDir(), "documents");
                    dir.mkdirs();
                    // getName drops any directory part, so "a/b/report.pdf" is saved as
                    // documents/report.pdf. A later document with the same name overwrites it.
                    file = new File(dir, new File(doc.getDocumentName()).getName());
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(response.body().bytes());
                    } catch (IOException e) {
                        // A half-written file is removed, and the null file leads to the failure
                        // toast below.
                        file.delete();
                        file = null;
                    }
                }
                // Closes the response whether or not it was successful or saved.
                response.close();
                File saved = file;
                String mimeType = type;
                main.post(() -> {
                    progress.dismiss();
                    if (saved == null) {
                        Toast.makeText(context, "Unable to open the document.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getUriForFile throws IllegalArgumentException if no provider with this
                    // authority covers the cache documents folder.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", saved);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // With no Content-Type, the file is offered to viewers as a PDF.
                    intent.setDataAndType(uri, mimeType != null ? mimeType : "application/pdf");
                    // Without this grant, the viewer app could not read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "No app can open this document.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
