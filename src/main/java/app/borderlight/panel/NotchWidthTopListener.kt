/*
 * Forwards each progress change, with its view, to NotchStyleFragment.onNotchBarChanged, which
 * tells the bars apart by the view.
 */
package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar

class NotchWidthTopListener(private val fragment: NotchStyleFragment) : CustomSeekBar.ProgressListener {
    override fun onProgressChanged2(v: View, progress: Int) {
        fragment.onNotchBarChanged(v, progress)
    }
}
