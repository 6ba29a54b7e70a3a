package com.cyvevia.medihub.Utils;

public class StringFormatUtils {

    /**
     * The diagnosis as shown in the field: without surrounding blanks, runs of blanks made one
     * space, first letter upper-case.
     */
    public static String formatDiagnosis(String diagnosis) {
        if (diagnosis == null) {
            return "";
        }
        String text = diagnosis.trim().replaceAll("\\s+", " ");
        if (text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
