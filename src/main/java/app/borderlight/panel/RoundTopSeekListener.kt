/*
 * Relays progress from InfinityFragment's top-radius bar to onSeekChanged, which scales it against
 * w/10 instead of w/4.
 */
package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar

internal class RoundTopSeekListener(private val host: InfinityFragment) :
    CustomSeekBar.ProgressListener {
    override fun onProgressChanged2(seekBar: View, value: Int) {
        host.onSeekChanged(seekBar, value)
    }
}
