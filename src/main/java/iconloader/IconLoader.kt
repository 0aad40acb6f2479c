/*
 * Loads item data on a new background thread and delivers the resulting list to a callback on the
 * main thread.
 */
package iconloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import tasks.IconLoadTask

object IconLoader{
    fun loadItems(context: Context?, callback: ItemsCallback) {
        // A detached screen has no context, and then nothing is loaded.
        if (context == null) return
        // Binding the handler to the main looper means the ItemsCallback receives results on the
        // UI thread, whichever thread IconLoadTask sends them from.
        val workerHandler = Handler(Looper.getMainLooper(),MessageHandler(callback))
        val runnable = IconLoadTask(context,workerHandler)
        Thread(runnable).start()
    }

    interface ItemsCallback {
        fun onItemsLoaded(result: ArrayList<ItemData>)
    }

}
