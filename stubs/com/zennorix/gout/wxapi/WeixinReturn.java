package com.zennorix.gout.wxapi;

/**
 * Stand-in for the WeChat payment glue: the server's answer to a WeChat unified order, its return
 * code ("SUCCESS" or "FAIL") and message.
 */
public class WeixinReturn {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }
}
