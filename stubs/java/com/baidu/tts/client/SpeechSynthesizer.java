// Stand-in for the Baidu TTS SDK's SpeechSynthesizer. There is no speech service here: it speaks
// nothing, and auth, the service's licence check, always refuses. speak reports to the listener on
// the main thread: start and finish once initTts has run, else an error. release drops the listener
// and the initialisation.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.answer.auth.AuthInfo;

public class SpeechSynthesizer {
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "high_speed_network";
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private SpeechSynthesizerListener listener;
    private boolean initialised;
    private int utterances;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setAppId(String appId) {
    }

    public void setParam(String key, String value) {
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(false);
    }

    public void initTts(TtsMode mode) {
        initialised = true;
    }

    public void speak(String text) {
        String id = String.valueOf(utterances++);
        SpeechSynthesizerListener l = listener;
        boolean ready = initialised;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) return;
            if (!ready) {
                l.onError(id, new SpeechError(-1, "not initialised"));
                return;
            }
            l.onSynthesizeStart(id);
            l.onSynthesizeFinish(id);
            l.onSpeechStart(id);
            l.onSpeechFinish(id);
        });
    }

    public void release() {
        listener = null;
        initialised = false;
    }
}
