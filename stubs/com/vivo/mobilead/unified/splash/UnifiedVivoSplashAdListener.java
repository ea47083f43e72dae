// Stand-in for the ad SDK's splash ad listener, which no registry here serves.
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdReady(View view);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdSkip();

    void onAdShow();

    void onAdClick();

    void onAdTimeOver();
}
