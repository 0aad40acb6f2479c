package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar

/**
 * Forwards height progress to onNotchBarChanged, which identifies the bar from the view.
 */
class NotchHeightListener(private val fragment: NotchStyleFragment) : CustomSeekBar.ProgressListener {
    override fun onProgressChanged2(v: View, progress: Int) {
        fragment.onNotchBarChanged(v, progress)
    }
}
