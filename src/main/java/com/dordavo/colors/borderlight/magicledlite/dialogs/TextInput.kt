package com.dordavo.colors.borderlight.magicledlite.dialogs

/** Text typed into a dialog. */
object TextInput {
    interface TextChangeListener {
        fun onTextChanged(text: String)
    }
}
