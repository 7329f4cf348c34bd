/*
 * An Application subclass that runs one-time startup and offers app-wide helpers through a static
 * instance. onCreate calls SPUtil.init first, since every SPUtil call depends on it. It then sets
 * LoadingView as LoadFactory's default, initialises the crash handler and registers the WeChat API
 * under Common.APP_ID. The helpers show a toast from any thread, show the version name, and play
 * raw sounds under audio focus.
 */
package com.evnenor.minervasubstitutedriving;

import android.app.Application;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RawRes;
import android.widget.Toast;

import com.evnenor.common.Common;
import com.evnenor.common.utils.SPUtil;
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.minervasubstitutedriving.utils.AudioFocusManager;
import com.evnenor.minervasubstitutedriving.utils.CrashHandler;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {

    private static App instance;
    public static IWXAPI mWxApi;
    public AudioFocusManager audioFocusManager;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance works for code that runs during the rest of
        // onCreate.
        instance = this;
        SPUtil.init(this);
        LoadFactory.getInstance().setDefaultView(LoadingView.class);
        CrashHandler.getInstance().init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, Common.APP_ID, false);
        mWxApi.registerApp(Common.APP_ID);
    }

    /**
     * Toast from any thread.
     */
    public void showMessage(final String message) {
        // A new main-looper Handler on each call; posting instead of showing the toast directly is
        // what lets background threads call this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the app's version.
     */
    public void showMessage() {
        try {
            // The version name comes from the installed package; if the lookup fails, the trace is
            // printed and no toast is shown.
            showMessage(getString(R.string.message_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a raw sound once (or looping) after asking for audio focus; a new focus manager each
     * time, so focus changes reach this player. The caller releases player and focus.
     */
    public MediaPlayer audioFocus(@RawRes int resId, boolean loop) {
        final MediaPlayer player = MediaPlayer.create(this, resId);
        player.setLooping(loop);
        // Replaces the previous manager, so this field only ever refers to the latest sound's
        // focus request.
        audioFocusManager = new AudioFocusManager();
        audioFocusManager.requestTheAudioFocus(this, new AudioFocusManager.AudioListener() {
            @Override
            public void start() {
                player.start();
            }

            @Override
            public void pause() {
                player.pause();
            }
        });
        // This start runs whatever the focus request returns; the listener's start and pause are
        // left for the focus manager to call.
        player.start();
        return player;
    }
}
