/*
 * Forwards each progress change to ShapeStyleFragment.onBarChanged. If the preview then has both
 * an onDataUpdate callback and a myItem, that item is passed to the callback; otherwise nothing
 * more happens.
 */
package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar

class PreviewSeekListener(private val fragment: ShapeStyleFragment) : CustomSeekBar.ProgressListener {
    override fun onProgressChanged2(v: View, progress: Int) {
        fragment.onBarChanged(v, progress)
        val onItemChanged = fragment.preview?.onDataUpdate
        if (onItemChanged != null) {
            val myItem = fragment.preview?.myItem
            if (myItem != null) {
                onItemChanged(myItem)
            }
        }
    }
}
