package dialogs

import android.app.AlertDialog
import android.content.Context

/** Asks before a theme is deleted; "Delete" runs onConfirm. */
class ConfirmDialog(context: Context, onConfirm: () -> Unit) : AlertDialog(context) {
    init {
        setMessage("Delete this theme?")
        setButton(BUTTON_POSITIVE, "Delete") { _, _ -> onConfirm() }
        setButton(BUTTON_NEGATIVE, "Cancel") { _, _ -> dismiss() }
    }
}
