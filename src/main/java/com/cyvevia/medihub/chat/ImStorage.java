/*
 * Builds the image folder path under the external storage root, ending in a separator so file
 * names can be appended directly.
 */
package com.cyvevia.medihub.chat;

import android.os.Environment;

import java.io.File;

public class ImStorage {

    private static final String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tencent_im";

    public static String imageDirectory = basePath + File.separator + "image" + File.separator;

}
