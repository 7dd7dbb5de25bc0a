/*
 * One user's details as the server returns them: CommonObject's status and message plus a nested
 * record of mpin, balance, password, user name and mobile number, all as text.
 * EditUSerActivityTest shows these five values filling the edit form.
 */
package com.lorvono.kingdoms.Model;

public class UserDetailResponse extends CommonObject {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String mpin;
        private String balance;
        private String password;
        private String userName;
        private String mobileNo;

        public String getMpin() {
            return mpin;
        }

        public String getBalance() {
            return balance;
        }

        public String getPassword() {
            return password;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobileNo() {
            return mobileNo;
        }
    }
}
