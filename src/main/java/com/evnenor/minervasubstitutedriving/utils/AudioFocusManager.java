/*
 * Requests transient audio focus on the music stream and passes focus changes to a caller-supplied
 * AudioListener. Any kind of gain calls start() and any kind of loss calls pause(). The
 * AudioManager and the focus listener are created on the first request and then reused.
 * releaseTheAudioFocus only abandons focus after a request has built them.
 */
package com.evnenor.minervasubstitutedriving.utils;

import android.content.Context;
import android.media.AudioManager;

//音频焦点管理者
public class AudioFocusManager {

    private AudioManager mAudioManager;//音频管理者
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    /**
     * 获取音频焦点
     */
    public int requestTheAudioFocus(Context context, AudioListener audioListener) {
        if (mAudioManager == null) mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The listener is built only once and captures the audioListener passed on that first
        // call, so later calls reuse it with the earlier callback.
        if (mAudioFocusChangeListener == null) mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    //获得焦点
                    case AudioManager.AUDIOFOCUS_GAIN:
                    // All three kinds of gain resume through start().
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        //再次获得焦点时恢复播放
                        audioListener.start();
                        break;

                    //长久的失去焦点
                    case AudioManager.AUDIOFOCUS_LOSS:
                        //暂停播放
                        audioListener.pause();
                        break;
                    // 短暂失去焦点，可以暂停播放后在获得该焦点时继续播放
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        //暂停播放
                        audioListener.pause();
                        break;
                    //短暂失去焦点，要降低声音
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        //暂停播放
                        audioListener.pause();
                        break;

                    default:
                        System.out.println("焦点default" + focusChange);
                        break;
                }
            }
        };
        // Returns AudioManager's grant result unchanged, for example AUDIOFOCUS_REQUEST_GRANTED or
        // AUDIOFOCUS_REQUEST_FAILED.
        return mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 释放音频焦点
     */
    public void releaseTheAudioFocus() {
        // Does nothing if requestTheAudioFocus was never called, because both fields are still
        // null.
        if (mAudioManager != null && mAudioFocusChangeListener != null) mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
    }

    public interface AudioListener{
        void start();
        void pause();
    }
}
