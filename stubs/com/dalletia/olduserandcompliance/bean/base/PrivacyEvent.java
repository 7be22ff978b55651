// Small replacement of the maker's privacy/compliance SDK for this app: the event it hands to
// XCSUPrivacySDK.OnPrivacyCallBack. Flags: 1 consent given now, 3 permission refused,
// 4 permission granted, 5 permission step finished (start-up may go on).
package com.dalletia.olduserandcompliance.bean.base;

public class PrivacyEvent {
    private final int flag;

    public PrivacyEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
