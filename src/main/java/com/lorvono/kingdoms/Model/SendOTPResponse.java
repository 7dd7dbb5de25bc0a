/*
 * The OTP-send answer: CommonObject's status and message plus a nested record with one details
 * text, null when absent.
 */
package com.lorvono.kingdoms.Model;

public class SendOTPResponse extends CommonObject {
    private Data data;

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
