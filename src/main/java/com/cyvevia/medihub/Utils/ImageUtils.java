/*
 * Reads EXIF orientation and pixel size of images given as a content Uri or a file path. The size
 * methods first decode bounds only; when the EXIF tag shows a rotation they decode a downsampled
 * bitmap, rotate it with rotateBitmap and report the rotated bitmap's size, so width and height
 * come out swapped for 90 and 270 degrees but also scaled down. Without a rotation they report the
 * raw pixel size. Exceptions are logged and yield rotation 0 or a size array left at {0, 0}.
 */
package com.cyvevia.medihub.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Maps the EXIF orientation of the file behind the Uri to 0, 90, 180 or 270 degrees; every
     * other orientation, including flipped ones, counts as 0. The Uri is turned into a path with
     * FileUtils.getPath before ExifInterface opens it.
     */
    public static int getExifRotation(Context context, Uri imagePathUri){
        int angle = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(FileUtils.getPath(context, imagePathUri));
            // A missing tag reads as ORIENTATION_NORMAL and therefore yields 0.
            int attr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (attr) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            angle = 0;
        }

        return angle;
    }

    /**
     * Same mapping as getExifRotation, for a file path given directly.
     */
    public static int getExifRotationFromPath(String imagePathUri){
        int angle = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePathUri);
            int attr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (attr) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            angle = 0;
        }

        return angle;
    }

    /**
     * Returns {width, height} of the image as it would appear after applying its EXIF rotation.
     */
    public static int[] getImageSize(Context context, Uri imageUri){
        Bitmap bitmap;
        int[] imageSize = new int[2];
        try {

            InputStream openInputStream = context.getApplicationContext().getContentResolver().openInputStream(imageUri);

            BitmapFactory.Options options1 = new BitmapFactory.Options();
            // Bounds-only decode fills outWidth and outHeight without allocating pixels, but it
            // consumes the stream, so a second stream is opened for the full decode.
            options1.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(openInputStream, null, options1);
            openInputStream.close();
            int width = options1.outWidth;
            int height = options1.outHeight;
            int exifRotation = getExifRotation(context, imageUri);
            if (exifRotation != 0) {
                // decode a downsampled copy, rotate it and measure the result
                int inSampleSize = 1;
                // Target box of 480x800, swapped to 800x480 when the rotation exchanges the axes.
                float dstWidth = 480.0F;
                float dstHeight = 800.0F;
                if (exifRotation == 90 || exifRotation == 270) {
                    dstWidth = 800.0F;
                    dstHeight = 480.0F;
                }
                // Example: a 4000x3000 photo with rotation 90 gets dstWidth 800, so inSampleSize
                // is 5 and the reported size is that of the downsampled, rotated copy rather than
                // 3000x4000. A square image matches neither branch and is decoded at full size.
                if (width > height && width > dstWidth) {
                    inSampleSize = (int) (width / dstWidth);
                } else if (width < height && height > dstHeight) {
                    inSampleSize = (int) (height / dstHeight);
                }
                if (inSampleSize <= 0) {
                    inSampleSize = 1;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;
                options.inDither = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                InputStream openInputStream2 = context.getApplicationContext().getContentResolver().openInputStream(imageUri);
                Bitmap decoded = BitmapFactory.decodeStream(openInputStream2, null, options);
                openInputStream2.close();
                // rotateBitmap recycles decoded whenever it returns a new bitmap; the rotated
                // bitmap is only measured here.
                bitmap = rotateBitmap(decoded, exifRotation);
                imageSize[0] = bitmap.getWidth();
                imageSize[1] = bitmap.getHeight();
            } else {
                imageSize[0] = width;
                imageSize[1] = height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  imageSize;
    }

    /**
     * Path variant of getImageSize with the same sampling and rotation steps, decoding the file
     * twice instead of opening two streams.
     */
    public static int[] getImageSizeFromPath(String imageUri){
        Bitmap bitmap;
        int[] imageSize = new int[2];
        try {

            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageUri, options1);
            int width = options1.outWidth;
            int height = options1.outHeight;
            int exifRotation = getExifRotationFromPath(imageUri);
            if (exifRotation != 0) {
                // decode a downsampled copy, rotate it and measure the result
                int inSampleSize = 1;
                float dstWidth = 480.0F;
                float dstHeight = 800.0F;
                if (exifRotation == 90 || exifRotation == 270) {
                    dstWidth = 800.0F;
                    dstHeight = 480.0F;
                }
                if (width > height && width > dstWidth) {
                    inSampleSize = (int) (width / dstWidth);
                } else if (width < height && height > dstHeight) {
                    inSampleSize = (int) (height / dstHeight);
                }
                if (inSampleSize <= 0) {
                    inSampleSize = 1;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;
                options.inDither = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                bitmap = rotateBitmap(BitmapFactory.decodeFile(imageUri, options), exifRotation);
                imageSize[0] = bitmap.getWidth();
                imageSize[1] = bitmap.getHeight();
            } else {
                imageSize[0] = width;
                imageSize[1] = height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  imageSize;
    }

    /**
     * Returns a filtered copy of original rotated by angle degrees; if the copy runs out of memory
     * or comes back null, original is returned unrotated. original is recycled only when a
     * different bitmap is returned, so callers must not touch it afterwards in that case.
     */
    public static Bitmap rotateBitmap(Bitmap original, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap result = null;
        try {
            result =  Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // fall back to the original bitmap below
        }
        if (result == null) {
            result = original;
        }
        if (original != result) {
            original.recycle();
        }
        return result;
    }
}
