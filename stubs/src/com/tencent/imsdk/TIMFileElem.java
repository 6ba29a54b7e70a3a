/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMFileElem: a local file with a display
 * name. With no server to upload to, its url is the file's own file: URL once the message is sent.
 */
package com.tencent.imsdk;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class TIMFileElem extends TIMElem {
    private String path = "";
    private String fileName = "";
    private boolean sent;

    public TIMFileElem() {
        super(TIMElemType.File);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void getUrl(TIMValueCallBack<String> callback) {
        TIMManager manager = TIMManager.getInstance();
        if (!sent || TextUtils.isEmpty(path)) {
            manager.fail(callback, TIMManager.ERR_INVALID_PARAMETERS, "file not uploaded");
            return;
        }
        manager.succeed(callback, Uri.fromFile(new File(path)).toString());
    }

    @Override
    void sent(String msgId) {
        sent = true;
    }
}
