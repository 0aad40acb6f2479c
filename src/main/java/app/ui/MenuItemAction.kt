/*
 * Handles a choice from the theme popup menu, given the chosen item id. Edit opens the editor with
 * the theme at the owner's selectedIndex, taken from defaultItems when isApplied is set and from
 * savedItems otherwise. Remove does nothing when isApplied is set and refuses with a toast when
 * isDisplayed is set; otherwise it asks for confirmation through ConfirmDialog with
 * DeleteItemAction.
 */
package app.ui

import android.app.Dialog
import android.widget.Toast

import app.ui.DeleteItemAction
import dialogs.ConfirmDialog
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.MyItem

class MenuItemAction(
    private val isApplied: Boolean,
    private val owner: HomeFragment,
    private val isDisplayed: Boolean
) : (Int) -> Unit {
    override fun invoke(v: Int) {
        when (v) {
            R.id.edit -> {
                if (isApplied) {
                    val myItem: MyItem? = owner.defaultItems!![owner.selectedIndex]
                    // The name is changed on the default object held in defaultItems itself.
                    myItem?.name = "New Theme"
                    HomeFragment.openEditor(owner, myItem)
                } else {
                    HomeFragment.openEditor(owner, owner.savedItems!![owner.selectedIndex])
                }
            }

            R.id.remove -> if (!isApplied) {
                if (isDisplayed) {
                    Toast.makeText(
                        owner.context,
                        "Theme is applied you cannot delete this theme right now",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val dialog: Dialog? = if (owner.context == null) null
                    else ConfirmDialog(
                        owner.context!!,
                        DeleteItemAction(owner)
                    )
                    dialog?.show()
                }
            }

            else -> {}
        }
    }
}
