/*
 * OSS credential provider that returns the single token passed to its constructor every time the
 * OSS client asks. It fetches nothing itself, so the token's lifetime is the lifetime of this
 * provider's credentials.
 */
package com.brisafen.support.net;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * Hands the OSS client the token fetched from the server.
 */
public class CustomOSSAuthCredentialsProvider extends OSSFederationCredentialProvider {

    private final OSSFederationToken mToken;

    public CustomOSSAuthCredentialsProvider(OSSFederationToken token) {
        mToken = token;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return mToken;
    }
}
