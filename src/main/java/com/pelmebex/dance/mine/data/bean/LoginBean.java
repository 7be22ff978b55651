/*
 * Read-only login answer holding a session string, a mobile number and the User object.
 */
package com.pelmebex.dance.mine.data.bean;

public class LoginBean {
    private String session;
    private String mobile;
    private User user;

    public String getSession() { return session; }
    public String getMobile() { return mobile; }
    public User getUser() { return user; }
}
