/*
 * Callbacks a presenter uses to drive its screen: messages and the loading indicator.
 */
package com.brisafen.support.mvp;

public interface BaseView {

    void showMessage(String message);

    void showLoadingView();

    void dismissLoadingView();

}
