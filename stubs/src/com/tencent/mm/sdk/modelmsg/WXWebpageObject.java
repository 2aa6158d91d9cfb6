// Stand-in for the WeChat Open SDK's WXWebpageObject (not available here).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
