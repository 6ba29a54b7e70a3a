/*
 * Holds one file picker entry, filled through setters: the strings start null, directory false and
 * fileSize 0 until set.
 */
package com.cyvevia.medihub.Model;

/**
 * A file or folder of the file picker. For a folder fileSize holds the number of entries.
 */
public class FileInfo {

    private String fileName;
    private String filePath;
    private boolean directory;
    /**
     * A long, so byte sizes beyond 2 GB fit; for a folder it holds a count instead, so read
     * isDirectory before formatting it as a size.
     */
    private long fileSize;
    /**
     * Has a setter but no getter, so a value stored here cannot be read back through this class.
     */
    private String suffix;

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

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
