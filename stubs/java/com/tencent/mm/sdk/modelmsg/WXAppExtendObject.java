// Stand-in for the WeChat SDK's WXAppExtendObject: shared app data handed back to the app when opened.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
