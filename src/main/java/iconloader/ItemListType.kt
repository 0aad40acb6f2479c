package iconloader

import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import reflection.GenericTypeHolder

/**
 * Concrete subclass that fixes the type argument to ArrayList<ItemData>.
 */
class ItemListType : GenericTypeHolder<ArrayList<ItemData>>()
