package tasks

import android.content.Context
import android.os.Handler
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import com.google.gson.Gson
import iconloader.ItemListType
import java.io.InputStreamReader

/**
 * Reads the icon catalogue (assets/icons.json, a list of ItemData groups) and sends it to handler
 * as message.obj; an unreadable catalogue sends an empty list.
 */
class IconLoadTask(private val context: Context, private val handler: Handler) : Runnable {
    override fun run() {
        val items: ArrayList<ItemData> = try {
            InputStreamReader(context.assets.open("icons.json")).use {
                Gson().fromJson<ArrayList<ItemData>>(it, ItemListType().type)
            } ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
        handler.sendMessage(handler.obtainMessage(0, items))
    }
}
