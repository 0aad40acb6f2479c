/*
 * Lists category titles in a RecyclerView and marks the one whose name equals selectedTitle with a
 * dark background and white text, while every other row gets a plain background and textColorH1.
 * The selection changes only through setSelectedTitle, which stores the name and rebinds every
 * row. Each holder attaches a ClickHandler built from the adapter and itself to its title view.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import java.util.ArrayList

class TitleListAdapter(val titles: ArrayList<ItemData>, val listener: OnTitleClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so no row is highlighted until a title is set, unless some item has an empty
     * name.
     */
    var selectedTitle: String = ""
        private set

    override fun getItemCount(): Int {

        return titles.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val titleViewHolder = holder as TitleViewHolder
        titleViewHolder.titleText.text = titles[position]?.name

        // Matching is by name, so two items with the same name are highlighted together.
        if (titles[position]?.name == selectedTitle) {
            titleViewHolder.titleText.setBackgroundResource(R.drawable.round_corners_only_dark_title)
            titleViewHolder.titleText.setTextColor(
                ContextCompat.getColor(titleViewHolder.titleText.context, R.color.white)
            )
        } else {
            titleViewHolder.titleText.setBackgroundResource(R.drawable.bg_im_no_choose_title)
            titleViewHolder.titleText.setTextColor(
                ContextCompat.getColor(titleViewHolder.titleText.context, R.color.textColorH1)
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TitleViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_title, viewGroup, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedTitle(title: String) {
        selectedTitle = title
        notifyDataSetChanged()
    }

    interface OnTitleClickListener {
        fun onTitleClick(item: ItemData?)
    }

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView
        private val viewType = 0

        init {
            titleText = view.findViewById(R.id.tv_item_name)
            titleText.setOnClickListener(ClickHandler(this@TitleListAdapter, this))
        }
    }
}
