package app.borderlight.panel

import android.os.Handler
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit

internal class PreviewReadyPoller(
    private val host: InfinityFragment,
    private val handler: Handler
) : Runnable {
    /**
     * Re-posts itself every 100 ms until w is nonzero, then refreshes the seek bars once. There is
     * no retry limit.
     */
    override fun run() {
        if ((host.p_3 as MyPreviewEdit?)?.w != 0) {
            host.refreshSeekBars()
        } else {
            handler.postDelayed(this, 100L)
        }
    }
}
