/*
 * Waits for the container's layout pass, converts its measured height from pixels to dp, and then
 * either hides the container or passes that height to NativeAdHelper.loadNativeAd.
 */
package app.ads

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

class NativeLayoutListener(
    private val layout: ConstraintLayout,
    private val helper: NativeAdHelper,
    private val adContainer: FrameLayout,
    private val adUnitId: String,
    remoteConfigKey: String?,
    mode: Int,
    private val onClosePressed: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // For example, 147 px at density 3.0 gives 49 dp and loads, while 144 px gives 48 dp and
        // hides.
        val heightDp = (layout.measuredHeight / helper.activity.resources.displayMetrics.density).toInt()
        // Removed at once so the measurement and load happen only once.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (heightDp < 49) layout.visibility = View.GONE
        else helper.loadNativeAd(layout, adContainer, heightDp, adUnitId, onClosePressed)
    }
}
