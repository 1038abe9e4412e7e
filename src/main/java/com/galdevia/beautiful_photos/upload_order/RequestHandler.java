package com.galdevia.beautiful_photos.upload_order;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the order server for signed links and puts image bytes on those links.
 */
public class RequestHandler {

    /**
     * Posts the JSON body and returns the reply, or null when the request fails or is not 200.
     */
    public String multipost(String requestURL, String json) {
        try {
            URL url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream os = conn.getOutputStream();
            os.write(json.getBytes("UTF-8"));
            os.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            Log.e("multipost", "" + e);
            return null;
        }
    }

    /**
     * Puts the image bytes on the signed link and returns the HTTP status, or 0 when it fails.
     */
    public int uploadImageOnSigned(byte[] imageBytes, String link) {
        try {
            URL url = new URL(link);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "image/jpeg");
            OutputStream os = conn.getOutputStream();
            os.write(imageBytes);
            os.close();
            return conn.getResponseCode();
        } catch (IOException e) {
            Log.e("uploadImageOnSigned", "" + e);
            return 0;
        }
    }
}
