package com.pelmebex.dance.model.sport.bean;

/** Gson bean; the app reads none of its fields. */
public class OneKeyBindMobileBean {
}
