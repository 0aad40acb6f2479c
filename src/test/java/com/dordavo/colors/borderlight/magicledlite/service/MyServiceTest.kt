/*
 * Tests the theme live wallpaper end to end under Robolectric's native graphics. A theme is saved
 * into ThemeStore's prefs as JSON, MyService is created, and its engine is taken through the
 * wallpaper lifecycle on a BitmapHolder. BitmapHolder is a SurfaceHolder whose canvas draws
 * straight into a 200x400 bitmap and which counts posted frames. Read-back pixels check the saved
 * colour at the top edge and black in the middle. The frame count checks that drawing continues,
 * and a data_intent start command checks the redraw with a newly saved theme.
 */
package com.dordavo.colors.borderlight.magicledlite.service

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Surface
import android.view.SurfaceHolder
import app.overlay.ThemeStore
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.ui.idleFor
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** A wallpaper surface over a bitmap of the test's; counts the frames posted. */
class BitmapHolder(val bitmap: Bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)) : SurfaceHolder {
    /**
     * Raised once per unlockCanvasAndPost, so a rise between two idle periods shows the engine is
     * still posting frames.
     */
    var frames = 0
    /**
     * Each lock wraps the same bitmap, so the last frame drawn is what the pixel checks read.
     */
    override fun lockCanvas() = Canvas(bitmap)
    override fun lockCanvas(dirty: Rect?) = lockCanvas()
    override fun unlockCanvasAndPost(canvas: Canvas) { frames++ }
    /**
     * Reports the bitmap's own size, matching the 200x400 later passed to onSurfaceChanged.
     */
    override fun getSurfaceFrame() = Rect(0, 0, bitmap.width, bitmap.height)
    override fun getSurface(): Surface? = null
    override fun addCallback(callback: SurfaceHolder.Callback?) {}
    override fun removeCallback(callback: SurfaceHolder.Callback?) {}
    override fun isCreating() = false
    override fun setType(type: Int) {}
    override fun setFixedSize(width: Int, height: Int) {}
    override fun setSizeFromLayout() {}
    override fun setFormat(format: Int) {}
    override fun setKeepScreenOn(screenOn: Boolean) {}
}

/** The theme live wallpaper: MyService's engine draws the saved theme, animated, and reloads it on data_intent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Saves the theme as the apply-theme menu's "live" does. */
    private fun saveLiveTheme(color: Int) = ThemeStore.getPrefs(app).edit()
        .putString("funsol_theme_use_for_live", Gson().toJson(MyItem(12f, "t", null, 1, intArrayOf(color, color)))).commit()

    @Test
    fun engineDrawsTheSavedThemeAnimatedAndReloadsItOnDataIntent() {
        saveLiveTheme(Color.RED)
        val controller = Robolectric.buildService(MyService::class.java).create()
        val engine = controller.get().onCreateEngine()
        val holder = BitmapHolder()
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 200, 400)
        engine.onVisibilityChanged(true)
        idleFor(100)
        // The point four pixels below the top edge at mid-width must carry the saved border
        // colour, while the centre stays black.
        assertEquals(Color.RED, holder.bitmap.getPixel(100, 4))
        assertEquals(Color.BLACK, holder.bitmap.getPixel(100, 200))
        // Frame count before a further 100 ms; it must grow, so the engine keeps posting and does
        // not draw only once.
        val frames = holder.frames
        idleFor(100)
        assertTrue(holder.frames > frames)

        saveLiveTheme(Color.BLUE)
        controller.withIntent(Intent(app, MyService::class.java).setAction("data_intent")).startCommand(0, 1)
        // Read with no idling after the start command, so the engine must already have redrawn
        // with the blue theme.
        assertEquals(Color.BLUE, holder.bitmap.getPixel(100, 4))
        engine.onDestroy()
    }
}
