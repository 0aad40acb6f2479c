/*
 * Builds the title, the single-line input and both buttons in init, so the dialog is complete
 * before it is shown.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText

/** Asks for a new theme's name; "Save" hands a non-blank name to callback. */
class NameDialog(context: Context, callback: NameCallback) : AlertDialog(context) {
    interface NameCallback {
        fun onNameEntered(nm: String)
    }

    init {
        val input = EditText(context).apply { setSingleLine(); hint = "Theme name" }
        setTitle("Name your theme")
        setView(input)
        // The text is trimmed first. An empty or all-space entry just closes the dialog without
        // calling the callback.
        setButton(BUTTON_POSITIVE, "Save") { _, _ ->
            input.text.toString().trim().takeIf { it.isNotEmpty() }?.let { callback.onNameEntered(it) }
        }
        setButton(BUTTON_NEGATIVE, "Cancel") { _, _ -> dismiss() }
    }
}
