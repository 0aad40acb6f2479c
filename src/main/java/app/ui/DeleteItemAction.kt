/*
 * Deletes the selected theme from a HomeFragment and saves what remains. The item at selectedIndex
 * is removed from both displayItems and savedItems, so the two lists must line up index for index.
 * The non-null savedItems are then written as JSON under the funsol_my_theme key in private
 * preferences, a toast confirms the deletion, and the adapter refreshes.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.google.gson.Gson

class DeleteItemAction(private val instance: HomeFragment) : () -> Unit {
    override fun invoke() {
        instance.displayItems?.removeAt(instance.selectedIndex)
        instance.savedItems?.removeAt(instance.selectedIndex)

        val context = instance.requireContext()
        val itemsList = instance.savedItems!!
        
        
        // Nulls are dropped before serializing; for example, [a, null, b] is stored as [a, b].
        val nonNullItems = mutableListOf<MyItem>()
        for (item in itemsList) {
            if (item != null) {
                nonNullItems.add(item)
            }
        }
        

        val prefs = context.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
        val gson = Gson()
        prefs.edit().putString(
            "funsol_my_theme",
            gson.toJson(nonNullItems)
        ).apply()

        Toast.makeText(instance.context, instance.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
        instance.adapter?.notifyDataSetChanged()
    }
}
