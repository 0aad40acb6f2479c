/*
 * Opens ColorPickerFragment as a dialog with the arguments the editor passes, types an eight-digit
 * colour and presses the positive button. The fragment must pass its id argument and the typed
 * colour, alpha included, to onColorChanged, and then remove itself.
 */
package app.colorpicker

import android.app.Application
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dordavo.colors.borderlight.magicledlite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorPickerFragmentTest {
    @Test
    fun typedColourIsHandedToTheCallbackOnSelect() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before show(), so the dialog is inflated with the app's theme.
        activity.setTheme(R.style.AppTheme)
        val picker = ColorPickerFragment()
        // The arguments the colour strip of the editor passes.
        picker.arguments = Bundle().apply {
            // This id comes back as the position argument of onColorChanged.
            putInt("id", 1)
            putInt("dialogType", 0)
            putInt("color", Color.RED)
            putIntArray("presets", ColorPickerFragment.PRESET_COLORS)
            putBoolean("alpha", true)
            putBoolean("allowCustom", true)
            putBoolean("allowPresets", false)
            putInt("dialogTitle", R.string.cpv_default_title)
            putBoolean("showColorShades", true)
            putInt("colorShape", 1)
            putInt("selectedButtonText", R.string.cpv_select)
        }
        var chosen: Pair<Int, Int>? = null
        picker.colorListener = object : ColorCallback {
            override fun onColorChanged(position: Int, color: Int) {
                chosen = position to color
            }

            override fun onAlphaChanged(alpha: Int) {}
        }
        picker.show(activity.supportFragmentManager, "new")
        // Idling runs the fragment transaction, so the dialog and colorInput exist when the next
        // lines use them.
        shadowOf(Looper.getMainLooper()).idle()

        picker.colorInput!!.requestFocus()
        picker.colorInput!!.setText("8000FF00")
        (picker.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // 0x8000FF00 exceeds Int.MAX_VALUE, so Kotlin types it as Long. toInt() keeps the same 32
        // bits, which is the signed ARGB int the fragment hands out.
        assertEquals(1 to 0x8000FF00.toInt(), chosen)
        // isAdded being false shows that the select button also dismissed the dialog.
        assertFalse(picker.isAdded)
    }
}
