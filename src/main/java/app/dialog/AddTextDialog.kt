package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText
import androidx.annotation.StringRes
import com.dordavo.colors.borderlight.magicledlite.dialogs.TextInput

/** Asks for one line of text under the given title; "OK" hands it to listener. */
class AddTextDialog(context: Context, @StringRes title: Int, listener: TextInput.TextChangeListener) :
    AlertDialog(context) {
    init {
        val input = EditText(context).apply { setSingleLine() }
        setTitle(title)
        setView(input)
        setButton(BUTTON_POSITIVE, "OK") { _, _ -> listener.onTextChanged(input.text.toString()) }
        setButton(BUTTON_NEGATIVE, "Cancel") { _, _ -> dismiss() }
    }
}
