/*
 * Holds a signed-up user's name, mobile number and role as a Firebase-mapped bean; the getters fix
 * the child keys as name, mobileNumber and user_type, which the tests read back directly.
 */
package com.brisabex.youtubeintegration;

/**
 * A signed-up user, stored under SignUp_data/&lt;uid&gt;.
 */
public class SingUpModal {
    String name;
    String mobileNumber;
    String user_type;

    /**
     * Firebase needs this constructor to create an instance for getValue(SingUpModal.class).
     */
    public SingUpModal() {
    }

    public SingUpModal(String name, String mobileNumber, String user_type) {
        this.name = name;
        this.mobileNumber = mobileNumber;
        this.user_type = user_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
