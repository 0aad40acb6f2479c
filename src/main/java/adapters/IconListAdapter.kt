/*
 * Displays a list of icons in a RecyclerView, drawing each ItemIcon through IconDrawer at size 50
 * and showing a line image for a null entry. Binding gives each row one of two looks: a dark
 * background with a white tint for the selected row, or a plain background with the iconsColor
 * tint for every other row. The selection is kept as a name in selectedName and takes effect only
 * while highlightSelected is true. Both update methods replace the contents of the adapter's own
 * list and then rebind every row.
 */
package adapters

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.overlay.IconDrawer
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemIcon
import java.nio.BufferOverflowException
import java.util.ArrayList

class IconListAdapter(
    val icons: ArrayList<ItemIcon?>,
    highlightSelected: Boolean,
    selected: String,
    val listener: OnIconClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the constructor argument in init and overwritten by both update methods; while it
     * is false, no row gets the selected look, whatever selectedName holds.
     */
    private var highlightSelected = false
    /**
     * Compared by equality with each icon's name. A null entry counts as selected when this is
     * empty, so "" marks the "no icon" row. It must be non-null whenever a null entry is bound
     * with highlighting on, because that branch reads it with !!.
     */
    var selectedName: String? = ""

    init {
        this.highlightSelected = highlightSelected
        this.selectedName = selected
    }

    override fun getItemCount(): Int {
        return icons.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val iconViewHolder = holder as IconViewHolder
        // A null entry stands for "no icon" and is drawn with the ic_line resource instead of
        // going through IconDrawer.
        if (icons[position] != null) {
            // If drawing throws BufferOverflowException, the row shows no icon rather than the one
            // its recycled holder last showed.
            try {
                iconViewHolder.iconView.setImageDrawable(
                    IconDrawer.createDrawable(
                        iconViewHolder.iconView.context, icons[position]!!, 50
                    )
                )
            } catch (ignored: BufferOverflowException) {
                iconViewHolder.iconView.setImageDrawable(null)
            }

            // Example: with highlightSelected true and selectedName "star", only rows whose icon
            // name is "star" get round_corners_only_dark and a white SRC_IN tint.
            if (highlightSelected && selectedName == icons[position]!!.name) {
                iconViewHolder.background.setBackgroundResource(R.drawable.round_corners_only_dark)
                iconViewHolder.iconView.setColorFilter(
                    ContextCompat.getColor(
                        iconViewHolder.iconView.context,
                        R.color.white
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                // Every branch sets both the background and the tint, so a recycled holder never
                // keeps the look of the row it showed before.
                iconViewHolder.background.setBackgroundResource(R.drawable.round_corners_only_)
                iconViewHolder.iconView.setColorFilter(
                    ContextCompat.getColor(
                        iconViewHolder.iconView.context,
                        R.color.iconsColor
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        } else {
            iconViewHolder.iconView.setImageResource(R.drawable.ic_line)
            // Worked case: highlightSelected true with selectedName "" highlights the null row,
            // while any non-empty name leaves that row plain.
            if (highlightSelected && selectedName!!.isEmpty()) {
                iconViewHolder.background.setBackgroundResource(R.drawable.round_corners_only_dark)
                iconViewHolder.iconView.setColorFilter(
                    ContextCompat.getColor(
                        iconViewHolder.iconView.context,
                        R.color.white
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                iconViewHolder.background.setBackgroundResource(R.drawable.round_corners_only_)
                iconViewHolder.iconView.setColorFilter(
                    ContextCompat.getColor(
                        iconViewHolder.iconView.context,
                        R.color.iconsColor
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IconViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_icon, viewGroup, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateIcons(highlightSelected: Boolean, icons: ArrayList<ItemIcon?>?) {
        this.highlightSelected = highlightSelected
        this.icons.clear()
        this.icons.addAll(icons!!)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateIconsWithSelection(highlightSelected: Boolean, icons: ArrayList<ItemIcon?>?, selected: String?) {
        this.highlightSelected = highlightSelected
        this.icons.clear()
        this.icons.addAll(icons!!)
        this.selectedName = selected
        notifyDataSetChanged()
    }

    interface OnIconClickListener {
        fun onItemClick(position: Int)
    }

    inner class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView
        val background: LinearLayout

        init {
            iconView = view.findViewById(R.id.v_item_icon)
            background = view.findViewById(R.id.v_bg)

            background.setOnClickListener(ClickForwarder(this))
        }
    }
}
