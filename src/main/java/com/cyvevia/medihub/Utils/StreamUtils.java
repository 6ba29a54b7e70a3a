/*
 * Reads an InputStream into a String through readStreamToString; readStream and readString just
 * forward to it.
 */
package com.cyvevia.medihub.Utils;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static String readStreamToString(InputStream in) {
        String responseString = null;
        try {
            // The buffer is sized from available(), which counts only bytes readable without
            // blocking at this moment; if read fills fewer bytes, the rest of the array stays
            // zero. Bytes are decoded with the default charset, and the stream is left open.
            int availableBytes = in.available();
            byte[] bytes = new byte[availableBytes];
            in.read(bytes, 0, availableBytes);
            responseString = new String(bytes);
        } catch (IOException e) {
            // a stream that cannot be read yields null
        }
        return  responseString;
    }

    public static String readStream(InputStream in) {
        return readStreamToString(in);
    }

    public static String readString(InputStream in) {
        return readStreamToString(in);
    }

}
