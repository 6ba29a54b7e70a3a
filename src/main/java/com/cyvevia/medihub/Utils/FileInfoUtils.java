/*
 * Builds FileInfo records from arrays of File objects, picks an icon drawable for each record, and
 * sorts records so directories come first. For a file, fileSize holds its length in bytes; for a
 * directory it holds the number of non-hidden entries. The icon is chosen by matching the name
 * against suffix arrays from the app's resources.
 */
package com.cyvevia.medihub.Utils;

import android.content.Context;

import com.cyvevia.medihub.Model.FileInfo;
import com.cyvevia.medihub.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FileInfoUtils {
    /**
     * Shared filter that drops hidden entries. It is used when counting a directory's entries, so
     * hidden children are left out of a directory's count.
     */
    public static final FileFilter visibleFileFilter = pathname -> !pathname.isHidden();

    /**
     * Lowercases the name before comparing, so a suffix entry only matches if it is written in
     * lowercase. A null name or an empty suffix array returns false.
     */
    private static boolean endsWithAnySuffix(String name, String[] suffix) {
        for (String s : suffix) {
            if (name != null && name.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static int getFileIconResId(Context context, FileInfo fileInfo) {
        int fileIconResId;
        // A directory always gets the folder icon, whatever its name.
        if (fileInfo.isDirectory()) {
            fileIconResId = R.drawable.ic_file_folder;
        } else {
            fileIconResId = getFileIconForName(context, fileInfo.getFileName());
        }
        return fileIconResId;
    }

    /**
     * Returns 0 for null or non-directory input, and also when listFiles returns null, for example
     * when the directory cannot be read.
     */
    private static int countDirectoryEntries(FileInfo fileInfo) {
        if (fileInfo == null || !fileInfo.isDirectory()) {
            return 0;
        }
        int entriesCount = 0;
        File[] list = new File(fileInfo.getFilePath()).listFiles(visibleFileFilter);
        if (list != null) {
            entriesCount = list.length;
        }
        return entriesCount;
    }

    private static FileInfo createFileInfo(File file) {
        FileInfo fileInfo = new FileInfo();
        // A null or missing file still produces a FileInfo with no fields set, and toFileInfoList
        // still adds it to the result.
        if (file != null && file.exists()) {
            fileInfo.setFileName(file.getName());//文件名
            fileInfo.setFilePath(file.getPath());//文件路径
            fileInfo.setDirectory(file.isDirectory());//判断是否是一个目录
            if (file.isDirectory()) {
                fileInfo.setFileSize(countDirectoryEntries(fileInfo));//子文件数量
            } else {
                fileInfo.setFileSize(file.length());//文件大小
            }
            // For "report.final.PDF" the last dot gives the suffix "PDF", with its case kept. A
            // name with no dot (index -1) or with only a leading dot, such as ".nomedia" (index
            // 0), gets no suffix.
            int tempIndex = file.getName().lastIndexOf(".");//判断后缀名的方法
            if (tempIndex > 0) {
                fileInfo.setSuffix(file.getName().substring(tempIndex + 1));//返回文件的后缀
            }
        }
        return fileInfo;
    }


    /**
     * Produces one record per input element, in input order. A null array gives an empty list.
     */
    public static List<FileInfo> toFileInfoList(File[] files) {
        List<FileInfo> result = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                FileInfo fileInfo = createFileInfo(f);
                result.add(fileInfo);
            }
        }
        return result;
    }

    // Directories first, then by name ignoring case
    public static class FileInfoComparator implements Comparator<FileInfo> {
        /**
         * Two files or two directories are compared by name with case ignored; otherwise the
         * directory sorts first, so a folder "zeta" comes before a file "alpha". A null file name
         * throws.
         */
        @Override
        public int compare(FileInfo o1, FileInfo o2) {
            if (!o1.isDirectory() && !o2.isDirectory()) {
                return o1.getFileName().compareToIgnoreCase(o2.getFileName());
            }
            if (o1.isDirectory() == o2.isDirectory()) {
                return o1.getFileName().compareToIgnoreCase(o2.getFileName());
            }
            return o1.isDirectory() ? -1 : 1;
        }
    }

    /**
     * Checks the suffix arrays in this fixed order and the first match wins, so a name that
     * matches two arrays gets the earlier icon. Each call loads the arrays from resources again. A
     * null name, or one that matches nothing, gets the generic icon.
     */
    public static int getFileIconForName(Context context, String name) {

        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_file_txt_suffix))) {
            return R.drawable.ic_file_txt;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_file_file_suffix))) {
            return R.drawable.ic_file_file;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_video_file_suffix))) {
            return R.drawable.ic_file_video;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_audio_file_suffix))) {
            return R.drawable.ic_file_audio;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_ppt_file_suffix))) {
            return R.drawable.ic_file_ppt;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_pdf_file_suffix))) {
            return R.drawable.ic_file_pdf;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_image_file_suffix))) {
            return R.drawable.ic_file_image;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_apk_file_suffix))) {
            return R.drawable.ic_file_apk;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_word_file_suffix))) {
            return R.drawable.ic_file_word;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_excel_file_suffix))) {
            return R.drawable.ic_file_excel;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_numbers_file_suffix))) {
            return R.drawable.ic_file_numbers;
        }
        if (endsWithAnySuffix(name, context.getResources().getStringArray(R.array.im_pages_file_suffix))) {
            return R.drawable.ic_file_pages;
        }
        return R.drawable.ic_file_other;
    }
}
