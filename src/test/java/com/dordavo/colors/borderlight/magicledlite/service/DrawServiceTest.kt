/*
 * Runs DrawService under Robolectric and reads its overlay through the shadow window manager. The
 * first case starts the service the way OverlayHelper does, checks the border colour, swaps the
 * theme with action_change, and expects destroy to remove the view and clear the live flag. The
 * second case feeds usage events that name foreground apps and waits for the service to request
 * its own action_pause start. It delivers that intent and checks whether the overlay view is
 * present.
 */
package com.dordavo.colors.borderlight.magicledlite.service

import android.app.WallpaperManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.overlay.OverlayHelper
import app.overlay.ThemeStore
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.dordavo.colors.borderlight.magicledlite.ui.grantOverlayAndUsageAccess
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowUsageStatsManager
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** The border over other apps: DrawService's overlay window and the foreground-app rule. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Both colours in the array are the same, so any sampled border pixel should be exactly that
     * colour.
     */
    private fun theme(color: Int) = MyItem(12f, "t", null, 1, intArrayOf(color, color))

    /**
     * Lists the views the service has added to its own window manager; one view means the border
     * is shown.
     */
    private fun views(service: DrawService) =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views

    /** The colour in the middle of the view's top edge, where the border runs. */
    private fun topEdgeColor(view: View): Int {
        // Lays the view out at 200 × 400 and samples x = 100, y = 4, four pixels below the top
        // edge.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 400)
        val bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(100, 4)
    }

    private fun start(): ServiceController<DrawService> {
        // Only the recorded intent is used here; it must name DrawService before it is handed to
        // buildService.
        OverlayHelper.startOverlayService(app, null)
        val intent = shadowOf(app).nextStartedService
        assertEquals(ComponentName(app, DrawService::class.java), intent.component)
        return Robolectric.buildService(DrawService::class.java, intent).create().startCommand(0, 1)
    }

    /** The rule's wallpaper lookup runs on a background thread: waits up to 3 s for the service it starts. */
    private fun settle() {
        val end = System.currentTimeMillis() + 3000
        // Sleeps before each check, so even an already queued start waits 10 ms. peek leaves the
        // intent in place for nextStartedService to take.
        do {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        } while (shadowOf(app).peekNextStartedService() == null && System.currentTimeMillis() < end)
    }

    @Test
    @Config(sdk = [28])
    fun startedServiceDrawsTheOverlayThemeChangesItAndStopRemovesIt() {
        grantOverlayAndUsageAccess()
        ThemeStore.setOverlayTheme(app, theme(Color.RED))
        val controller = start()
        val service = controller.get()

        assertEquals(1, views(service).size)
        assertEquals(Color.RED, topEdgeColor(views(service)[0]))
        // The live flag and the UPDATE_BUTTON_STATE broadcast both follow from the start alone.
        assertTrue(ThemeStore.isDrawLive(app))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "UPDATE_BUTTON_STATE" })

        ThemeStore.setOverlayTheme(app, theme(Color.BLUE))
        // action_change must redraw in place: there is still exactly one view, now blue.
        controller.withIntent(Intent(app, DrawService::class.java).setAction("action_change")).startCommand(0, 2)
        assertEquals(1, views(service).size)
        assertEquals(Color.BLUE, topEdgeColor(views(service)[0]))

        controller.destroy()
        assertTrue(views(service).isEmpty())
        assertFalse(ThemeStore.isDrawLive(app))
    }

    /** At SDK 28 Robolectric's WallpaperManager fails to load (it names a class of SDK 36), so this runs at 35. */
    @Test
    fun borderHidesOverTheStoreShowsOverOtherAppsAndOnTheLauncherOnlyWithoutTheThemeWallpaper() {
        grantOverlayAndUsageAccess()
        // Started directly rather than through OverlayHelper, so no start intent is queued before
        // the first foreground call.
        val controller = Robolectric.buildService(DrawService::class.java, Intent(app, DrawService::class.java)).create().startCommand(0, 1)
        val service = controller.get()
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        var time = System.currentTimeMillis() - 10_000 // events in the past: the checker asks for those before its now
        fun foreground(pkg: String): Intent? {
            // Each call adds one ACTIVITY_RESUMED event with a strictly later timestamp, which
            // makes pkg the latest foreground app.
            usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg)
                .setTimeStamp(++time).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build())
            // A second of looper time lets any delayed check on the main looper read the new
            // event; settle then waits for any start request it makes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            settle()
            // No start request means the service keeps its current state, so the previous view
            // count still holds.
            val next = shadowOf(app).nextStartedService ?: return null
            assertEquals("action_pause", next.action)
            // The same action_pause intent is delivered whether the border then hides or shows.
            controller.withIntent(next).startCommand(0, 3)
            return next
        }

        // The store app hides the border, and the next three apps alternate between shown and
        // hidden, so each step checks a real switch.
        foreground("com.android.vending")
        assertTrue(views(service).isEmpty())
        foreground("com.whatsapp")
        assertEquals(1, views(service).size)
        foreground("com.google.android.gm")
        assertTrue(views(service).isEmpty())
        foreground("com.google.android.youtube")
        assertEquals(1, views(service).size)

        // setWallpaperComponent needs this permission granted to the test app.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, MyService::class.java))
        // With MyService as the live wallpaper the border hides on the launcher; with
        // VideoLiveWallpaper it shows again.
        foreground("com.android.launcher3")
        assertTrue(views(service).isEmpty())
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, VideoLiveWallpaper::class.java))
        foreground("com.android.launcher3")
        assertEquals(1, views(service).size)
    }
}
