/*
 * Passes every progress change, with its view and position, to ShapeStyleFragment.onBarChanged,
 * which acts on the view's id.
 */
package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar

class RTopBarListener(val fragment: ShapeStyleFragment) : CustomSeekBar.ProgressListener {
    override fun onProgressChanged2(view: View, pos: Int) = fragment.onBarChanged(view, pos)
}
