package com.dordavo.colors.borderlight.magicledlite.ui

import android.content.Intent
import android.graphics.Color
import android.view.View
import app.ads.InterstitialHelper
import com.dordavo.colors.borderlight.magicledlite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @After
    fun tearDown() = clearClickTime()


    /**
     * Robolectric installs no content provider, so the process lifecycle's start event, which the
     * manifest's provider wires in the app, is handed to the manager as the process would.
     */
    @Test
    fun appOpenAdShowsOnReturnToForegroundButNotWhileAnInterstitialShows() {
        val controller = launchApp(screen = R.id.splashActivity)
        val manager = (controller.get().application as MyApp).appOpenManager
        manager.onStart()
        idle(1)
        val loaded = manager.appOpenAd
        assertNotNull(loaded)

        InterstitialHelper.isShowing = true
        manager.onStart()
        idle(1)
        assertSame(loaded, manager.appOpenAd)

        InterstitialHelper.isShowing = false
        manager.onStart()
        idle(1)
        // The shown ad is spent and a new one is loaded in its place.
        assertNotSame(loaded, manager.appOpenAd)
        assertNotNull(manager.appOpenAd)
    }

    @Test
    fun premiumUserGetsNoAdOfAnyKind() {
        val controller = launchApp(premium = true, screen = R.id.splashActivity)
        val manager = (controller.get().application as MyApp).appOpenManager
        manager.onStart()
        idle(1)
        assertNull(manager.appOpenAd)

        // The text logo maker carries a native banner and an interstitial.
        val maker = Intent(RuntimeEnvironment.getApplication(), SetupTextActivity::class.java)
            .putExtra("data_intent", intArrayOf(Color.RED))
        val text = Robolectric.buildActivity(SetupTextActivity::class.java, maker).setup().get()
        // Unless skipped, the ad would be shown from a background coroutine and stamp lastShownTime.
        idleUntil { InterstitialHelper.lastShownTime != 0L }
        assertEquals(0L, InterstitialHelper.lastShownTime)
        assertEquals(View.GONE, text.binding.bannerViewHome.parentNativeContainer.visibility)
        assertEquals(0, text.binding.bannerViewHome.admobNativeContainer.childCount)
        assertNull(manager.appOpenAd)
    }
}
