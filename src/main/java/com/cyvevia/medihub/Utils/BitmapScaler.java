/*
 * Shrinks images to a target box in one of two modes. CROP fills the box by cutting away the
 * centred overflow of the source, and FIT keeps the whole source inside the box at its own aspect
 * ratio. computeCropRect picks the source region, computeFitRect picks the destination region, and
 * scaleBitmap draws the first onto the second. decodeScaledBitmap reads the image bounds first,
 * then decodes pixels subsampled by computeSampleSize.
 */
package com.cyvevia.medihub.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class BitmapScaler
{
  // Destination rect; in FIT mode it keeps the source aspect ratio inside width x height
  public static Rect computeFitRect (int sourceWidth, int sourceHeight, int width, int height, ResizeMode resizeMode)
  {
    if (resizeMode == ResizeMode.FIT)
    {
      float aspectRatioW = (float) sourceWidth / sourceHeight;
      float aspectRatioViewBox = (float) width / height;

      if (aspectRatioW > aspectRatioViewBox)
      {
        int bitmapHeight = (int) (width / aspectRatioW);

        return new Rect (0, 0, width, bitmapHeight);
      }
      else
      {
        int bitmapWidth = (int) (height * aspectRatioW);

        return new Rect (0, 0, bitmapWidth, height);
      }
    }
    else
    {
      return new Rect (0, 0, width, height);
    }
  }

  // Sample size for decoding the source at roughly width x height
  public static int computeSampleSize (int sourceWidth, int sourceHeight, int width, int height, ResizeMode resizeMode)
  {
    // FIT divides along the side that limits the fit, and CROP along the other side, so the
    // decoded image still covers what is kept. For 400x200 into 100x100, FIT gives 400/100 = 4 and
    // CROP gives 200/100 = 2. Integer division rounds down, and BitmapFactory treats a result
    // below 1 as 1.
    if (resizeMode == ResizeMode.FIT)
    {
      boolean keepSourceWidth = (float) sourceWidth / sourceHeight > (float) width / height;

      if (keepSourceWidth)
      {
        return (sourceWidth / width);
      }
      else
      {
        return (sourceHeight / height);
      }
    }

    boolean keepSourceHeight = (float) sourceWidth / sourceHeight > (float) width / height;

    if (keepSourceHeight)
    {
      return (sourceHeight / height);
    }
    else
    {
      return (sourceWidth / width);
    }
  }

  /**
   * CROP example: for a 400x200 source and a 100x100 box, the source is wider. The kept width is
   * 200*1 = 200 and each side margin is (400-200)/2 = 100, giving (100,0,300,200). FIT uses the
   * whole source.
   */
  public static Rect computeCropRect (int sourceWidth, int sourceHeight, int width, int height, ResizeMode resizeMode)
  {
    if (resizeMode == ResizeMode.CROP)
    {
      float aspectRatioW = (float) sourceWidth / sourceHeight;
      float aspectRatioViewBox = (float) width / height;

      if (aspectRatioW > aspectRatioViewBox)
      {
        int bitmapWidth = (int) (sourceHeight * aspectRatioViewBox);
        int splitSpace = (sourceWidth - bitmapWidth) / 2;

        return new Rect (splitSpace, 0, bitmapWidth + splitSpace, sourceHeight);
      }
      else
      {
        int bitmapHeight = (int) (sourceWidth / aspectRatioViewBox);
        int splitSpace = (sourceHeight - bitmapHeight) / 2;

        return new Rect (0, splitSpace, sourceWidth, bitmapHeight + splitSpace);
      }
    }
    else
    {
      return new Rect (0, 0, sourceWidth, sourceHeight);
    }
  }

  public static Bitmap scaleBitmap (Bitmap bitmap, int width, int height, ResizeMode resizeMode)
  {
    // Both rects come from the same mode, so CROP maps a centred cut onto the full width x height,
    // and FIT maps the whole source onto a rect that may be smaller on one side.
    Rect rectSource = computeCropRect (bitmap.getWidth (), bitmap.getHeight (), width, height, resizeMode);
    Rect rectDest = computeFitRect (bitmap.getWidth (), bitmap.getHeight (), width, height, resizeMode);

    Bitmap resizedBitmap = Bitmap.createBitmap (rectDest.width (), rectDest.height (), Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas (resizedBitmap);
    // FILTER_BITMAP_FLAG turns on bilinear filtering, so scaling does not look blocky; the input
    // bitmap is not changed.
    Paint paint = new Paint (Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap (bitmap, rectSource, rectDest, paint);

    return resizedBitmap;
  }

  /**
   * Bounds are read from the file path and pixels from the content resolver, so both must lead to
   * the same image. Subsampling only divides by a whole factor, so the result is near width x
   * height but not exact. Returns null when the descriptor is null or cannot be opened.
   */
  public static Bitmap decodeScaledBitmap (Uri uri, int width, int height, ResizeMode resizeMode, Context context)
  {
    String path = FileUtils.getPath (context, uri);
    BitmapFactory.Options options = new BitmapFactory.Options ();
    // The first pass fills only outWidth and outHeight without allocating pixels; the flag must be
    // cleared before the real decode.
    options.inJustDecodeBounds = true;

    BitmapFactory.decodeFile (path, options);
    options.inJustDecodeBounds = false;
    options.inSampleSize = computeSampleSize (options.outWidth, options.outHeight, width, height, resizeMode);

    ContentResolver contentResolver = context.getContentResolver ();

    try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor (uri, "r"))
    {
      Bitmap image = null;
      if (parcelFileDescriptor != null)
      {
        image = BitmapFactory.decodeFileDescriptor (parcelFileDescriptor.getFileDescriptor (), null, options);
      }
      return image;
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /**
   * CROP fills the whole box and loses the centred overflow; FIT shows the whole source and may
   * leave part of the box unused.
   */
  public enum ResizeMode
  {
    CROP, FIT
  }
}
