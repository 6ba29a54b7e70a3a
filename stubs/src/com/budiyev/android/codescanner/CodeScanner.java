/*
 * Stand-in for code-scanner's com.budiyev.android.codescanner.CodeScanner. No camera can be had
 * here, so no frames come by themselves: while the preview runs, a frame handed to decode(Bitmap)
 * is read with ZXing (any format it knows) and a code found goes to the DecodeCallback, on the
 * calling thread.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CodeScanner {
    private final Context context;
    private final CodeScannerView scannerView;
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.scannerView = view;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        previewActive = false;
    }

    /**
     * Reads a code from one camera frame. Returns the result (also given to the callback), or null
     * when the preview is not running or the frame holds no code.
     */
    public Result decode(Bitmap frame) {
        if (!previewActive || frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Result result;
        try {
            result = new MultiFormatReader().decode(image);
        } catch (NotFoundException e) {
            return null;
        }
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
        return result;
    }
}
