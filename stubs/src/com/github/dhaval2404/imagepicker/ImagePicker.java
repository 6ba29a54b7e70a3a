/*
 * Stand-in for ImagePicker's com.github.dhaval2404.imagepicker.ImagePicker (its own picker screen,
 * cropper and compressor are not here). start() opens the system's camera (cameraOnly) or image
 * picker from the fragment, with the request code given; the crop, compress and size settings are
 * put on the intent as extras. getError reads the message of a RESULT_ERROR result.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

public class ImagePicker {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    static final String EXTRA_ERROR = "imagepicker.error";
    static final String EXTRA_CROP = "imagepicker.crop";
    static final String EXTRA_MAX_SIZE_KB = "imagepicker.max_size_kb";
    static final String EXTRA_MAX_WIDTH = "imagepicker.max_width";
    static final String EXTRA_MAX_HEIGHT = "imagepicker.max_height";

    private ImagePicker() {
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static String getError(Intent data) {
        String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
        return error != null ? error : "The image could not be picked";
    }

    public static class Builder {
        private final Fragment fragment;
        private boolean crop;
        private boolean cameraOnly;
        private long maxSizeKb;
        private int maxWidth;
        private int maxHeight;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder crop() {
            this.crop = true;
            return this;
        }

        public Builder cameraOnly() {
            this.cameraOnly = true;
            return this;
        }

        public Builder compress(int maxSize) {
            this.maxSizeKb = maxSize;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        public void start(int reqCode) {
            Intent intent;
            if (cameraOnly) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            }
            intent.putExtra(EXTRA_CROP, crop);
            intent.putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb);
            intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
            intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            fragment.startActivityForResult(intent, reqCode);
        }
    }
}
