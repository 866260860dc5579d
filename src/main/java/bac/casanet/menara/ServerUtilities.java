/*
 * Sends the push registration id to the push server's register endpoint as a form-encoded POST and
 * reports whether the server answered 200.
 */
package bac.casanet.menara;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the push server.
 */
public final class ServerUtilities {

    /**
     * Registers the device's push registration id with the push server.
     *
     * @return whether the server took it.
     */
    static boolean register(Context context, String regId) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(CommonUtilities.SERVER_URL + "/register").openConnection();
            try {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                // The id is URL-encoded so that characters such as & or = inside it cannot break
                // the form field.
                out.write(("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8"));
                out.close();
                // Reading the response code completes the request. Any other status, or an
                // IOException anywhere in the exchange, gives false.
                return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.e(CommonUtilities.TAG, "Push server registration failed", e);
            return false;
        }
    }
}
