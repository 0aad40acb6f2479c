/*
 * Shows the item's non-transparent colors in a horizontal strip and lets the user replace one
 * through a color picker dialog. Tapping a swatch records its value and opens ColorPickerFragment.
 * The picker's callback swaps that value for the new one in the panel's list and in
 * theme.arrColor. It then gives the preview a looped copy of its item's colors and fires
 * onDataUpdate.
 */
package app.borderlight.panel

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.ColorAdapter
import app.colorpicker.ColorCallback
import app.colorpicker.ColorPickerFragment
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit

class ColorListPanel(view: View?, item: MyItem?, edit: MyPreviewEdit?) : EditorPanel(view, item, edit),
    ColorAdapter.ColorSelectListener {
    /**
     * The adapter receives this same list instance, so in-place edits show up after
     * notifyDataSetChanged.
     */
    val colors = ArrayList<Int>()
    var adapter: ColorAdapter? = null
    /**
     * The picker callback finds the entry to replace by this value, not by its position.
     */
    var selectedColor = 0

    init {
        // Entries with alpha 0 are skipped, so the strip can be shorter than arrColor. This throws
        // if item or its arrColor is null.
        for (i in item!!.arrColor!!) if (Color.alpha(i) != 0) colors.add(i)
        val rvColor = (n as View?)?.findViewById<View>(R.id.rv_color) as RecyclerView
        adapter = ColorAdapter(colors, this)
        rvColor.adapter = adapter
        rvColor.layoutManager = LinearLayoutManager((n as View?)?.context, RecyclerView.HORIZONTAL, false)
    }

    override fun onColorSelected(color: Int) {
        selectedColor = color
        val colorPalette2 = ColorPickerFragment()
        val bundle = Bundle()
        bundle.putInt("id", 1)
        bundle.putInt("dialogType", 0)
        bundle.putInt("color", (color))
        bundle.putIntArray("presets", ColorPickerFragment.PRESET_COLORS)
        bundle.putBoolean("alpha", true)
        bundle.putBoolean("allowCustom", true)
        bundle.putBoolean("allowPresets", false)
        bundle.putInt("dialogTitle", R.string.cpv_default_title)
        bundle.putBoolean("showColorShades", true)
        bundle.putInt("colorShape", 1)
        bundle.putInt("presetsButtonText", R.string.cpv_presets)
        bundle.putInt("customButtonText", R.string.cpv_custom)
        bundle.putInt("selectedButtonText", R.string.cpv_select)
        colorPalette2.setArguments(bundle)
        colorPalette2.colorListener = object : ColorCallback {
            override fun onColorChanged(id: Int, newColor: Int) {
                // Only the first entry equal to selectedColor is replaced, and it keeps its
                // position. With duplicates the later ones stay, and with no match nothing
                // changes.
                for (i in colors.indices) {
                    if (colors[i] == selectedColor) {
                        colors.removeAt(i)
                        colors.add(i, newColor)
                        break
                    }
                }
                adapter?.notifyDataSetChanged()
                val item = theme
                // The same first-match swap is repeated on theme.arrColor, which may still hold
                // transparent entries, so its index can differ from the one in colors.
                for (i in item!!.arrColor!!.indices) {
                    if (item.arrColor!![i] == selectedColor) {
                        item.arrColor!!.removeAt(i)
                        item.arrColor!!.add(i, newColor)
                        break
                    }
                }
                val edit = preview
                if (edit != null) {
                    if (edit.getItem()!!.arrColor != null) {
                        val arr = edit.getItem()!!.arrColor!!
                        // one extra slot repeats the first color at the end
                        val newArr = IntArray(arr.size + 1)
                        // Example: [A, B, C] becomes [A, B, C, A]. arr must hold at least one
                        // color, because arr[0] is read.
                        for (i in arr.indices) newArr[i] = arr[i]
                        newArr[arr.size] = arr[0]
                        edit.setColorArray(newArr)
                    }
                    // This also runs when the preview item has no color list, so listeners still
                    // receive the item.
                    edit.onDataUpdate?.invoke(edit.getItem()!!)
                }
            }

            // Alpha changes reported by the picker are ignored; only onColorChanged edits the
            // colors.
            override fun onAlphaChanged(alpha: Int) {
            }
        }
        // The fragment manager comes from the preview's activity, so preview must be set
        // with an activity.
        colorPalette2.show(preview?.activity!!.supportFragmentManager, "new")
    }
}
