// Stand-in for the MSA OAID SDK, which can't be had: the ids handed to the listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
