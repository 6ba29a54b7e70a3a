/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.PDFView (which draws with
 * pdfium). load() keeps the document's bytes and, where the platform's PdfRenderer can open them,
 * shows the default page as an image; otherwise the view stays empty with the bytes kept. Paging,
 * swipe and double-tap zoom are not drawn; their settings are kept.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * load() renders at most one page into a still image, synchronously on the calling thread, whereas
 * the library decodes in the background and draws every page with pdfium; the bytes go to a
 * temporary cache file for PdfRenderer, and that file is deleted afterwards.
 */
public class PDFView extends RelativeLayout {
    private byte[] documentBytes;
    private int currentPage;
    private int pageCount;
    private ImageView pageView;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public class Configurator {
        private final byte[] bytes;
        private boolean enableSwipe = true;
        private boolean enableDoubletap = true;
        private int defaultPage = 0;
        private boolean annotationRendering = false;
        private String password = null;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public void load() {
            show(bytes, defaultPage, password);
        }
    }

    private void show(byte[] bytes, int page, String password) {
        documentBytes = bytes;
        currentPage = 0;
        pageCount = 0;
        if (pageView != null) {
            removeView(pageView);
            pageView = null;
        }
        if (bytes == null || password != null) {
            // PdfRenderer opens no password-protected document.
            return;
        }
        File file = null;
        try {
            file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(descriptor)) {
                pageCount = renderer.getPageCount();
                currentPage = Math.max(0, Math.min(page, pageCount - 1));
                try (PdfRenderer.Page pdfPage = renderer.openPage(currentPage)) {
                    // Pages are measured in points; twice that gives a readable bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(pdfPage.getWidth() * 2, pdfPage.getHeight() * 2,
                            Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pageView = new ImageView(getContext());
                    pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    pageView.setImageBitmap(bitmap);
                    addView(pageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // Not a document PdfRenderer can read here: the bytes stay kept, nothing is drawn.
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }
}
