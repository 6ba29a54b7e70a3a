package com.cyvevia.medihub.Utils;

import java.util.regex.Pattern;

public class Utils {

    private static final Pattern HEX_COLOR = Pattern.compile("^#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})$");

    /**
     * True for "#RRGGBB" or "#AARRGGBB"; false for null and anything else.
     */
    public static boolean validateHexColor(String color) {
        return color != null && HEX_COLOR.matcher(color).matches();
    }
}
