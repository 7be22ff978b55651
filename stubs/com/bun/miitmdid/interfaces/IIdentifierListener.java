// Stand-in for the MSA OAID SDK, which can't be had: the listener InitSdk would call back.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
