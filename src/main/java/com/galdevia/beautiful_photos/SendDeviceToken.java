/*
 * Sends the device token to a server on a background thread and returns the response body as text.
 * execute takes the URL and the token, and doInBackground hands them to downloadUrl. downloadUrl
 * sends a GET with the token, platform and today's date as request headers, and
 * convertStreamToString reads the reply line by line. Any IOException is turned into a fixed
 * message string, so the caller cannot tell a failure from a reply except by comparing against
 * that text.
 */
package com.galdevia.beautiful_photos;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SendDeviceToken extends AsyncTask<String,Void,String>{
    public Context context;
    public SendDeviceToken() {

    }


    @Override
    protected String doInBackground(String... urls) {
        // urls[0] is the url, urls[1] is the device token.
        try {
            // At least two arguments are needed; with fewer, the array index fails outside the try
            // and is not caught.
            return downloadUrl(urls[0],urls[1]);
        } catch (IOException e) {
            return "Unable to download the requested page.";
        }
    }

    private String downloadUrl(String device_url, String deviceToken) throws IOException {
        InputStream is = null;
        try {
            URL url = new URL(device_url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("DEVICE-TOKEN",deviceToken+"");
            conn.setRequestProperty("NAME","");
            conn.setRequestProperty("PLATFORM","android");
            // getDate formats today's date as day/month/four-digit year.
            conn.setRequestProperty("DATE",getDate()+"");

            // Starts the query
            conn.connect();
            // getResponseCode sends the request and waits for the status. The status itself is not
            // checked, but for a status of 400 or above getInputStream throws IOException, which
            // ends in the fixed message.
            conn.getResponseCode();
            is= conn.getInputStream();
            String contentAsString=convertStreamToString(is);
            Log.e("res=",contentAsString+"");
            return contentAsString;

        } finally {
            // convertStreamToString also closes this stream, so on success close is called twice.
            if (is != null) {
                is.close();
            }
        }

    }
    private String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new
                InputStreamReader(is, "UTF-8"), 8);
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Each line gets a trailing newline, so a body of "a" then "b" on two lines
                // becomes "a\nb\n" even if the body had no final newline.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // On a read error the stack trace is printed and the error passed on, so the caller
            // gets the fixed message, not the text read so far.
            e.printStackTrace();
            throw e;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private String getDate() {
        // Uses the device's default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date todayDate = new Date();
        return dateFormat.format(todayDate);
    }

}
