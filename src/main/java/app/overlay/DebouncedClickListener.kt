/*
 * Ignores clicks that come within the interval of the last accepted click on any view that uses
 * this listener.
 */
package app.overlay

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val intervalMillis: Long,
    private val clickAction: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - ClickTimestamp.lastClickTime >= intervalMillis) {
            clickAction(view)
            // The time is read after the action runs, so with a slow action the quiet window
            // starts when the action finishes.
            ClickTimestamp.lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
