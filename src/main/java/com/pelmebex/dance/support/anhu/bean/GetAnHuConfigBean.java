package com.pelmebex.dance.support.anhu.bean;

/** Gson bean; the app reads none of its fields. */
public class GetAnHuConfigBean {
}
