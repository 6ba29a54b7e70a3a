/*
 * Holds the name, path, size, type and content URI of one attached photo. fileSize and fileType
 * have setters but no getters, so this class stores them but cannot give them back.
 */
package com.cyvevia.medihub.Model;

import android.net.Uri;

/**
 * A photo attached to the ART form.
 */
public class ARTAttachment {

    private String fileName;
    private String filePath;
    /**
     * Size and type are kept as text, not as numbers.
     */
    private String fileSize;
    private String fileType;
    private Uri fileUri;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }
}
