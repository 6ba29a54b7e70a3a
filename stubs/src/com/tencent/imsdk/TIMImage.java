/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMImage: one size of a sent image, kept as
 * the local file it came from (its url is that file's file: URL). getImage copies the file to the
 * path asked for, off the main thread, and reports on the main thread.
 */
package com.tencent.imsdk;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TIMImage {
    private final TIMImageType type;
    private final File source;
    private final String uuid = UUID.randomUUID().toString();
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, File source) {
        this.type = type;
        this.source = source;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        this.width = Math.max(0, bounds.outWidth);
        this.height = Math.max(0, bounds.outHeight);
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return Uri.fromFile(source).toString();
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public void getImage(final String path, final TIMCallBack callback) {
        final TIMManager manager = TIMManager.getInstance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(path);
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    manager.fail(callback, TIMManager.ERR_INVALID_PARAMETERS, String.valueOf(e.getMessage()));
                    return;
                }
                manager.succeed(callback);
            }
        }, "TIMImage-download").start();
    }
}
