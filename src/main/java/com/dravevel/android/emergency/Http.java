/*
 * Performs a GET on a new background thread named "Http" and hands the whole response body to a
 * callback on the main thread. A status other than 200, or an IOException while connecting or
 * reading, is logged with the URL, and the callback is then not called. A JSONException thrown by
 * the callback is logged the same way.
 */
package com.dravevel.android.emergency;

import android.os.Handler;
import android.os.Looper;

import com.example.tomasyb.baselib.util.LogUtils;

import org.json.JSONException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class Http {

    public interface Callback {
        void onBody(String body) throws JSONException;
    }

    public static void get(String url, Callback callback) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // The \A delimiter makes the scanner return the whole stream as one token. An
                // empty body yields no token, so the callback gets "".
                Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                String body = scanner.hasNext() ? scanner.next() : "";
                // The callback runs later on the main thread, where it may touch views. That is
                // outside the worker's try, so it needs its own catch.
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        callback.onBody(body);
                    } catch (JSONException e) {
                        LogUtils.e(url + ": " + e);
                    }
                });
            } catch (IOException e) {
                LogUtils.e(url + ": " + e);
            }
        }, "Http").start();
    }
}
