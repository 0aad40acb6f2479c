package dialogs

import android.app.AlertDialog
import android.content.Context

/** Explains a missing permission; "Settings" runs onAction (which opens the settings page). */
class PermissionDialog(context: Context, message: String, onAction: () -> Unit) : AlertDialog(context) {
    init {
        setMessage(message)
        setButton(BUTTON_POSITIVE, "Settings") { _, _ -> onAction() }
        setButton(BUTTON_NEGATIVE, "Cancel") { _, _ -> dismiss() }
    }
}
