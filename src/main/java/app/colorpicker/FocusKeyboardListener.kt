/*
 * Shows the soft keyboard for the fragment's colorInput whenever the watched view gains focus;
 * losing focus does nothing here.
 */
package app.colorpicker

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class FocusKeyboardListener(val owner: ColorPickerFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val imm = owner.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(owner.colorInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
