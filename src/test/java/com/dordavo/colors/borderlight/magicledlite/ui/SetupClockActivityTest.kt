package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.overlay.AppState
import com.dordavo.colors.borderlight.magicledlite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SetupClockActivityTest {
    @Test
    fun chosenFaceComesBackAndTheTickerStopsWithTheScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SetupClockActivity::class.java)
            .putExtra("data_intent", intArrayOf(Color.RED, Color.BLUE))
        val controller = Robolectric.buildActivity(SetupClockActivity::class.java, intent).setup()
        val activity = controller.get()
        val preview = activity.clockPreview!!
        preview.draw(Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)))
        val faces = activity.findViewById<RecyclerView>(R.id.rv_face)
        faces.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.im_item_border).performClick()
        assertTrue(preview.refreshHandler!!.hasCallbacks(preview.refreshTask))
        activity.findViewById<View>(R.id.tv_done).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("itemStyle", shadowOf(activity).resultIntent.getStringExtra("data_intent"))
        assertEquals(1, AppState.currentLogo!!.style)
        assertEquals("clock/face_2.png", AppState.currentLogo!!.data)
        assertEquals(1, AppState.currentLogo!!.clockIndex)
        controller.destroy()
        assertFalse(preview.refreshHandler!!.hasCallbacks(preview.refreshTask))
    }

    @Test
    fun digitalClockFromTheTextMakerIsPassedOn() {
        val colors = intArrayOf(Color.RED, Color.BLUE)
        val intent = Intent(RuntimeEnvironment.getApplication(), SetupClockActivity::class.java).putExtra("data_intent", colors)
        val activity = Robolectric.buildActivity(SetupClockActivity::class.java, intent).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        activity.findViewById<View>(R.id.analog_clock).performClick()
        val textIntent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("analogue", textIntent.getStringExtra("from_clock"))
        val text = Robolectric.buildActivity(SetupTextActivity::class.java, textIntent).setup().get()
        assertEquals("Digital Clock", text.findViewById<TextView>(R.id.textView).text)
        text.findViewById<View>(R.id.tv_done).performClick()
        assertEquals(5, AppState.currentLogo!!.style)
        shadowOf(activity).receiveResult(textIntent, shadowOf(text).resultCode, shadowOf(text).resultIntent)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("styleLogo", shadowOf(activity).resultIntent.getStringExtra("data_intent"))
    }
}
