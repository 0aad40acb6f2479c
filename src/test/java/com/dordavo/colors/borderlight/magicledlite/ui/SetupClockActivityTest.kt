/*
 * Drives the clock-face maker as the editor's logo tab opens it through LogoTab, and checks the
 * logo values that come back into the theme. The first test picks a face directly. It also checks
 * that the preview's refresh task is posted while the screen lives and removed once the controller
 * destroys the activity. The second test goes on into SetupTextActivity, building it from the
 * intent the clock screen started. It then feeds the text maker's result code and intent back by
 * hand with receiveResult, since Robolectric does not pass results between activities itself.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordavo.colors.borderlight.magicledlite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SetupClockActivityTest {
    @Test
    fun faceChosenFromTheEditorsLogoTabComesBackIntoTheThemeAndTheTickerStopsWithTheScreen() {
        val tab = LogoTab(R.id.im_clock)
        val controller = tab.start(SetupClockActivity::class.java)
        val activity = controller.get()
        val preview = activity.clockPreview!!
        // The preview is drawn once into an offscreen 300x300 bitmap, so its drawing code runs
        // before a face is tapped.
        preview.draw(Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)))
        val faces = activity.findViewById<RecyclerView>(R.id.rv_face)
        // Adapter position 1 is the second face: it comes back as style 1, data "clock/face_2.png"
        // and clockIndex 1.
        faces.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.im_item_border).performClick()
        // While the screen is alive, the preview's refreshTask is waiting on its handler.
        assertTrue(preview.refreshHandler!!.hasCallbacks(preview.refreshTask))
        activity.findViewById<View>(R.id.tv_done).performClick()
        val logo = tab.handBack(activity)

        assertEquals(1, logo.style)
        assertEquals("clock/face_2.png", logo.data)
        assertEquals(1, logo.clockIndex)
        controller.destroy()
        // Destroying the activity must take the refresh task off the handler, so no tick outlives
        // the screen.
        assertFalse(preview.refreshHandler!!.hasCallbacks(preview.refreshTask))
    }

    @Test
    fun digitalClockFromTheTextMakerIsPassedOnIntoTheTheme() {
        val tab = LogoTab(R.id.im_clock)
        val activity = tab.start(SetupClockActivity::class.java).get()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        activity.findViewById<View>(R.id.analog_clock).performClick()
        val textIntent = shadowOf(activity).nextStartedActivityForResult.intent
        // The text maker is told, through the "from_clock" extra, which clock button opened it.
        assertEquals("analogue", textIntent.getStringExtra("from_clock"))
        val text = Robolectric.buildActivity(SetupTextActivity::class.java, textIntent).setup().get()
        // Given that extra, the text maker starts with "Digital Clock" as its text instead of an
        // empty one.
        assertEquals("Digital Clock", text.findViewById<TextView>(R.id.textView).text)
        text.findViewById<View>(R.id.tv_done).performClick()
        shadowOf(activity).receiveResult(textIntent, shadowOf(text).resultCode, shadowOf(text).resultIntent)

        // On receiving the text maker's result, the clock screen finishes and hands style 5 on to
        // the theme.
        assertTrue(activity.isFinishing)
        assertEquals(5, tab.handBack(activity).style)
    }
}
