package com.iflytek.cloud;

/** Stand-in for iflytek's InitListener: told whether the speech engine started (ErrorCode.SUCCESS). */
public interface InitListener {
    void onInit(int code);
}
