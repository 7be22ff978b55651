package com.pelmebex.dance.model.sport.bean;

/** Answer of /usr/exp/log/insert: day is the number of consecutive sport days. */
public class SportRecordSuccessBean {
    private int day;

    public int getDay() { return day; }
}
