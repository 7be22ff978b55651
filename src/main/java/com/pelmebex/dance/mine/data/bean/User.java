package com.pelmebex.dance.mine.data.bean;

import com.pelmebex.dance.support.manager.DataCacheManager;

/** The logged-in user (greenDAO entity of the single-row table USER, see UserDao) and LoginBean's "user". */
public class User {
    private String session;
    private String phone;
    private String nickname;
    private String avatarId;
    private String address;
    private int sex;

    public User() {
    }

    public String getSession() { return session; }
    public void setSession(String session) { this.session = session; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatarId() { return avatarId; }
    public void setAvatarId(String avatarId) { this.avatarId = avatarId; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }

    /** Writes this user as the stored one, replacing any earlier row. */
    public void insertOrReplace() {
        DataCacheManager.getInstance().getDaoSession().getUserDao().insertOrReplace(this);
    }

    /** Persists the fields changed since the row was written. */
    public void updateInfo() {
        DataCacheManager.getInstance().getDaoSession().getUserDao().update(this);
    }
}
