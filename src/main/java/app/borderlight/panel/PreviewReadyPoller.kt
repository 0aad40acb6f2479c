/*
 * Re-posts itself on the given handler every 100 ms until the host preview's w is nonzero, then
 * calls refreshSeekBars once.
 */
package app.borderlight.panel

import android.os.Handler

internal class PreviewReadyPoller(
    private val host: InfinityFragment,
    private val handler: Handler
) : Runnable {
    override fun run() {
        if (host.preview?.w != 0) {
            host.refreshSeekBars()
        } else {
            handler.postDelayed(this, 100L)
        }
    }
}
