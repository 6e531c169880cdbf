package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Window;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for iflytek's RecognizerDialog over the platform's speech recognizer: while shown it
 * listens (Chinese, Mandarin) and hands the best match to the listener as one iflytek-style JSON
 * result ({"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}); no speech heard gives
 * ErrorCode.MSP_ERROR_NO_DATA, a device without a recognizer ErrorCode.ERROR_ENGINE_INIT_FAIL.
 */
public class RecognizerDialog extends Dialog {

    private RecognizerDialogListener listener;
    private SpeechRecognizer recognizer;

    public RecognizerDialog(Context context, InitListener initListener) {
        // The InitListener is ignored and never called here, unlike iflytek's dialog, which
        // reports to it whether its engine started.
        super(context);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(getContext());
        text.setText("请说话…");
        text.setPadding(60, 60, 60, 60);
        setContentView(text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
            if (listener != null) {
                listener.onError(new SpeechError(ErrorCode.ERROR_ENGINE_INIT_FAIL));
            }
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (listener == null) {
                    return;
                }
                if (matches == null || matches.isEmpty()) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
                } else {
                    // Only one result is ever sent, and it is always marked last. iflytek's dialog
                    // can deliver the text in several results, and only the final one has isLast
                    // true.
                    listener.onResult(new RecognizerResult(toResultJson(matches.get(0))), true);
                }
            }

            @Override
            public void onError(int error) {
                if (listener != null) {
                    // Only no-match and speech-timeout are mapped, to MSP_ERROR_NO_DATA. Any other
                    // platform error code is passed on unchanged, so it is not one of iflytek's
                    // ErrorCode values.
                    listener.onError(new SpeechError(error == SpeechRecognizer.ERROR_NO_MATCH
                            || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT ? ErrorCode.MSP_ERROR_NO_DATA : error));
                }
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The language is fixed to Mandarin Chinese, and no recogniser parameter such as LANGUAGE,
        // ACCENT or VAD_EOS is read here. iflytek's dialog follows the parameters set for it.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private static String toResultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
