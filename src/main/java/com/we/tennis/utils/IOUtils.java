/*
 * Reads an InputStream fully into a UTF-8 string, closing the stream afterwards, and can parse
 * that string as a JSONObject.
 */
package com.we.tennis.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class IOUtils {

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when reading throws; the read exception still reaches the
            // caller.
            is.close();
        }
    }

    public static JSONObject covertStreamToJson(InputStream is) throws IOException, JSONException {
        // Malformed JSON throws JSONException to the caller.
        return new JSONObject(convertStreamToString(is));
    }
}
