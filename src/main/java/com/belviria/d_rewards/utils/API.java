package com.belviria.d_rewards.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The base of every request body: Gson serialises a new API object to a JsonObject, to which the
 * callers add the method name and its arguments.
 */
public class API {

    /**
     * NO_WRAP leaves out line breaks, so the whole body is one Base64 string.
     */
    public static String toBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
