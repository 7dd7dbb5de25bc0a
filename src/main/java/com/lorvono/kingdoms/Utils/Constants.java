package com.lorvono.kingdoms.Utils;

public class Constants {
    public static final String USER_ID = "user_id";
    public static final String DELETE = "delete";
    // No SMS key is shipped: the server sends the OTP (USER_SEND_OTP).
    public static final String API_KEY_FOR_OTP = "";
}
