package com.pelmebex.dance.mine.data.bean;

/** Gson bean; the app reads none of its fields. */
public class AppConfigBean {
}
