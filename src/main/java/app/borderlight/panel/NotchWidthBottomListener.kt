package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar

/**
 * Forwards bottom width progress to onNotchBarChanged, which uses the view to identify it.
 */
class NotchWidthBottomListener(private val fragment: NotchStyleFragment) : CustomSeekBar.ProgressListener {
    override fun onProgressChanged2(v: View, progress: Int) {
        fragment.onNotchBarChanged(v, progress)
    }
}
