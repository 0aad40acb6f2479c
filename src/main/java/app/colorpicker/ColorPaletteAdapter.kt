/*
 * Backs a grid or list of colour swatches from a fixed IntArray, inflating square or circle item
 * layouts and reusing each view's ViewHolder through its tag. Clicking a swatch records it as
 * selected, refreshes all items so only that one shows the check mark, and reports its colour to
 * the Host. Long clicks go to ColorPanelLongClickListener.
 */
package app.colorpicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.dordavo.colors.borderlight.magicledlite.R
import com.jaredrummler.android.colorpicker.ColorPanelView

class ColorPaletteAdapter(
    val host: Host,
    val colors: IntArray,
    var selected: Int,
    // The item shape: 0 square, any other value circle.
    val variant: Int
) : BaseAdapter() {

    override fun getCount(): Int = colors.size

    override fun getItem(position: Int): Any = colors[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled views already carry a ViewHolder in their tag; only new views are inflated, in
        // the layout that variant picks.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(
            if (variant == 0) R.layout.cpv_color_item_square else R.layout.cpv_color_item_circle, parent, false
        ).apply { tag = ViewHolder(this) }
        (view.tag as ViewHolder).bind(index)
        return view
    }

    interface Host {
        fun onColorSelected(color: Int)
    }

    /** A palette item: the colour panel, with a check on the selected one. */
    inner class ViewHolder(view: View) {
        val panel: ColorPanelView = view.findViewById(R.id.cpv_color_panel_view)
        val check: ImageView = view.findViewById(R.id.cpv_color_image_view)

        fun bind(index: Int) {
            panel.color = colors[index]
            // Resource 0 clears the image, so items that are not selected show no check.
            check.setImageResource(if (index == selected) R.drawable.cpv_preset_checked else 0)
            // The listeners are set again on each bind because a recycled view may have held
            // another index.
            panel.setOnClickListener {
                selected = index
                notifyDataSetChanged()
                host.onColorSelected(colors[index])
            }
            panel.setOnLongClickListener(ColorPanelLongClickListener(panel))
        }
    }
}
