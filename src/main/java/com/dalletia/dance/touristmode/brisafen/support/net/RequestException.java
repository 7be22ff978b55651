/*
 * Checked exception that carries only a message, with no wrapped cause.
 */
package com.dalletia.dance.touristmode.brisafen.support.net;

public class RequestException extends Exception {
    public RequestException(String ex){
        super(ex);
    }
}
