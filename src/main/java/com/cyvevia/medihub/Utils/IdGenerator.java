package com.cyvevia.medihub.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class IdGenerator {

    public static TimeZone utcZone = TimeZone.getTimeZone("UTC");
    public static Random random = new Random();

    /**
     * Returns len random capital letters followed by a 14-digit yyyyMMddHHmmss stamp of the current
     * time in the device's time zone, so len 4 yields 18 characters and len 0 only the stamp.
     */
    public static String generateRandomId(int len)
    {
        StringBuilder rand = new StringBuilder(len);
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i=0; i<len; ++i)
            rand.append(chars.charAt(random.nextInt(chars.length())));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        return rand + dateFormat.format(Calendar.getInstance(utcZone).getTime());
    }

}
