/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMImageElem: a local image file. When the
 * message is sent there is no server to upload to, so the image list gets an original, a large and
 * a thumbnail entry that all point at that file.
 */
package com.tencent.imsdk;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    @Override
    void sent(String msgId) {
        if (imageList.isEmpty() && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            imageList.add(new TIMImage(TIMImageType.Original, file));
            imageList.add(new TIMImage(TIMImageType.Large, file));
            imageList.add(new TIMImage(TIMImageType.Thumb, file));
        }
    }
}
