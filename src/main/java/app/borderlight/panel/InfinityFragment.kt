/*
 * Binds three custom seek bars and a radio group to a theme's infinity values, converting between
 * 0–100 progress and sizes scaled from preview's w. Each bar reports through its own small
 * listener back to onSeekChanged, which writes one theme field and then asks the preview to
 * updateInfinity. refreshSeekBars runs the reverse conversion to show the stored values. Because
 * both directions divide by amounts derived from w, init calls refreshSeekBars only once w is
 * nonzero; otherwise it hands PreviewReadyPoller to a main-looper Handler, which retries every 100
 * ms.
 */
package app.borderlight.panel

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RadioGroup
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar
import com.dordavo.colors.borderlight.magicledlite.custom.MyRadioButton
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit

class InfinityFragment(
    view: View?,
    item: MyItem?,
    previewEdit: MyPreviewEdit?,
) : EditorPanel(view, item, previewEdit) {
    val widthSeek: CustomSeekBar
    val heightSeek: CustomSeekBar
    val roundTopSeek: CustomSeekBar

    init {
        widthSeek = (n as View?)!!.findViewById(R.id.sb_infinity_width)
        widthSeek.setValueResult(WidthSeekListener(this))
        heightSeek = (n as View?)!!.findViewById(R.id.sb_infinity_height)
        heightSeek.setValueResult(HeightSeekListener(this))
        roundTopSeek = (n as View?)!!.findViewById(R.id.sb_infinity_ra_top)
        roundTopSeek.setValueResult(RoundTopSeekListener(this))
        ((n as View?)!!.findViewById<View>(R.id.rg_infinity) as RadioGroup).setOnCheckedChangeListener(
            PanelRadioListener(
                this
            )
        )
        if (theme!!.isInfinityType) {
            ((n as View?)!!.findViewById<View>(R.id.rb_u) as MyRadioButton).isChecked = true
        } else {
            ((n as View?)!!.findViewById<View>(R.id.rb_v) as MyRadioButton).isChecked = true
        }
        // refreshSeekBars divides by w/4 and w/10, so it is deferred while w is still 0.
        if (preview?.w != 0) {
            refreshSeekBars()
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(PreviewReadyPoller(this, handler), 100L)
        }
    }

    @SuppressLint("NonConstantResourceId")
    fun onSeekChanged(seekBar: View?, progress: Int) {
        // Example: w = 400 gives boundary 100, so progress 50 sets wInf or hInf to 50. The top
        // radius uses w/10 = 40 as its full scale, so progress 50 gives rTopInf 20. Both w/4 and
        // w/10 are integer divisions done before the float conversion.
        val previewWidth = preview?.w!!
        val boundary = (previewWidth / 4).toFloat()
        if (seekBar?.id == R.id.sb_infinity_width) {
            theme?.wInf = progress * boundary / 100.0f
        } else if (seekBar?.id == R.id.sb_infinity_height) {
            theme?.hInf = progress * boundary / 100.0f
        } else if (seekBar?.id == R.id.sb_infinity_ra_top) {
            val value = progress.toFloat()
            theme?.rTopInf = value * (preview?.w!! / 10) / 100.0f
        }
        // This runs for any seek bar id, including one that matches none of the branches above.
        preview?.updateInfinity()
    }

    /**
     * Inverse of onSeekChanged: with w = 400, wInf 50 maps back to progress 50 and rTopInf 20 maps
     * back to 50. toInt truncates, so fractional results round down.
     */
    fun refreshSeekBars() {
        val previewWidth = preview?.w!!
        val boundary = (previewWidth / 4).toFloat()
        widthSeek.setValue((theme?.wInf!! * 100.0f / boundary).toInt())
        heightSeek.setValue((theme?.hInf!! * 100.0f / boundary).toInt())
        roundTopSeek.setValue(
            (theme?.rTopInf!! * 100.0f / (preview?.w!! / 10)).toInt()
        )
    }
}
