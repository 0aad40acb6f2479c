/*
 * Shows theme cards in a RecyclerView, with null entries drawn as a "new theme" card and MyItem
 * entries drawn as preview cards. getItemViewType maps null to type 1 and anything else to 0,
 * onCreateViewHolder inflates the matching layout, and only type 0 is filled in onBindViewHolder.
 * An item with id -1 is the default theme and gets a different card face. Tapping a preview
 * records the theme in use through ThemeStore and PrefsManager, rebinds all cards so the tick
 * follows, and reports to ThemeActionListener, while menu and default-label taps are only passed
 * on to the listener.
 */
package adapters

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.overlay.PrefsManager
import app.overlay.ThemeStore
import app.overlay.WallpaperHelper
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.Preview
import java.util.ArrayList

class ThemeListAdapter : RecyclerView.Adapter<ViewHolder> {
    val items: ArrayList<MyItem?>?
    val listener: ThemeActionListener?
    lateinit var prefs: PrefsManager

    constructor(
        items: ArrayList<MyItem?>?,
        flag: Boolean,
        listener: ThemeActionListener?
    ) {
        this.items = items
        this.listener = listener
    }

    constructor(
        items: ArrayList<MyItem?>?,
        flag: Boolean,
        pos: Int,
        listener: ThemeActionListener?
    ) {
        this.items = items
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return this.items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Not reached with null items, because getItemCount then reports 0 rows and no position is
        // asked for.
        val item = if (items == null) null else items[position]
        return if (item == null) 1 else 0
    }

    @SuppressLint("WrongConstant")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val i = viewHolder.itemViewType

        if (i == 0) {
            val holder = viewHolder as ThemeViewHolder
            prefs = PrefsManager(holder.itemView.context)
            val item = if (items == null) null else items[position]

            // The default theme (id -1) hides its name and menu button and shows defaultText
            // instead. Each card sets all three visibilities, so a recycled holder does not carry
            // over the other layout.
            if (item != null && item.id == -1) {
                holder.moreButton.visibility = View.GONE
                holder.nameText.visibility = View.GONE
                holder.defaultText.visibility = View.VISIBLE
                Log.i("onBindViewHolder", "onBindViewHolder: $position")
            } else {
                holder.moreButton.visibility = View.VISIBLE
                holder.nameText.visibility = View.VISIBLE
                holder.defaultText.visibility = View.GONE
            }

            var name = item!!.name
            // An empty name is replaced with the default_themes string, so a nameless theme still
            // shows a label.
            if (name.isEmpty()) name =
                holder.nameText.context.getString(R.string.default_themes)

            holder.nameText.text = name
            holder.preview.setMyItem(item)
            // The tick marks the theme in use; the menu reads it back.
            holder.tickIcon.visibility =
                if (ThemeStore.getThemeUse(holder.itemView.context).id == item.id) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 1) {
            NewThemeViewHolder(
                LayoutInflater.from(viewgroup.context)
                    .inflate(R.layout.item_new_theme, viewgroup, false)
            )
        } else {
            ThemeViewHolder(
                LayoutInflater.from(viewgroup.context)
                    .inflate(R.layout.item_theme, viewgroup, false)
            )
        }
    }

    internal inner class ThemeViewHolder(view: View) :
        ViewHolder(view) {
        var tickIcon: ImageView = view.findViewById(R.id.im_use)
        var preview: Preview = view.findViewById(R.id.item_preview)
        var nameText: TextView = view.findViewById(R.id.tv_item_name)
        var moreButton: ImageView = view.findViewById(R.id.im_item_more)
        var defaultText: TextView = view.findViewById(R.id.default_tv)
        var menuItem: View? = view.findViewById(R.id.menu_view)

        init {
            val wallpaperHelper = WallpaperHelper
            wallpaperHelper.setDebouncedClickListener(preview) {
                // adapterPosition is read at click time, so the item matches the card's current
                // place in the list rather than the place it was bound at.
                val position = adapterPosition
                val item = items?.get(position)

                // Save usage
                val context = itemView.context
                prefs = PrefsManager(itemView.context)
                ThemeStore.setThemeUse(context, item)
                // Rebinds the cards, so the tick moves to the theme now in use.
                notifyDataSetChanged()
                // Written before the listener call and then reset below for non-default items.
                // Example: tapping a theme with id 7 at position 3 stores 3 and then -1, while
                // tapping the default theme at position 0 leaves 0. So "default_use" keeps a
                // position only while the default theme is in use.
                prefs.putInt2("default_use", position)

                // Notify listener
                listener?.onUseChanged(position, item != null && item.id == -1)

                // Handle default unselect
                if (item == null || item.id != -1) {
                    val defaultInt = items?.get(position)
                    val defaultItem = defaultInt!!.id
                    prefs.putInt2("default_use", -1)
                    Log.e("ccc", "adapterThemeHolder: $position")
                }
            }

            wallpaperHelper.setDebouncedClickListener(moreButton) {
                // The tick's visibility serves as the "in use" flag passed as ic_use, so ic_use
                // reflects what the last bind showed.
                if (tickIcon.visibility == View.VISIBLE) {
                    showMenu(menuItem!!, true)
                } else {
                    showMenu(menuItem!!, false)
                }
            }

            wallpaperHelper.setDebouncedClickListener(defaultText){
                // Tapping the default label opens the menu anchored on the label itself, always
                // with ic_use false.
                val item = if (items == null) null else items[adapterPosition]
                listener?.onMenuClick(adapterPosition, defaultText, false, item != null && item.id == -1)
            }
        }

        fun showMenu(anchor: View, ic_use: Boolean) {
            // isDefault is true only for a non-null item whose id is -1.
            val item = if (items == null) null else items[adapterPosition]
            listener?.onMenuClick(adapterPosition, anchor, ic_use, item != null && item.id == -1)
        }
    }

    internal inner class NewThemeViewHolder @SuppressLint("WrongConstant") constructor(view: View) :
        ViewHolder(view) {
        init {
            val root = view.findViewById<LinearLayout>(R.id.root)
            val wallpaperHelper = WallpaperHelper
            wallpaperHelper.setDebouncedClickListener(root) {
                // Reports the tap as a use change at this position with isDefault false; the
                // listener must be non-null here because of !!.
                listener!!.onUseChanged(adapterPosition, false)
            }
        }
    }

    /**
     * Callbacks fired from card clicks, where every position is the adapterPosition read when the
     * tap happens.
     */
    interface ThemeActionListener {
        fun onMenuClick(position: Int, anchor: View, ic_use: Boolean, isDefault: Boolean)

        fun onUseChanged(position: Int, isdefault: Boolean)
    }
}
