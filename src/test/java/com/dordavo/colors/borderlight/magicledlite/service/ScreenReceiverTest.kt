/*
 * Tests charging behaviour through real broadcasts to the app. Power connected must start
 * DrawService only when the "funsol_draw_live_when_charging" pref is on, and with the keyguard
 * locked it must also open LockScreenActivity. Power disconnected must stop DrawService. A second
 * test checks that LockScreenActivity draws the theme in use in its OverlayView and finishes
 * itself about two seconds after opening. Broadcasts and delayed work wait on the paused main
 * looper, so each step idles it before asserting.
 */
package com.dordavo.colors.borderlight.magicledlite.service

import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import app.overlay.ThemeStore
import app.render.OverlayView
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.ui.LockScreenActivity
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** Charging: the border on power connected (with the lock-screen flash) and its removal on disconnect. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun power(action: String) {
        // The broadcast is only queued; idling the main looper runs the receiver before the caller
        // asserts.
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun powerConnectedStartsTheBorderOnlyWithBorderWhenChargingAndDisconnectStopsIt() {
        // Overlay permission is granted up front, so in the first call only the missing pref can
        // keep the service from starting.
        ShadowSettings.setCanDrawOverlays(true)
        MyApp.lockScreenActive = false
        power(Intent.ACTION_POWER_CONNECTED)
        // With the pref unset, no service is queued at all.
        assertNull(shadowOf(app).nextStartedService)

        ThemeStore.getPrefs(app).edit().putBoolean("funsol_draw_live_when_charging", true).apply()
        // A locked keyguard is the condition under which the lock-screen flash activity is
        // expected as well.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        power(Intent.ACTION_POWER_CONNECTED)
        // nextStartedService and nextStartedActivity pop Robolectric's queues, so each start is
        // checked exactly once.
        assertEquals(ComponentName(app, DrawService::class.java), shadowOf(app).nextStartedService.component)
        assertEquals(ComponentName(app, LockScreenActivity::class.java), shadowOf(app).nextStartedActivity.component)

        power(Intent.ACTION_POWER_DISCONNECTED)
        assertEquals(ComponentName(app, DrawService::class.java), shadowOf(app).nextStoppedService.component)
    }

    @Test
    fun lockScreenShowsTheThemeInUseAndFinishesAfterTwoSeconds() {
        ThemeStore.setThemeUse(app, MyItem(12f, "t", null, 1, intArrayOf(Color.GREEN, Color.GREEN)))
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val activity = Robolectric.buildActivity(LockScreenActivity::class.java).setup().get()
        val root = activity.binding.root
        val view = root.getChildAt(0) as OverlayView
        // The activity's window is not laid out here, so the root is measured and laid out by hand
        // to 200x400 before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 200, 400)
        val bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        assertEquals(Color.GREEN, bitmap.getPixel(100, 4))

        // At 1900 ms the activity must still be open, and at 2100 ms it must be finishing, which
        // pins the delay between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(activity.isFinishing)
    }
}
