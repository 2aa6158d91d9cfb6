// Stand-in for the WeChat Open SDK's BaseReq (not available here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
