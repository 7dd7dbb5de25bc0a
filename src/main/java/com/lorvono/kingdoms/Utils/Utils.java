/*
 * Network connectivity check, and Gson parsing of a response text into a given class.
 */
package com.lorvono.kingdoms.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

public class Utils {

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network counts the same as a network that is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static Object parseResponse(String response, Class<?> type) {
        // Uses a new Gson for each call; the caller casts the returned Object to the class it
        // passed.
        return new Gson().fromJson(response, type);
    }
}
