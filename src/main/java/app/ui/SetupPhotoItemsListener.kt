/*
 * After items load, appends them to the activity's title list, selects the first title, shows that
 * title's icons and clicks the first item, so index 0 becomes the initial selection.
 */
package app.ui

import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import iconloader.IconLoader
import com.dordavo.colors.borderlight.magicledlite.ui.SetupPhotoActivity

class SetupPhotoItemsListener(private val activity: SetupPhotoActivity) :
    IconLoader.ItemsCallback {

    override fun onItemsLoaded(items: ArrayList<ItemData>) {
        activity.titleList!!.addAll(items)
        val firstTitle = activity.titleList?.get(0)?.name
        activity.titleAdapter!!.setSelectedTitle(firstTitle!!)
        activity.iconAdapter!!.updateIcons(true, activity.titleList!![0]?.icons)
        activity.onItemClick(0)
    }

}
