package com.brisabex.youtubeintegration;

/**
 * The role of an account ("user" or "maharaj"), stored under User_type/&lt;uid&gt;.
 */
public class UserTypeModal {
    String user_type;

    public UserTypeModal() {
    }

    public UserTypeModal(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
