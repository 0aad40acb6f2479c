/*
 * Applies ColorPickerFragment's transparency seek bar to every colour on screen. The palette
 * adapter's array, each shade panel in shadesLayout and the fragment's selectedColor all take the
 * new alpha and keep their RGB. For shades it also switches the panel border and the check tint
 * between faded and opaque styles at an alpha of 165.
 */
package app.colorpicker

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.graphics.ColorUtils
import com.dordavo.colors.borderlight.magicledlite.R
import com.jaredrummler.android.colorpicker.ColorPanelView
import java.util.Locale

class AlphaSeekBarListener(val owner: ColorPickerFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Shows progress as a share of 255 using integer math, e.g. 128 gives 50% and 255 gives
        // 100%.
        owner.transparencyText!!.text = String.format(Locale.ENGLISH, "%d%%", 100 * progress / 255)
        // The seek bar shows transparency, so the alpha is its inverse.
        val alpha = 255 - progress
        // The adapter's colours are rewritten in place, so notifyDataSetChanged is enough for the
        // list to show them.
        for (i in owner.paletteAdapter!!.colors.indices) {
            val color = owner.paletteAdapter!!.colors[i]
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            owner.paletteAdapter!!.colors[i] = Color.argb(alpha, r, g, b)
        }
        owner.paletteAdapter!!.notifyDataSetChanged()
        for (i in 0 until owner.shadesLayout!!.childCount) {
            val wrapper = owner.shadesLayout!!.getChildAt(i) as FrameLayout
            val colorView = wrapper.findViewById<ColorPanelView>(R.id.cpv_color_panel_view)
            val check = wrapper.findViewById<ImageView>(R.id.cpv_color_image_view)
            // Remember the original border color the first time.
            if (wrapper.tag == null) {
                wrapper.tag = colorView.borderColor
            }
            val out = colorView.color
            val borderColor = Color.argb(alpha, Color.red(out), Color.green(out), Color.blue(out))
            // With progress 90 or more (alpha 165 or less) the border is drawn opaque in the
            // shade's own colour; above that, the border saved in the tag returns.
            if (alpha <= 165) {
                // OR with Color.BLACK (0xFF000000) forces the alpha byte to 0xFF, so the border stays opaque
                // while the fill fades.
                colorView.borderColor = borderColor or Color.BLACK
            } else {
                colorView.borderColor = wrapper.tag as Int
            }
            // Only panels whose tag is true get their check tinted: black when faded, black on
            // light colours (luminance 0.65 or more), white otherwise.
            if (colorView.tag != null && colorView.tag as Boolean) {
                when {
                    alpha <= 165 -> check.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
                    ColorUtils.calculateLuminance(borderColor) >= 0.65 -> check.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
                    else -> check.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                }
            }
            colorView.color = borderColor
        }
        // selectedColor keeps its RGB, so the chosen colour follows the new transparency.
        owner.selectedColor = Color.argb(
            alpha,
            Color.red(owner.selectedColor),
            Color.green(owner.selectedColor),
            Color.blue(owner.selectedColor)
        )
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
