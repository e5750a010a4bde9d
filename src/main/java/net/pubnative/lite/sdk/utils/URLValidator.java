/*
 * Checks a URL by opening a connection on a new thread and reading its Content-Type. It then
 * reports a boolean to a listener through tasks posted to a Handler on the main looper. isValidURL
 * creates both the thread and the handler. doCheckUrl posts one of four tasks: for an I/O failure,
 * a missing content type, a type containing "text", or any other type. Only doNotifyValid passes
 * true to the listener.
 */
package net.pubnative.lite.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.adview.f0_2;
import com.vungle.ads.e_2;
import com.vungle.ads.i;
import com.vungle.ads.internal.presenter.f_2;

import callbacks.ListenerRunnable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class URLValidator {

    public interface URLValidatorListener {

        void isValidURL(boolean status);
    }

    // Entry points invoked by the tasks posted from the background check.
    public static void notifyValid(URLValidatorListener listener) {
        doNotifyValid(listener);
    }

    public static void notifyInvalidOnError(URLValidatorListener listener) {
        doNotifyInvalidOnError(listener);
    }

    public static void notifyInvalidOnEmpty(URLValidatorListener listener) {
        doNotifyInvalidOnEmpty(listener);
    }

    public static void checkUrl(String str, Handler handler, URLValidatorListener listener) {
        doCheckUrl(str, handler, listener);
    }

    public static void notifyInvalidOnMismatch(URLValidatorListener listener) {
        doNotifyInvalidOnMismatch(listener);
    }

    public static void isValidURL(String url, URLValidatorListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Android does not allow network access on the main thread, so the check runs on a thread
        // of its own.
        new Thread(new f0_2(url, handler, listener, 11)).start();
    }

    private static void doNotifyValid(URLValidatorListener listener) {
        listener.isValidURL(true);
    }

    private static void doNotifyInvalidOnEmpty(URLValidatorListener listener) {
        listener.isValidURL(false);
    }

    private static void doNotifyInvalidOnError(URLValidatorListener listener) {
        listener.isValidURL(false);
    }

    private static void doCheckUrl(String str, Handler handler, URLValidatorListener listener) {
        String contentType;

        try {
            // MalformedURLException is an IOException, so a badly formed URL string also ends in
            // the catch branch.
            URLConnection connection = new URL(str).openConnection();
            try {
                contentType = connection.getContentType();
            } finally {
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
        } catch (IOException e) {
            // A zero delay just queues the task on the handler's thread, behind whatever is
            // already posted.
            handler.postDelayed(new ListenerRunnable(listener, 21), 0L);
            return;
        }

        if (contentType == null) {
            handler.postDelayed(new f_2(listener, 19), 0L);
            return;
        }

        // Lowercasing with a fixed locale makes the match case-insensitive on every device. For
        // example, "Text/HTML; charset=UTF-8" takes this branch and "image/png" takes the other.
        if (contentType.toLowerCase(Locale.ENGLISH).contains("text")) {
            handler.postDelayed(new e_2(listener, 26), 0L);
        } else {
            handler.postDelayed(new i(listener, 20), 0L);
        }
    }

    private static void doNotifyInvalidOnMismatch(URLValidatorListener listener) {
        listener.isValidURL(false);
    }
}
