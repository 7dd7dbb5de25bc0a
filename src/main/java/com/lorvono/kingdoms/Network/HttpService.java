package com.lorvono.kingdoms.Network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorvono.kingdoms.interfaces.ApiResponseListener;

import java.util.HashMap;
import java.util.Map;

public class HttpService {
    private static RequestQueue requestQueue;

    /**
     * Sends params as the form body and headers with the request. The listener runs on the main
     * thread: with status "response" and the body, or with status "error", the error and its
     * message (never null).
     */
    public static void accessWebServices(Context context, String url, int method, Map<String, String> params,
                                         HashMap<String, String> headers, ApiResponseListener listener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(new StringRequest(method, url,
                response -> listener.onResponse(response, null, "response"),
                error -> listener.onResponse(String.valueOf(error.getMessage()), error, "error")) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        });
    }
}
