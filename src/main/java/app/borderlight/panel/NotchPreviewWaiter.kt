package app.borderlight.panel

import android.os.Handler

// Retries every 100 ms until the preview has been laid out with a width
class NotchPreviewWaiter(
    val fragment: NotchStyleFragment, val h: Handler
) : Runnable {
    /**
     * Reposts itself on the same handler, so only one retry is pending at a time.
     */
    override fun run() {
        val pe = fragment.preview
        if (pe != null && pe.w == 0) h.postDelayed(this, 100L)
        else fragment.syncBars()
    }
}
