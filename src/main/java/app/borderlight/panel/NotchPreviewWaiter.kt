package app.borderlight.panel

import android.os.Handler

// Retries every 100 ms until the preview has been laid out with a width
class NotchPreviewWaiter(
    val fragment: NotchStyleFragment, val handler: Handler
) : Runnable {
    /**
     * Reposts itself on the same handler, so only one retry is pending at a time.
     */
    override fun run() {
        val edit = fragment.preview
        if (edit != null && edit.w == 0) handler.postDelayed(this, 100L)
        else fragment.syncBars()
    }
}
