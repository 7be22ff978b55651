/*
 * Read-only profile detail: nickname, avatar id, address, an int sex code and two int counts. With
 * no setters or constructor, its fields keep their defaults unless filled reflectively.
 */
package com.pelmebex.dance.mine.data.bean;

/** The answer of /usr/detail. */
public class MoreUserInfo {
    private String nickname;
    private String avatarId;
    private String address;
    private int sex;
    private int pNum;
    private int collectionNum;

    public String getNickname() { return nickname; }
    public String getAvatarId() { return avatarId; }
    public String getAddress() { return address; }
    public int getSex() { return sex; }
    public int getpNum() { return pNum; }
    public int getCollectionNum() { return collectionNum; }
}
