/*
 * Passes each progress change, with its seek bar, straight to
 * HoleSettingsFragment.onSeekValueChanged for handling.
 */
package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar

class PosLeftListener(val settingsFragment: HoleSettingsFragment) : CustomSeekBar.ProgressListener {

    override fun onProgressChanged2(seekBar: View, value: Int) {
        settingsFragment.onSeekValueChanged(seekBar, value)
    }
}
