/*
 * Covers the text maker. An empty text is refused with a toast. Text typed into the input dialog,
 * with a size and a rotation, comes back to the editor as a style-4 logo and enables the editor's
 * create button. Choosing from the font sheet sets the preview's font file and closes the sheet.
 * open() starts the maker without the editor, passing only a two-colour array under "data_intent".
 * The other tests go through LogoTab so that the result lands in a theme.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SetupTextActivityTest {
    /**
     * Starts the maker on its own, with red and blue passed as its colours.
     */
    private fun open(): SetupTextActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SetupTextActivity::class.java)
            .putExtra("data_intent", intArrayOf(Color.RED, Color.BLUE))
        return Robolectric.buildActivity(SetupTextActivity::class.java, intent).setup().get()
    }

    @Test
    fun emptyTextIsRefused() {
        val activity = LogoTab(R.id.im_text).start(SetupTextActivity::class.java).get()
        activity.findViewById<View>(R.id.tv_done).performClick()

        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast())
        // After the refusal the maker stays open for the text to be typed.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun textLogoFromTheEditorsLogoTabComesBackIntoTheThemeWithItsSizeAndRotation() {
        val tab = LogoTab(R.id.im_text)
        val activity = tab.start(SetupTextActivity::class.java).get()
        activity.findViewById<View>(R.id.pre_text).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // first() walks the dialog's view tree to its first EditText, the text input.
        dialog.window!!.decorView.first(EditText::class.java)!!.setText("Hello")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles so the dialog's accepted text reaches the preview before the size is changed.
        ShadowLooper.idleMainLooper()
        val bar: CustomSeekBar = activity.findViewById(R.id.sb_text_size)
        // Calls the bar's listener directly with progress 60 rather than dragging it; the
        // handed-back logo's color field then reads 80.
        bar.valueResult!!.onProgressChanged2(bar, 60)
        // Choosing rotateNav in the bottom bar must show the rotate panel.
        activity.findViewById<BottomNavigationView>(R.id.bottomView).selectedItemId = R.id.rotateNav
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rotate).visibility)
        // One right rotation gives the logo a value of 90.
        activity.findViewById<View>(R.id.rotate_right).performClick()
        activity.findViewById<View>(R.id.tv_done).performClick()
        val logo = tab.handBack(activity)

        assertEquals(4, logo.style)
        assertEquals("Hello", logo.data)
        assertEquals(90, logo.value)
        assertEquals(80, logo.color)
        assertTrue(tab.editor.binding.tvCreate.isEnabled)
    }

    @Test
    fun fontSheetSetsThePreviewFont() {
        val activity = open()
        activity.findViewById<View>(R.id.im_font).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Idles so the sheet's font list binds its view holders before position 0 is asked for.
        ShadowLooper.idleMainLooper()
        val fonts = sheet.findViewById<RecyclerView>(R.id.rv_font)!!
        fonts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_item_fonts).performClick()

        // The first font in the sheet is the arial file, and picking it dismisses the sheet.
        assertEquals("fonts/unicode.arialr.ttf", activity.preview!!.fonts)
        assertFalse(sheet.isShowing)
    }
}
