/*
 * Robolectric tests drive UnifiedSplashDetailsLandscapeActivity through the splash flow. The ad
 * loads and is shown in the container, and every way out (skip, time-over, click, back, resume
 * after pause, load failure) must start UnityPlayerActivity and finish the screen. A toast named
 * after each listener callback is the evidence that the callback ran. The static helpers at the
 * end are also used by the portrait test, so changing them changes both suites.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.unity3d.player.util.SettingSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UnifiedSplashDetailsLandscapeActivityTest {

    /**
     * JUnit makes a new test object per test method, so each test gets a fresh controller; tests
     * needing a second screen build their own.
     */
    private final ActivityController<UnifiedSplashDetailsLandscapeActivity> controller =
            Robolectric.buildActivity(UnifiedSplashDetailsLandscapeActivity.class);

    @Test
    public void launcherEntryOpensLandscapeSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        assertEquals(app.getString(R.string.app_name), pm.resolveActivity(launch, 0).loadLabel(pm).toString());
        assertEquals(R.mipmap.app_icon, app.getApplicationInfo().icon);

        // Building whatever class the launch intent names, not the class directly, proves that the
        // launcher entry lands on this screen.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        assertTrue(activity instanceof UnifiedSplashDetailsLandscapeActivity);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.findViewById(R.id.container_splash_ad_view) instanceof ViewGroup);
        assertTrue(activity.findViewById(R.id.et_floor_price) instanceof EditText);
    }

    @Test
    public void readyAdShowsInContainer() {
        showsReadyAd(controller.setup().get());
    }

    @Test
    public void skipLeavesForGame() {
        Activity activity = controller.setup().get();
        skipButton(activity).performClick();
        assertTrue(ShadowToast.showedToast("onAdSkip"));
        assertEquals(0, container(activity).getChildCount());
        assertLeftForGame(activity);
    }

    @Test
    public void timeOverLeavesForGame() {
        Activity activity = controller.setup().get();
        // The ad posts its time-over callback 5000 ms after its view is attached, so idling 10 s
        // is enough for it to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ShadowToast.showedToast("onAdTimeOver"));
        assertEquals(0, container(activity).getChildCount());
        assertLeftForGame(activity);
    }

    @Test
    public void clickLeavesForGame200MsLater() {
        Activity activity = controller.setup().get();
        container(activity).getChildAt(0).performClick();
        assertTrue(ShadowToast.showedToast("onAdClick"));
        // After a click the screen waits 200 ms before leaving: nothing is started at 199 ms, and
        // the next 1 ms reaches the deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertLeftForGame(activity);

        // On a second screen, back pressed during that wait must leave once, and the delayed start
        // must then add nothing.
        clickThenBackStartsGameOnce(Robolectric.buildActivity(UnifiedSplashDetailsLandscapeActivity.class).setup().get());
    }

    @Test
    public void backLeavesForGameWithAndWithoutAd() {
        Activity withAd = controller.setup().get();
        withAd.onBackPressed();
        assertLeftForGame(withAd);

        // Queued ahead of the ad's answer, so back comes while no ad view is held.
        ActivityController<UnifiedSplashDetailsLandscapeActivity> early =
                Robolectric.buildActivity(UnifiedSplashDetailsLandscapeActivity.class);
        new Handler(Looper.getMainLooper()).post(() -> {
            assertEquals(0, container(early.get()).getChildCount());
            early.get().onBackPressed();
        });
        assertLeftForGame(early.setup().get());
    }

    @Test
    public void resumeAfterPauseLeavesForGame() {
        // A pause with no resume yet keeps the screen open; only the resume that follows sends the
        // player to the game.
        Activity activity = controller.setup().pause().get();
        assertFalse(activity.isFinishing());
        controller.resume();
        assertLeftForGame(activity);
    }

    @Test
    public void destroyStopsTheAd() {
        // Queued ahead of the ad's answer, so the screen is gone before the ad is ready.
        new Handler(Looper.getMainLooper()).post(() -> controller.destroy());
        controller.create();
        // The queued destroy runs before the ad's own posted answer, so even after 10 s no
        // onAdReady toast may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(controller.get().isDestroyed());
        assertFalse(ShadowToast.showedToast("onAdReady"));
    }

    @Test
    public void storedSettingsReplaceDefaults() {
        Activity activity = controller.setup().get();
        // Nothing is stored yet, so the caller's default 3 comes back.
        assertEquals(3, SettingSp.getInstance().getInt("splash_ad_time", 3));
        assertFalse(activity.isFinishing());

        // commit() writes synchronously, so the next screen's onCreate already reads the empty
        // position id and the time 5.
        activity.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putString("splash_position_id", "").putInt("splash_ad_time", 5).commit();
        Activity failed = Robolectric.buildActivity(UnifiedSplashDetailsLandscapeActivity.class).setup().get();
        assertEquals(5, SettingSp.getInstance().getInt("splash_ad_time", 3));
        // An empty position id makes the ad fail, which is toasted with an "onAdFailed " prefix
        // and must also leave for the game.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onAdFailed "));
        assertLeftForGame(failed);
    }

    /**
     * After setup the ad must have answered ready and been shown, with exactly one child attached
     * in a visible container.
     */
    static void showsReadyAd(Activity activity) {
        assertTrue(ShadowToast.showedToast("onAdReady"));
        assertTrue(ShadowToast.showedToast("onAdShow"));
        ViewGroup container = container(activity);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).isAttachedToWindow());
    }

    /**
     * Clicks the ad, presses back at once and consumes the started game intent; after the 200 ms
     * click wait, no second start may be queued.
     */
    static void clickThenBackStartsGameOnce(Activity activity) {
        container(activity).getChildAt(0).performClick();
        activity.onBackPressed();
        assertLeftForGame(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    static ViewGroup container(Activity activity) {
        return activity.findViewById(R.id.container_splash_ad_view);
    }

    static View skipButton(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Throws IndexOutOfBoundsException below if the container holds no view with the text
        // "Skip".
        container(activity).findViewsWithText(found, "Skip", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    static void assertLeftForGame(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a later peek sees only newer
        // starts; if nothing was started, this fails with NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
