/*
 * Reads the user's id, name, mobile number, balance and the WhatsApp number from one private
 * preferences file named by the public constants here. TestSupport.storeUser writes through the
 * same constants, so a renamed key changes both sides together. Nothing here writes, and each
 * getter reads the current stored value.
 */
package com.lorvono.kingdoms.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and the admin's WhatsApp number, as the login screen stores them in the
 * app's SharedPreferences.
 */
public class UserPreferenceManager {
    public static final String PREFERENCES = "user_preferences";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String MOBILE_NO = "mobile_no";
    public static final String USER_BALANCE = "user_balance";
    public static final String WP_NUMBER = "wp_number";

    private final SharedPreferences preferences;

    private UserPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Makes a new manager over the same file on every call, built from the application context
     * rather than the caller's.
     */
    public static UserPreferenceManager getInstance(Context context) {
        return new UserPreferenceManager(context.getApplicationContext());
    }

    public String getUserId() {
        return preferences.getString(USER_ID, "");
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public String getMobileNo() {
        return preferences.getString(MOBILE_NO, "");
    }

    /**
     * Only the balance has a numeric fallback, "0", for when nothing is stored.
     */
    public String getUserBalance() {
        return preferences.getString(USER_BALANCE, "0");
    }

    public String getWpNumber() {
        return preferences.getString(WP_NUMBER, "");
    }
}
