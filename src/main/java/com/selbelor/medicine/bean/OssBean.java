/*
 * Holds a set of temporary storage credentials as four strings and exposes the expiry through two
 * getter names backed by one field. Gson fills that field from whichever of the two keys appears
 * and writes it back out under expirationTime, so a JSON round-trip always normalises the key.
 */
package com.selbelor.medicine.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * STS credentials for Aliyun OSS (upload/policy). Cached with SpUtil.putObject("OSSConfigData"),
 * which uses Java serialization, so this class must stay Serializable. utils/OSSConfigUtils.kt and
 * the presenters read expirationTime, interfaces/OSSConfigUtils.kt reads expiration: both name
 * the same value, so one field takes either key and getExpiration() returns it too.
 */
public class OssBean implements Serializable {
    /**
     * Fixed at 1 so that objects cached before a compatible change to the class still deserialize;
     * changing it makes every copy cached earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * If a response carries both keys, Gson keeps the value of whichever it reads last.
     */
    @SerializedName(value = "expirationTime", alternate = {"expiration"})
    private String expirationTime;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Same value as getExpirationTime(); read as "expiration" from Kotlin.
     */
    public String getExpiration() {
        return expirationTime;
    }
}
