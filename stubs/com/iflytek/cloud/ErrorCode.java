package com.iflytek.cloud;

/** Stand-in for iflytek's ErrorCode: the codes its callers compare against. */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech was heard. */
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** The device has no speech recognition service. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21002;
}
