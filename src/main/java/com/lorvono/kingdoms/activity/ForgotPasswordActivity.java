/*
 * Starts password recovery by sending an OTP to a mobile number. The button runs callSendOTPAPI,
 * which first applies validate and a connectivity check, then posts the number to the OTP
 * endpoint. On success, handleSendOTPAPIResponse opens MpinActivity with the server's details
 * token and the number, then closes this screen. A false status shows the server message in an
 * alert, and a transport error shows a snackbar.
 */
package com.lorvono.kingdoms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdoms.Model.SendOTPResponse;
import com.lorvono.kingdoms.Network.HttpService;
import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.Utils.ApiUtils;
import com.lorvono.kingdoms.Utils.AppUtils;
import com.lorvono.kingdoms.Utils.Constants;
import com.lorvono.kingdoms.Utils.MU;
import com.lorvono.kingdoms.Utils.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordActivity extends AppCompatActivity {

    private Context context;
    private Button mButtonSendOtp;
    private EditText mEditTextMobileNumber;
    private int randonnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        context = this;
        initializeIds();
        setClickEvents();
    }

    private void setClickEvents() {
        mButtonSendOtp.setOnClickListener(view -> {
            callSendOTPAPI();
        });
    }

    /**
     * Validation runs before the connectivity check, so an invalid number shows the field error
     * even when offline.
     */
    private void callSendOTPAPI() {

        if (validate()) {
            if (Utils.isConnectingToInternet(context)) {
                HashMap<String, String> headers = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                params.put("mobile_no", mEditTextMobileNumber.getText().toString());


                Log.e("params_send_otp", "" + params);
                Log.e("url_send_otp", "" + ApiUtils.USER_SEND_OTP);
                HttpService.accessWebServices(context, ApiUtils.USER_SEND_OTP, Request.Method.POST, params, headers, (response, error, status) -> {
                    handleSendOTPAPIResponse(response, error, status);
                });


            } else {
                MU.ShowToast(context, "No internet connection. Please Try again");
            }
        }
    }


    /**
     * A "response" tag means a body arrived and is parsed into SendOTPResponse; any other tag
     * shows a retry snackbar. Parse failures are printed and the user sees nothing.
     */
    private void handleSendOTPAPIResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_otp", ":" + response.trim());
            if (status.equals("response")) {

                SendOTPResponse sendOTPResponse = (SendOTPResponse) Utils.parseResponse(response, SendOTPResponse.class);
                if (sendOTPResponse.isStatus()) {
                    Intent intent = new Intent(this, MpinActivity.class);
                    // The extra keys "details_token" and "mobile_number" must match the keys the
                    // receiving activity reads.
                    intent.putExtra("details_token", sendOTPResponse.getData().getDetails());
                    intent.putExtra("mobile_number", mEditTextMobileNumber.getText().toString());
                    startActivity(intent);
                    // Finishing here removes this screen from the back stack, so going back from
                    // the next screen does not return to it.
                    finish();
                } else {
                    AppUtils.showAlert(ForgotPasswordActivity.this, sendOTPResponse.getMessage());
                }
            } else {
                Snackbar.make(mEditTextMobileNumber, "Server Error, Try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the length is checked. Any text of ten or more characters passes, including non-digits
     * such as "abcdefghij", and longer numbers are accepted as typed.
     */
    private boolean validate() {
        if (mEditTextMobileNumber.getText().toString().length() < 10) {
            mEditTextMobileNumber.setError("Please Enter valid Number");
            return false;
        }
        return true;
    }

    private void initializeIds() {
        mButtonSendOtp = findViewById(R.id.button_send_otp);
        mEditTextMobileNumber = findViewById(R.id.edt_mobile_number);
    }

    private String initialsendotp() {
        try {
            // Construct data
            String apiKey = "apikey=" + Constants.API_KEY_FOR_OTP;
            SecureRandom rand = new SecureRandom();
            randonnumber = rand.nextInt(99999);
            String message = "&message=" + "Hey, Your OTP is " + randonnumber;
            String numbers = "&numbers=" + "91" + mEditTextMobileNumber.getText().toString();

            // Send data
            HttpURLConnection conn = (HttpURLConnection) new URL("https://api.textlocal.in/send/?").openConnection();
            String data = apiKey + numbers + message + "&sender=" + "TXTLCL";
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Length", Integer.toString(data.length()));
            conn.getOutputStream().write(data.getBytes("UTF-8"));
            final BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            final StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = rd.readLine()) != null) {
                stringBuffer.append(line);
            }
            rd.close();

            return stringBuffer.toString();
        } catch (Exception e) {
            System.out.println("Error SMS " + e);
            return "wrong";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
