/*
 * Mutable payment outcome passed to PayCallBack: an SDK code and message, plus the channel's own
 * code and message as strings. Unset fields stay 0 or null, as in a refused order whose channel
 * fields are null.
 */
package com.lannorio.bytesdk.api.entity;

public class PayResult {

    private int code;
    private String msg;
    private String channelCode;
    private String channelMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(String channelMsg) {
        this.channelMsg = channelMsg;
    }
}
