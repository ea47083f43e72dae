// Stand-in for the ad SDK's splash ad, which no registry here serves. It fetches nothing: an empty
// position id fails, any other gets a placeholder ad (one colour, the word "AD" and a Skip button)
// that times out after a few seconds on screen. Callbacks come on the main thread, none after destroy().
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {

    private static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOver;
    private boolean destroyed;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
        timeOver = listener::onAdTimeOver;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adParams.getPositionId())) {
                listener.onAdFailed(new VivoAdError(402, "empty position id"));
            } else {
                listener.onAdReady(createAdView());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void call(Runnable callback) {
        if (!destroyed) {
            callback.run();
        }
    }

    private View createAdView() {
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        view.setOnClickListener(v -> call(listener::onAdClick));
        TextView word = new TextView(activity);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(48);
        view.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> call(listener::onAdSkip));
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                call(() -> {
                    listener.onAdShow();
                    handler.postDelayed(timeOver, SHOW_MILLIS);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
        return view;
    }
}
