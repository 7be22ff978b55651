/*
 * Placeholder response body type for requests whose result carries no data.
 */
package com.brisafen.support.net;

/**
 * 空数据实体类
 */

public class EmptyBean {

    public EmptyBean() {
    }
}
