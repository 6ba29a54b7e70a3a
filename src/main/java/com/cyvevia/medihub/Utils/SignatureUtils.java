/*
 * Helpers for request signing: date strings in yyyy-MM-dd form for the device's default time zone,
 * and an HMAC-SHA256 of a string under a Base64-encoded key, returned as Base64 without line
 * breaks.
 */
package com.cyvevia.medihub.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignatureUtils {

    /**
     * Returns a fixed literal prefix directly followed by today's date, with no separator between
     * them.
     */
    public static String dateStampedPrefix(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String dateStamp = dateFormat.format(calendar.getTime());
        String dateStampedPrefix = "ExampleCo" + dateStamp;

        return dateStampedPrefix;
    }

    /**
     * Appends today's date with no separator, so "abc" becomes "abc" followed by the 10-character
     * date.
     */
    public static String appendDate(String toBeSigned){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String dateStamp = dateFormat.format(calendar.getTime());
         return toBeSigned + dateStamp;
    }

    /**
     * Returns null when the key is not valid Base64 or the Mac cannot be created or initialised;
     * the exception is only logged. Both key and data bytes use the platform default charset,
     * UTF-8 on Android.
     */
    public static String hmacSha256Base64(String data, String key) {
        try  {
            // the key is given Base64-encoded
            javax.crypto.spec.SecretKeySpec signingKey = new SecretKeySpec(Base64.decode(key.getBytes(),Base64.DEFAULT), "HmacSHA256");

            // get an HmacSHA256 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);

            // compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(data.getBytes());

            // base64-encode the hmac
            return new String(Base64.encode(rawHmac,Base64.NO_WRAP), StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
