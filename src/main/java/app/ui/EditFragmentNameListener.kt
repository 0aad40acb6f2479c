/*
 * Receives the name typed into NameDialog, sets it on myItem, and saves the item serialized as
 * JSON.
 */
package app.ui

import com.dordavo.colors.borderlight.magicledlite.ui.EditFragment
import com.google.gson.Gson

class EditFragmentNameListener(private val fragment: EditFragment) : NameDialog.NameCallback {
    override fun onNameEntered(nm: String) {
        fragment.myItem?.name = nm
        EditFragment.saveTheme(fragment, Gson().toJson(fragment.myItem))
    }
}
