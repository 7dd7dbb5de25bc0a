/*
 * Status flag and message inherited by SendOTPResponse and UserDetailResponse; a status missing
 * from the JSON reads as false.
 */
package com.lorvono.kingdoms.Model;

public class CommonObject {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
