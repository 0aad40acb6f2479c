/*
 * Robolectric tests of the Magical Wallpapers tab against a JDK HttpServer on a loopback port,
 * whose address is stored as the video_server preference. Each test builds the screen with open(),
 * taps a tile with tapTile and then polls with settle, since the download's IO coroutine hands
 * each step to the main looper. serve can hold back the second half of the body on the release
 * latch. That lets a test cancel or cut off the download midway and then check that neither the
 * final file nor its .part file remains. The last two tests cover the border toggle at the default
 * SDK and at sdk 28.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.overlay.ClickTimestamp
import app.overlay.PrefsManager
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.service.DrawService
import com.dordavo.colors.borderlight.magicledlite.service.VideoLiveWallpaper
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The Magical Wallpapers tab: video download from the local server, apply, cancel, and the border toggle. */
@RunWith(RobolectricTestRunner::class)
class MagicalBorderScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The bytes count 0, 1, 2 and wrap every 256, so a missing or misplaced chunk changes the
     * content the tests compare.
     */
    private val video = ByteArray(20_000) { it.toByte() }
    /**
     * Each test instance has its own latch; counting it down lets a held response send its second
     * half.
     */
    private val release = CountDownLatch(1)
    private var server: HttpServer? = null

    /** Serves the video under any id; with [hold], chunked and only its first half until [release]. */
    private fun serve(hold: Boolean) {
        // Port 0 lets the system pick a free port, which is read back below to build the stored
        // URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The context at / answers every path, so any id under /videos/ gets the same bytes;
            // with hold, the length is sent as 0, which HttpServer treats as a chunked body with
            // no announced size.
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, if (hold) 0 else video.size.toLong())
                exchange.responseBody.use {
                    // The first 10,000 bytes are flushed so the client has data to write before
                    // any hold.
                    it.write(video, 0, video.size / 2)
                    it.flush()
                    // The wait is capped at 10 seconds, after which the second half is sent
                    // anyway.
                    if (hold) release.await(10, TimeUnit.SECONDS)
                    it.write(video, video.size / 2, video.size / 2)
                }
            }
            start()
        }
        // This runs after the @Before reset, so the fresh PrefsManager holds this server's port.
        PrefsManager.getInstance(app).putString("video_server", "http://127.0.0.1:${server!!.address.port}/videos/")
    }

    /** Both are process-wide and outlive a test. */
    @Before
    fun reset() {
        PrefsManager.instance = null
        ClickTimestamp.lastClickTime = 0
    }

    @After
    fun stop() {
        // Counting down first frees a handler still waiting on the latch, so its thread finishes
        // with the test.
        release.countDown()
        server?.stop(0)
    }

    private fun open(): MagicalBorderScreen {
        app.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE).edit().putBoolean("funsol_is_first_time", false).apply()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network gets the WIFI transport so the screen sees a connection; the offline
        // test later replaces it with none.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = MagicalBorderScreen()
        // commitNow adds the fragment synchronously, so its binding is ready on return.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Measuring and laying out the list at 720 by 1280 makes it bind view holders, which
        // findViewHolderForAdapterPosition needs to return one.
        screen.binding.list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        screen.binding.list.layout(0, 0, 720, 1280)
        return screen
    }

    /** The toggle takes no change within 600 ms of the last click. */
    private fun toggle(screen: MagicalBorderScreen) {
        // One second on the looper clock clears the 600 ms window before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.binding.toggleButton.performClick()
    }

    /** A tile takes no tap within 500 ms of the last. */
    private fun tapTile(screen: MagicalBorderScreen, index: Int) {
        // A real 600 ms sleep and a one-second looper advance both exceed 500 ms, whichever clock
        // the tile checks.
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.binding.list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.im_item_border).performClick()
    }

    /** Runs the main looper while the download's IO coroutine hands each step to it. */
    private fun settle(until: () -> Boolean) {
        // At most 500 rounds of 10 ms, about five seconds; if the condition never holds, it
        // returns quietly and the asserts that follow report the failure.
        repeat(500) {
            if (until()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun downloadedVideoLandsInMoviesWithProgressAndTheNextTapAppliesIt() {
        serve(hold = false)
        val screen = open()
        // videoIds[1] belongs to tile 1 and names the file saved under Movies.
        val id = MagicalBorderScreen.videoIds[1]
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), id)
        val prefs = PrefsManager.getInstance(app).prefs

        tapTile(screen, 1)
        // magical_border_from_drive appears once the download is done; by then the file holds
        // every byte and the progress reads 100.
        settle { prefs.getString("magical_border_from_drive", null) != null }
        assertTrue(video.contentEquals(file.readBytes()))
        assertEquals("100 % Completed", screen.rootView!!.findViewById<TextView>(R.id.percentage).text.toString())
        assertEquals(100, screen.rootView!!.findViewById<LinearProgressIndicator>(R.id.progress_per).progress)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Not the wallpaper yet: the live-wallpaper chooser opens for VideoLiveWallpaper.
        tapTile(screen, 1)
        // The chooser may be recorded on the application or on the activity, so the wait checks
        // both before reading it from the activity.
        settle { shadowOf(app).peekNextStartedActivity() != null || shadowOf(screen.requireActivity()).peekNextStartedActivity() != null }
        val chooser = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(ComponentName(app, VideoLiveWallpaper::class.java), chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))

        // The wallpaper already: the path is saved and VideoLiveWallpaper told to reload.
        prefs.edit().remove("magical_border_from_drive").apply()
        // Without the saved path, and with VideoLiveWallpaper as the current component, the next
        // tap takes the reload branch.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, VideoLiveWallpaper::class.java))
        tapTile(screen, 1)
        settle { shadowOf(app).peekNextStartedService() != null }
        val reload = shadowOf(app).nextStartedService
        assertEquals(ComponentName(app, VideoLiveWallpaper::class.java), reload.component)
        // In place of the chooser, a service start with action data_intent follows, and the path
        // and id are stored again.
        assertEquals("data_intent", reload.action)
        assertEquals(file.absolutePath, prefs.getString("magical_border_from_drive", null))
        assertEquals(id, prefs.getString("use_wall", null))
        settle { screen.viewModel.wallpaperApplied.value == true }
        assertEquals("Wallpaper Applied", ShadowToast.getTextOfLatestToast())
        assertEquals(true, screen.viewModel.wallpaperApplied.value)
    }

    @Test
    fun cancelledDownloadLeavesNoFile() {
        serve(hold = true)
        val screen = open()
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), MagicalBorderScreen.videoIds[2])
        val part = File(file.path + ".part")

        tapTile(screen, 2)
        // Bytes in the .part file show the first half arrived and the handler is blocked before
        // the cancel.
        settle { part.length() > 0 }
        screen.rootView!!.findViewById<View>(R.id.cancel).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Releasing the latch sends the rest, so the test also sees that bytes arriving after the
        // cancel recreate neither file.
        release.countDown()
        settle { !part.exists() }
        // An extra 200 ms of real time lets a late write or rename show up before the check.
        Thread.sleep(200)
        assertFalse(file.exists() || part.exists())
        assertNull(PrefsManager.getInstance(app).prefs.getString("magical_border_from_drive", null))
        // The connection check stops with the cancelled download's dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Four seconds on the looper clock let any already scheduled check run first.
        assertFalse(screen.handler.hasMessages(0))
    }

    @Test
    fun aDownloadCutOffLeavesNoFileAndTheNextTapDownloadsTheWholeVideo() {
        serve(hold = true)
        val screen = open()
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), MagicalBorderScreen.videoIds[3])

        tapTile(screen, 3)
        settle { File(file.path + ".part").length() > 0 || file.length() > 0 }
        val cut = server!!
        // The server is stopped on its own thread while settle keeps the main looper turning.
        Thread { cut.stop(0) }.start()
        // A dismissed choiceDialog marks the end of the failed download.
        settle { screen.choiceDialog?.isShowing == false }
        assertFalse(file.exists())
        release.countDown()

        // A new server on a new port replaces the stored URL and serves the full video without a
        // hold.
        serve(hold = false)
        tapTile(screen, 3)
        settle { file.exists() }
        assertTrue(video.contentEquals(file.readBytes()))
    }

    @Test
    fun offlineATapSaysSoAndDownloadsNothing() {
        serve(hold = false)
        val screen = open()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Capabilities with no transport make the network look offline after the screen opened
        // online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), MagicalBorderScreen.videoIds[4])

        tapTile(screen, 4)
        // This wait is expected to run out; it gives a download that must not start about five
        // seconds to produce a file.
        settle { file.exists() }
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast())
        assertFalse(file.exists())
    }

    @Test
    fun fromAndroid12TheToggleShowsTheOverlayNoticeAndStaysOff() {
        val screen = open()
        // At the default SDK and without overlay access, the toggle stays off and only a dialog
        // appears.
        toggle(screen)
        assertFalse(screen.binding.toggleButton.isChecked)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    @Config(sdk = [28])
    fun belowAndroid12TheToggleStartsAndStopsTheBorder() {
        grantOverlayAndUsageAccess()
        val screen = open()
        // With overlay and usage access at sdk 28, the first toggle starts DrawService and the
        // second stops it.
        toggle(screen)
        assertEquals(ComponentName(app, DrawService::class.java), shadowOf(app).nextStartedService.component)
        toggle(screen)
        assertEquals(ComponentName(app, DrawService::class.java), shadowOf(app).nextStoppedService.component)
    }
}
