// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.vo.BaseVO: user id, token and server time
// shared by the SDK's value objects.
package com.pnsol.sdk.vo;

import java.io.Serializable;

public class BaseVO implements Serializable {
    private long userId;
    private String token;
    private long serverTime;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public long getServerTime() { return serverTime; }
    public void setServerTime(long serverTime) { this.serverTime = serverTime; }
}
