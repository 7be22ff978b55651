/*
 * Contract for reporting whether a user is logged in and giving their session string.
 */
package com.brisafen.support.utils;

public interface IUserManager {

    boolean isLogin();

    String getSession();
}
