/*
 * Edits a notch shape on the shared theme through five seek bars, each showing a value as a
 * percentage of a fraction of the preview width. The init block looks up the bars and attaches
 * listeners that route every change to onNotchBarChanged. It then fills the bars from the theme
 * with syncBars, either at once or through NotchPreviewWaiter once the width is no longer zero.
 * onNotchBarChanged and syncBars use the same width fractions, so each reverses the other up to
 * truncation.
 */
package app.borderlight.panel

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit

class NotchStyleFragment(
    view: View?,
    item: MyItem?,
    previewEdit: MyPreviewEdit?
) : EditorPanel(view, item, previewEdit) {

    /**
     * A bar stays null when no view is given or its id is missing from the view, and listeners are
     * attached only to bars that were found.
     */
    var sbWidthTop: CustomSeekBar? = null
    var sbWidthBottom: CustomSeekBar? = null
    var sbHeight: CustomSeekBar? = null
    var sbRaTop: CustomSeekBar? = null
    var sbRaBottom: CustomSeekBar? = null

    init {
        (n as View?).let {
            sbWidthTop = it?.findViewById(R.id.sb_notch_width_top)
            sbWidthTop?.valueResult = NotchWidthTopListener(this@NotchStyleFragment)

            sbWidthBottom = it?.findViewById(R.id.sb_notch_width_bottom)
            sbWidthBottom?.valueResult = NotchWidthBottomListener(this@NotchStyleFragment)

            sbHeight = it?.findViewById(R.id.sb_notch_height)
            sbHeight?.valueResult = NotchHeightListener(this@NotchStyleFragment)

            sbRaTop = it?.findViewById(R.id.sb_notch_ra_top)
            sbRaTop?.valueResult = NotchRaTopListener(this@NotchStyleFragment)

            sbRaBottom = it?.findViewById(R.id.sb_notch_ra_bottom)
            sbRaBottom?.valueResult = NotchRaBottomListener(this@NotchStyleFragment)
        }

        // Bar values depend on the preview width, so wait until it is known
        if (preview?.w == 0) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(NotchPreviewWaiter(this, handler), 100)
        } else {
            syncBars()
        }
    }

    @SuppressLint("NonConstantResourceId")
    fun onNotchBarChanged(view: View?, pos: Int) {
        val w = preview?.w
        // This is integer arithmetic, so w * 2 / 3 truncates: w = 1000 gives 666.
        val wHalf = w!! * 2 / 3
        val h = w / 5
        val rMax = w / 10
        when (view?.id) {
            R.id.sb_notch_width_bottom -> theme?.xBot =
                    wHalf.toFloat() * pos / 100

            R.id.sb_notch_width_top -> theme?.xTop =
                    wHalf.toFloat() * pos / 100

            R.id.sb_notch_height -> theme?.height = h.toFloat() * pos / 100
            R.id.sb_notch_ra_top -> theme?.raTop = rMax.toFloat() * pos / 100
            R.id.sb_notch_ra_bottom -> theme?.raBot = rMax.toFloat() * pos / 100
        }
        preview?.refresh()
    }

    /**
     * Reverses onNotchBarChanged. Each bar gets 100 times the theme value divided by its span,
     * truncated to Int, so xTop 360 with w = 1080 sets the bar to 50. The preview, the theme and
     * all five bars must be non-null here.
     */
    fun syncBars() {
        val w = preview?.w!!
        val wHalf = w * 2 / 3
        val rMax = w / 10
        sbWidthTop!!.value = (100 * theme!!.xTop / wHalf.toFloat()).toInt()
        sbWidthBottom!!.value = (100 * theme!!.xBot / wHalf.toFloat()).toInt()
        sbHeight!!.value = (100 * theme!!.height / (w / 5).toFloat()).toInt()
        sbRaTop!!.value = (100 * theme!!.raTop / rMax.toFloat()).toInt()
        sbRaBottom!!.value = (100 * theme!!.raBot / rMax.toFloat()).toInt()
    }
}
