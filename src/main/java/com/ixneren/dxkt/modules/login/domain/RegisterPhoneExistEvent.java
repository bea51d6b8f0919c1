package com.ixneren.dxkt.modules.login.domain;

/**
 * Posted by the registration screen when the entered phone number already has an account, so
 * the login form can take the number over.
 */
public class RegisterPhoneExistEvent {

    private final String phone;

    public RegisterPhoneExistEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
