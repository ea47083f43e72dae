/*
 * Shows a landscape splash ad, then hands off to UnityPlayerActivity. loadAd builds fresh ad
 * parameters from stored settings and starts a request. Its listener drives the rest of the flow:
 * onAdReady stores the ad view and shows it, while failure, skip, time-over or a click each lead
 * to goToMainActivity. The adView field records whether an ad is attached, and the Handler holds
 * the delayed navigation after a click. Pausing sets a flag, so coming back to this screen skips
 * straight to the main screen.
 */
package com.unity3d.player;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.unity3d.player.util.SettingSp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class UnifiedSplashDetailsLandscapeActivity extends BaseActivity {

    protected static final String TAG = "SplashLandscapeActivity";

    private ViewGroup mContainerView;
    private EditText mEtFloorPrice;
    /**
     * Set by onAdReady and cleared after a skip or time-over; non-null means an ad view sits in
     * the container, which onBackPressed checks.
     */
    private View adView;
    private UnifiedVivoSplashAd splashAd;
    private final Handler handler = new Handler();

    private AdParams adParams;
    /**
     * Becomes true on the first pause, so the next resume leaves for the main screen instead of
     * waiting on the ad again.
     */
    private boolean isForceMain = false;

    @Override
    protected void initAdParams() {

    }

    @Override
    protected int getLayoutRes() {
        // Window features only take effect before content is set, so this method must be called
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash_new;
    }

    @Override
    protected void initView() {
        super.initView();
        mContainerView = findViewById(R.id.container_splash_ad_view);
        mEtFloorPrice = findViewById(R.id.et_floor_price);
    }

    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdReady(View view) {
            Log.d(TAG, "onAdReady");
            showTip("onAdReady");
            adView = view;
            handlerBidding();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed " + vivoAdError);
            showTip("onAdFailed " + vivoAdError.getMsg());
            goToMainActivity();
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            showTip("onAdSkip");
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            goToMainActivity();
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            showTip("onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            showTip("onAdClick");

            // Navigation waits 200 ms instead of running at once; goToMainActivity drops this
            // pending run if another callback navigates first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMainActivity();

                }
            }, 200);
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            showTip("onAdTimeOver");
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            goToMainActivity();
        }
    };

    @Override
    protected void loadAd() {
        // Releases any earlier ad instance before replacing it, so repeated loads do not leave an
        // old ad alive.
        if (null != splashAd) {
            splashAd.destroy();
        }
        // Parameters are rebuilt on every load, so they reflect the current stored settings.
        initLandscapeParams();
        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    @Override
    protected void showAd() {
        if (adView != null) {
            mContainerView.setVisibility(View.VISIBLE);
            // Clearing first keeps the container to one ad view even if showAd runs more than
            // once.
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isForceMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForceMain = true;
    }

    private void initLandscapeParams() {
        // Position id and fetch timeout come from SettingSp, falling back to the literal id and 3
        // when unset; orientation is fixed to landscape.
        AdParams.Builder builder = new AdParams.Builder(SettingSp.getInstance().getStringValue("splash_position_id", "YOUR_SPLASH_POSITION_ID"));
        builder.setFetchTimeout(SettingSp.getInstance().getInt("splash_ad_time", 3));
        builder.setSplashOrientation(Configuration.ORIENTATION_LANDSCAPE);
        adParams = builder.build();
    }

    private void handlerBidding() {
        showAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    private void goToMainActivity() {
        // Drops a pending click navigation, so the main screen starts only once.
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(UnifiedSplashDetailsLandscapeActivity.this, UnityPlayerActivity.class));
        finish();
    }

    /**
     * Parses the floor-price field. For example, " 50 " gives 50, while empty text, "abc" or an
     * out-of-int-range "99999999999" gives -1.
     */
    private int getInputFloorPrice() {
        try {
            String s = mEtFloorPrice.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                return Integer.parseInt(s);
            }
        } catch (NumberFormatException e) {
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // While an ad is showing, back skips the default handling; in both cases the main screen
        // is started.
        if (adView == null){
            super.onBackPressed();
        }
        goToMainActivity();
    }
}
