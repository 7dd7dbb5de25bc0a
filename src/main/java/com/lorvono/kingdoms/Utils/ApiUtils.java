package com.lorvono.kingdoms.Utils;

public class ApiUtils {
    // The app's server; the stub server in stubs/ listens here on this machine.
    public static final String BASE_URL = "http://localhost:8765/api/";

    public static final String ADD_PAYMENT_RECORD = BASE_URL + "add_payment_record";
    public static final String USER_DETAILS = BASE_URL + "user_details";
    public static final String USER_BLOCK = BASE_URL + "user_block";
    public static final String USER_SEND_OTP = BASE_URL + "user_send_otp";
}
