package com.lorvono.kingdoms.interfaces;

import com.android.volley.VolleyError;

/**
 * The answer of a server call. This has a single method, so callers may pass a lambda.
 */
public interface ApiResponseListener {
    void onResponse(String response, VolleyError error, String status);
}
