package com.lorvono.kingdoms.Model;

public class SendOTPResponse {
    private boolean status;
    private String message;
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String details;

        public String getDetails() {
            return details;
        }
    }
}
