/*
 * Data holder for one day's exercise record: the day as a string and the total minutes of
 * exercise.
 */
package com.pelmebex.dance.model.sport.bean;

/**
 * 运动记录
 */

public class SportRecordBean {
    private String day;//日期,比如如今天是11号，则 day == 11
    private int extimes;//总计运动时长，单位分钟。

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getExtimes() {
        return extimes;
    }

    public void setExtimes(int extimes) {
        this.extimes = extimes;
    }
}
