package com.brisafen.http.net.disposables;

/**
 * Handle of a running request that can be cancelled.
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
