package com.iflytek.cloud;

/** Stand-in for iflytek's RecognizerResult: one piece of recognised speech, as iflytek's JSON text. */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
