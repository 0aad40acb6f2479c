package app.colorpicker

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.borderlight.panel.ValuePanel

class TouchListener private constructor(
    val kind: Int,
    val target: Any
) : View.OnTouchListener {

    /**
     * Kind 0 hides the keyboard for the fragment's input; kind 1 drives a repeat counter.
     */
    constructor(fragment: ColorPickerFragment) : this(0, fragment)

    constructor(counter: ValuePanel.RepeatCounter) : this(1, counter)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Touching anything other than the focused input hides the keyboard.
                val fragment = target as ColorPickerFragment
                // Returning false lets the event through when the input itself is touched or holds
                // no focus.
                if (view == fragment.colorInput || !fragment.colorInput!!.hasFocus()) {
                    return false
                }
                fragment.colorInput!!.clearFocus()
                val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(fragment.colorInput!!.windowToken, 0)
                fragment.colorInput!!.clearFocus()
                return true
            }
            else -> {
                // The timer runs while the view is pressed down.
                val counter = target as ValuePanel.RepeatCounter
                // Release and cancel stop the counter; moves while pressed keep it running.
                if (event.action == MotionEvent.ACTION_DOWN) counter.start()
                else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) counter.cancel()
                return true
            }
        }
    }
}
