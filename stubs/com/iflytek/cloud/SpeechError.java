package com.iflytek.cloud;

/** Stand-in for iflytek's SpeechError: why recognition stopped, as an ErrorCode. */
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
