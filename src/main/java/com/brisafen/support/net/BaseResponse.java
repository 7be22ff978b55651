package com.brisafen.support.net;

/**
 * Wrapper of every server answer: code "0" is success, msg the server's message, data the payload.
 */
public class BaseResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
