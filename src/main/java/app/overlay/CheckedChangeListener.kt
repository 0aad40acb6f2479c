package app.overlay

import android.os.SystemClock
import android.widget.CompoundButton
import android.widget.ToggleButton

/**
 * Passes a toggle's new state to onChange, debounced like DebouncedClickListener: a change within
 * 600 ms of the last click is undone instead.
 */
class CheckedChangeListener(
    private val onChange: (Boolean) -> Unit,
    private val button: ToggleButton
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (now - ClickTimestamp.lastClickTime >= 600L) {
            ClickTimestamp.lastClickTime = now
            onChange(isChecked)
        } else {
            // Undo the change without reporting it.
            button.setOnCheckedChangeListener(null)
            button.isChecked = !isChecked
            button.setOnCheckedChangeListener(this)
        }
    }
}
