/*
 * Shows a portrait splash ad and then opens UnityPlayerActivity. loadAd rebuilds the ad parameters
 * from stored settings and creates a new ad whose listener steers the screen. A ready ad is stored
 * in adView and placed in the container, while failure, skip, time-over or a click all end in
 * goToMainActivity. The Handler holds the delayed move after a click, and isForceMain makes a
 * return from pause jump straight to the main screen.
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

public class UnifiedSplashPortraitActivity extends BaseActivity {

    protected static final String TAG = "UnifiedSplashPortrait";

    private ViewGroup mContainerView;
    private EditText mEtFloorPrice;
    /**
     * Holds the view delivered by onAdReady until a skip or time-over detaches it; onBackPressed
     * treats non-null as "ad on screen".
     */
    private View adView;
    private UnifiedVivoSplashAd splashAd;
    private final Handler handler = new Handler();

    private AdParams adParams;
    /**
     * Turned on by onPause, so any later onResume sends the user to the main screen rather than
     * back to the splash.
     */
    private boolean isForceMain = false;

    @Override
    protected void initAdParams() {

    }

    @Override
    protected int getLayoutRes() {
        // Window features must be requested before content is added, so these calls depend on the
        // layout being fetched before inflation.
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
            Log.d(TAG, "onAdFailed: " + vivoAdError.getMsg());
            showTip("onAdFailed " + vivoAdError.getMsg());
            goToMainActivity();
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            showTip("onAdSkip");
            // Detaches and forgets the ad view so the container is empty and back handling sees no
            // ad.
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

            // Defers navigation by 200 ms; if another callback reaches goToMainActivity first,
            // that call removes this pending run.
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
        // Destroys the previous ad object, if any, before a new request replaces it.
        if (null != splashAd) {
            splashAd.destroy();
        }
        // Builds fresh parameters on each load so stored-setting changes apply to the next
        // request.
        initPortraitParams();
        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    @Override
    protected void showAd() {
        if (adView != null) {
            mContainerView.setVisibility(View.VISIBLE);
            // Removing existing children first guarantees a single ad view in the container across
            // repeated calls.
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

    private void initPortraitParams() {
        // Reads the position id and fetch timeout from SettingSp, with the literal id and 3 as
        // fallbacks; orientation is fixed to portrait.
        AdParams.Builder builder = new AdParams.Builder(SettingSp.getInstance().getStringValue("splash_position_id", "YOUR_SPLASH_POSITION_ID"));
        builder.setFetchTimeout(SettingSp.getInstance().getInt("splash_ad_time", 3));
        builder.setSplashOrientation(Configuration.ORIENTATION_PORTRAIT);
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
        startActivity(new Intent(UnifiedSplashPortraitActivity.this, UnityPlayerActivity.class));
        finish();
    }

    /**
     * Returns the floor-price field as an int. For example, "120" gives 120, while blank text,
     * "12a" or a value past the int range gives -1 via the caught exception.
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
        // The default back action runs only when no ad is attached; either way, the main screen is
        // started next.
        if (adView == null){
            super.onBackPressed();
        }
        goToMainActivity();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
}
