package dialogs

import android.app.AlertDialog
import android.content.Context

/**
 * A yes/no question whose yes runs onConfirm. forPermission true asks again for a denied
 * permission; false asks whether to discard the theme's unsaved changes.
 */
class ChooserDialog(context: Context?, forPermission: Boolean, onConfirm: () -> Unit) : AlertDialog(context!!) {
    init {
        if (forPermission) {
            setMessage("This needs a permission that was denied. Allow it to go on.")
            setButton(BUTTON_POSITIVE, "Allow") { _, _ -> onConfirm() }
        } else {
            setMessage("Discard the changes to this theme?")
            setButton(BUTTON_POSITIVE, "Discard") { _, _ -> onConfirm() }
        }
        setButton(BUTTON_NEGATIVE, "Cancel") { _, _ -> dismiss() }
    }
}
