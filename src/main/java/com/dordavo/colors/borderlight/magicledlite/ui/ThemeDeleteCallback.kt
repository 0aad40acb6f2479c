/*
 * Deletes the theme at the fragment's selectedIndex from myThemes and saves the remaining list as
 * JSON in the funsol_pre preferences under funsol_my_theme. It then shows a deleted toast and
 * refreshes the adapter.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import com.google.gson.Gson
import android.content.Context
import android.widget.Toast
import com.dordavo.colors.borderlight.magicledlite.R
import kotlin.jvm.internal.Lambda

class ThemeDeleteCallback(val fragment: ThemeFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // selectedIndex must be a valid index into myThemes, or removeAt throws.
        fragment.myThemes!!.removeAt(fragment.selectedIndex)
        val context = fragment.requireContext()
        val themes = fragment.myThemes!!
        val sharedPreferences = context.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
        // Nulls are dropped from the saved copy only; the in-memory list still holds them.
        sharedPreferences.edit().putString("funsol_my_theme", Gson().toJson(themes.filterNotNull())).apply()
        Toast.makeText(fragment.context, fragment.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
        fragment.myAdapter!!.notifyDataSetChanged()
    }
}
