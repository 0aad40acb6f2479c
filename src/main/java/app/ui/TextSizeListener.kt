/*
 * Maps seek bar progress to the preview's text size with an offset of 20, so progress 0 gives 20
 * and progress 30 gives 50.
 */
package app.ui

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar
import com.dordavo.colors.borderlight.magicledlite.ui.SetupTextActivity

class TextSizeListener(private val instance: SetupTextActivity) : CustomSeekBar.ProgressListener {
    override fun onProgressChanged2(view: View, i: Int) {
        instance.preview!!.setSize(i + 20)
    }
}
