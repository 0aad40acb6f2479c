package app.colorpicker

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * Each entry of colors is one palette item; its position doubles as its id.
 */
class ColorPaletteAdapter(
    val host: Host,
    val colors: IntArray,
    var selected: Int,
    // Accepted by the constructor but not used by the adapter.
    variant: Int
) : BaseAdapter() {

    override fun getCount(): Int = colors.size

    override fun getItem(position: Int): Any = colors[position]

    /**
     * Ids are positions, so they change when colors is reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(index: Int, convertView: View, parent: ViewGroup): View {
        val holder = convertView.tag as ViewHolder
        throw NullPointerException()
    }

    interface Host

    inner class ViewHolder
}
