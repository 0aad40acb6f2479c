/*
 * Passes every progress change, with its view and position unchanged, to
 * NotchStyleFragment.onNotchBarChanged, which uses the view's id to choose what to update.
 */
package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar

class NotchRaTopListener(val fragment: NotchStyleFragment) : CustomSeekBar.ProgressListener {
    override fun onProgressChanged2(view: View, pos: Int) = fragment.onNotchBarChanged(view, pos)
}
