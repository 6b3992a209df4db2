/*
 * Provides a connectivity check, one blocking HTTP POST that sends a Base64 body and returns the
 * whole response as text, and a formatter that shortens counts with K, M or B. getJSONString can
 * wait up to ten seconds to connect and another ten to read. It has to run off the main thread,
 * because Android refuses network calls there.
 */
package com.belviria.d_rewards.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class JsonUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network at all; a network that is still connecting
        // counts as available.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * POSTs the Base64 text as the request body and returns the response text, or null when the
     * request fails. The JVM system property api.url, when set, replaces the given URL.
     */
    public static String getJSONString(String url, String base64) {
        try {
            // The api.url system property takes precedence over the url argument, which lets tests
            // send every request to a local server.
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("api.url", url)).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            // Closing the output stream completes the request body before the response is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(base64.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws IOException for an error status such as 400, so those replies
            // also come back as null.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A view count in short form: 999 stays "999", 1500 gives "1.5K", 2000000 gives "2M".
     */
    public static String Format(int number) {
        String[] units = {"", "K", "M", "B"};
        double value = number;
        int unit = 0;
        // Each step divides by 1000 and stops at the B band. For example, 2100000000 becomes
        // 2100000, then 2100, then 2.1, with unit 3. Negative numbers stay below 1000, so they
        // keep no suffix.
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounding down keeps a value inside its band: 999999 becomes 999.999 and is shown as
        // 999.9K, not 1000K. Locale.US fixes the decimal separator as a dot on every device.
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value) + units[unit];
    }
}
