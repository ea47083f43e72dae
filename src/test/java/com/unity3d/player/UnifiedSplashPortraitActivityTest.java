/*
 * Checks the portrait splash through the landscape test's helpers: the ready ad shows, Skip leaves
 * for the game, and on a second screen a click followed by back starts the game only once.
 */
package com.unity3d.player;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnifiedSplashPortraitActivityTest {

    @Test
    public void showsAdThenSkipOrClickLeavesForGameOnce() {
        Activity activity = Robolectric.buildActivity(UnifiedSplashPortraitActivity.class).setup().get();
        UnifiedSplashDetailsLandscapeActivityTest.showsReadyAd(activity);
        UnifiedSplashDetailsLandscapeActivityTest.skipButton(activity).performClick();
        assertTrue(ShadowToast.showedToast("onAdSkip"));
        UnifiedSplashDetailsLandscapeActivityTest.assertLeftForGame(activity);

        // A fresh screen is needed because the first one has already finished.
        UnifiedSplashDetailsLandscapeActivityTest.clickThenBackStartsGameOnce(
                Robolectric.buildActivity(UnifiedSplashPortraitActivity.class).setup().get());
    }
}
