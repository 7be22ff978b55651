/*
 * Holds the backend's credential response: a status code plus access key id, secret, security
 * token and expiration. OssRepository builds an OSS federation token from these only when the
 * status is 200. If the response is mapped by field name, the capitalised names must match the
 * JSON keys exactly.
 */
package com.brisafen.support.net.oss.bean;

public class OssAuthBean {

    /**
     * AccessKeyId : <ACCESS_KEY_ID>
     * AccessKeySecret : <ACCESS_KEY_SECRET>
     * SecurityToken : <SECURITY_TOKEN>
     * Expiration : <EXPIRATION>
     * StatusCode : 200
     */

    private int StatusCode;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    /**
     * Kept as text and passed unchanged to the federation token constructor.
     */
    private String Expiration;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }
}
