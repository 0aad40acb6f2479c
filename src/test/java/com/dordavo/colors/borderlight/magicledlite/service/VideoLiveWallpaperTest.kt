/*
 * Tests the video live wallpaper engine with Robolectric's ShadowMediaPlayer. A path under the
 * app's external Movies folder is registered with the shadow and stored through PrefsManager.
 * VideoLiveWallpaper's VideoEngine is then run through its surface and visibility callbacks.
 * Assertions read the shadow's data source, state, looping flag and volumes. After a data_intent
 * start command, hiding and showing the engine must switch the same player to the newly applied
 * file.
 */
package com.dordavo.colors.borderlight.magicledlite.service

import android.content.Intent
import app.overlay.PrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The video live wallpaper plays the applied video looped and muted, again on a new surface, and reloads on data_intent. */
@RunWith(RobolectricTestRunner::class)
class VideoLiveWallpaperTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Applies a video of the Movies folder as the Magical Wallpapers tab does. */
    private fun apply(name: String): DataSource {
        // The file itself is never written; the shadow only needs media info registered for the
        // path's data source.
        val path = File(app.getExternalFilesDir("Movies"), name).absolutePath
        // MediaInfo(5000, 0) gives a 5000 ms duration with no preparation delay, so the player can
        // reach STARTED without extra idling.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(5000, 0))
        PrefsManager.getInstance(app).setMagicalBorderFromDrive(path)
        return DataSource.toDataSource(path)
    }

    @Test
    fun playsTheAppliedVideoLoopedAndMutedAndReloadsOnDataIntent() {
        // The singleton is dropped so PrefsManager rereads this test's settings.
        PrefsManager.instance = null
        // An "unmute" file exists in filesDir, yet the volume check below still expects both
        // channels at 0.
        File(app.filesDir, "unmute").createNewFile()
        val first = apply("first")
        val controller = Robolectric.buildService(VideoLiveWallpaper::class.java).create()
        val engine = controller.get().onCreateEngine() as VideoLiveWallpaper.VideoEngine
        val holder = BitmapHolder()
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)
        engine.onVisibilityChanged(true)
        // The shadow is taken once, so the later checks on it show the engine keeps using the same
        // MediaPlayer.
        val player = shadowOf(engine.mediaPlayer)
        assertEquals(first, player.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        assertTrue(engine.mediaPlayer!!.isLooping)
        // Volumes cannot be negative, so a sum of exactly 0 means both channels are muted.
        assertEquals(0f, player.leftVolume + player.rightVolume, 0f)

        // A new surface plays the same player again.
        engine.onSurfaceDestroyed(holder)
        engine.onSurfaceCreated(holder)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)

        val second = apply("second")
        controller.withIntent(Intent(app, VideoLiveWallpaper::class.java).setAction("data_intent")).startCommand(0, 1)
        // The reload must show on the player once the engine becomes visible again after
        // data_intent.
        engine.onVisibilityChanged(false)
        engine.onVisibilityChanged(true)
        assertEquals(second, player.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        assertTrue(engine.mediaPlayer!!.isLooping)
        engine.onDestroy()
    }
}
