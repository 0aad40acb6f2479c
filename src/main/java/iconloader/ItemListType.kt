/*
 * Captures the ArrayList<ItemData> type for Gson, since type erasure would otherwise hide the
 * element type.
 */
package iconloader

import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import com.google.gson.reflect.TypeToken

class ItemListType : TypeToken<ArrayList<ItemData>>()
