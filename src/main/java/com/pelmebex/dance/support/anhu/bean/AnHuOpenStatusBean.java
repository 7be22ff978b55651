/*
 * Carries an open flag and an int time, read through getters.
 */
package com.pelmebex.dance.support.anhu.bean;

public class AnHuOpenStatusBean {
    private boolean open;
    private int time;

    public boolean isOpen() { return open; }
    public int getTime() { return time; }
}
