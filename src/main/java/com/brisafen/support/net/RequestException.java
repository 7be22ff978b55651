/*
 * Checked exception carrying the message of a failed HTTP request.
 */
package com.brisafen.support.net;

/**
 * http 请求返回失败时，自定义的异常
 */

public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
