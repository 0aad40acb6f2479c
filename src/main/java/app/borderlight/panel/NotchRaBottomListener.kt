/*
 * Passes every progress change, with its view and position unchanged, to
 * NotchStyleFragment.onNotchBarChanged, which picks the theme field by the view's id.
 */
package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar

class NotchRaBottomListener(val fragment: NotchStyleFragment) : CustomSeekBar.ProgressListener {
    override fun onProgressChanged2(view: View, pos: Int) = fragment.onNotchBarChanged(view, pos)
}
