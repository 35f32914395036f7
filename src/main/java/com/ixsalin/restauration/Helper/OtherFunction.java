/*
 * Android helpers for four jobs: lifting StrictMode checks on the current thread, parsing HTML
 * into a Spanned on any API level, probing whether a server accepts connections, and collapsing or
 * restoring views. The collapse and restore helpers rewrite a view's layout height or width. A
 * view collapsed this way keeps its place in the layout with a zero size rather than becoming
 * GONE.
 */
package com.ixsalin.restauration.Helper;

import android.os.Build;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.net.URL;
import java.net.URLConnection;

public class OtherFunction {
    /**
     * The StrictMode thread policy applies only to the calling thread. permitAll lifts its checks
     * there, such as the one on network calls like isConnectedToServer.
     */
    public static void strictMode(){
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }
    @NonNull
    public static Spanned fromHtml(@NonNull String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
            // we are using this flag to give a consistent behaviour
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
    /**
     * Returns true once the TCP connection opens within 5000 ms; no request is sent and no
     * response is read. A malformed URL, timeout or refusal is caught, logged through MessageLog,
     * and gives false. The call blocks for up to the timeout.
     */
    public static boolean isConnectedToServer(String url) {
        try {
            URL myUrl = new URL(url);
            URLConnection connection = myUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.connect();
            return true;
        } catch (Exception e) {
            // A fresh Exception's stack trace gives the logger the current call site.
            MessageLog.CatchMessage(new Exception().getStackTrace(), e);
            return false;
        }
    }

    /**
     * Every helper from here on reads getLayoutParams, so the view must already have layout
     * params; null params throw a NullPointerException.
     */
    public static void showView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }
    public static void hideView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }
    public static void showPCN(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params are in raw pixels, so 35 is not scaled by screen density.
        params.height = 35;
        view.setLayoutParams(params);
    }
    public static void hidePCN(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }

    /**
     * Width counterparts of showView and hideView.
     */
    public static void showWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }
    public static void hideWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = 0;
        view.setLayoutParams(params);
    }
}
