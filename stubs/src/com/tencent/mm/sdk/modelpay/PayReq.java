// Stand-in for the WeChat Open SDK's PayReq (not available here).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String prepayId;
    public String nonceStr;
    public String timeStamp;

    @Override
    public int getType() {
        return 5;
    }
}
