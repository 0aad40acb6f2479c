/*
 * Takes loaded icon groups, puts a null entry in front of the first group's icons, adds all groups
 * to the owner's items and refreshes its selection.
 */
package app.borderlight.panel

import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import iconloader.IconLoader

class IconLoadCallback(val owner: StyleIconFragment) : IconLoader.ItemsCallback {

    override fun onItemsLoaded(groups: ArrayList<ItemData>) {
        // An empty groups list throws here.
        val defaultIcons = groups[0].icons!!
        defaultIcons.add(0, null)
        owner.items!!.addAll(groups)
        owner.refreshSelection()
    }
}
