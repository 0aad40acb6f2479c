/*
 * Forwards each text change from the text input dialog to the activity's preview by setting its
 * text.
 */
package app.ui

import com.dordavo.colors.borderlight.magicledlite.dialogs.TextInput
import com.dordavo.colors.borderlight.magicledlite.ui.SetupTextActivity

class SetupTextListener(private val activity: SetupTextActivity) : TextInput.TextChangeListener {


    override fun onTextChanged(text: String) {
        activity.preview!!.setText(text)
    }
}
