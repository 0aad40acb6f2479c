/*
 * Drives InterstitialHelper's shared state under Robolectric: loading an ad, showing it through
 * showAndLoadInterstitial, skipping a second show, and a timer that ends a wait. Each case expects
 * the caller's callback to run once per request and isShowing to end false. The fields cleared in
 * reset() live on the helper object, so they would otherwise carry over from one test to the next.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import app.overlay.PrefsManager
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InterstitialHelperTest {
    /**
     * Built again for each test, since JUnit creates a new test instance for every test method.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun reset() {
        // Clears every static field the cases read, so an ad, flag or show time left by an earlier
        // test cannot change the result.
        InterstitialHelper.interstitialAd = null
        InterstitialHelper.isLoading = false
        InterstitialHelper.isShowing = false
        InterstitialHelper.lastShownTime = 0L
        PrefsManager.instance = null
    }

    /** The ad is shown on a background coroutine that comes back to the main looper. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun showsALoadedAdOnceThenSkipsWithinTheGap() {
        InterstitialHelper.loadInterstitial(activity, "inter")
        // Idling delivers the load result queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(InterstitialHelper.interstitialAd)

        var calls = 0
        InterstitialHelper.showAndLoadInterstitial(activity, true) { calls++ }
        // Waits for both the callback and the reload that follows the show.
        idleUntil { calls > 0 && InterstitialHelper.interstitialAd != null }
        assertEquals(1, calls)
        assertFalse(InterstitialHelper.isShowing)

        // Within the gap the reloaded ad stays unshown and the caller goes on at once.
        val reloaded = InterstitialHelper.interstitialAd
        InterstitialHelper.showAndLoadInterstitial(activity, true) { calls++ }
        // There is no idling here, so the callback must have run before showAndLoadInterstitial
        // returned.
        assertEquals(2, calls)
        assertEquals(reloaded, InterstitialHelper.interstitialAd)
        assertFalse(InterstitialHelper.isShowing)
    }

    @Test
    fun noReadyAdRunsTheCallbackAndLeavesAdsFree() {
        var calls = 0
        InterstitialHelper.showAndLoadInterstitial(activity, true) { calls++ }
        assertEquals(1, calls)
        // isShowing stays false, or app-open ads would be silenced for good.
        assertFalse(InterstitialHelper.isShowing)
    }

    @Test
    fun anEndedTimerIsNotFinishedAgainByALaterFailedLoad() {
        var calls = 0
        InterstitialHelper.countDownTimer = InterstitialTimer(activity) { calls++ }.also { it.start() }
        // Sixteen seconds of main-looper time let the timer end and call back once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(1, calls)
        // A failed load that arrives after the timer has ended must not call back a second time.
        InterstitialHelper.InterstitialLoadCallback().onAdFailedToLoad(LoadAdError(3, "no fill"))
        assertEquals(1, calls)
    }
}
