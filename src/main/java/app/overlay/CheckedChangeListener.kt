package app.overlay

import android.os.SystemClock
import android.widget.CompoundButton
import android.widget.ToggleButton

/**
 * Passes a toggle's new state to onChange. A tap is debounced like DebouncedClickListener: one
 * within 600 ms of the last click is undone instead. A change made in code (a switch set from the
 * stored state, or turned off by another switch) is no tap and is always passed on.
 */
class CheckedChangeListener(
    private val onChange: (Boolean) -> Unit,
    private val button: ToggleButton
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (!view.isPressed) {
            onChange(isChecked)
        } else if (now - ClickTimestamp.lastClickTime >= 600L) {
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
