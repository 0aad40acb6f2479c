/*
 * Forwards each progress change from InfinityFragment's height bar to onSeekChanged, which picks
 * the theme field to update from the bar's id.
 */
package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar

internal class HeightSeekListener(private val host: InfinityFragment) :
    CustomSeekBar.ProgressListener {
    override fun onProgressChanged2(seekBar: View, value: Int) {
        host.onSeekChanged(seekBar, value)
    }
}
