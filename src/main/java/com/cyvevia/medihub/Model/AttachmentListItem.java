/*
 * Its values are set only in the constructors. The three-argument constructor leaves fileType at
 * 0, which equals FILE_TYPE_LOCAL, so those items count as local files.
 */
package com.cyvevia.medihub.Model;

import android.net.Uri;

/**
 * A claim document: a file picked on the device (FILE_TYPE_LOCAL) or one already on the server (FILE_TYPE_SERVER).
 */
public class AttachmentListItem {

    private String fileName;
    private Uri filePath;
    /**
     * The file's content as base64 text, kept next to its URI.
     */
    private String fileBase64;
    /**
     * Holds one of the two FILE_TYPE constants below.
     */
    private int fileType;

    public AttachmentListItem(String fileName, Uri filePath, String fileBase64) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileBase64 = fileBase64;
    }

    public AttachmentListItem(String fileName, Uri filePath, String fileBase64, int fileType) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileBase64 = fileBase64;
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public Uri getFilePath() {
        return filePath;
    }

    public String getFileBase64() {
        return fileBase64;
    }

    public int getFileType() {
        return fileType;
    }
    /**
     * 0 is also the default int value, so an item built without a type counts as local.
     */
    public static final int FILE_TYPE_LOCAL = 0;
    public static final int FILE_TYPE_SERVER = 1;
}
