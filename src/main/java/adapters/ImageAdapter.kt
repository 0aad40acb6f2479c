/*
 * Shows a list of image paths loaded with Glide and tracks one selected position. The style chosen
 * at construction picks the row layout. A nonzero style also draws a highlighted background behind
 * the item at selectedPosition, while with style 0 every row keeps the plain background. Taps go
 * through ClickHandler, which updates selectedPosition and rebinds the list.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordavo.colors.borderlight.magicledlite.R

class ImageAdapter(val items: ArrayList<String>, val listener: ImageSelectListener, var style: Int) :
    RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    /**
     * -1 means nothing is selected, so no row matches it in onBindViewHolder.
     */
    var selectedPosition: Int = -1

    interface ImageSelectListener {
        fun onItemSelected(position: Int)
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById<View>(R.id.im_item_border) as ImageView

        init {
            imageView.setOnClickListener(ClickHandler(this@ImageAdapter, this))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, i: Int) {
        if (items[i] == null) {
            holder.imageView.setImageResource(0)
            return
        }
        Glide.with(holder.imageView.context).load(items[i]).into(holder.imageView)
        if (style == 0 || selectedPosition != i) {
            holder.imageView.background = holder.imageView.context.getDrawable(R.drawable.bg_im_no_choose)
        } else {
            holder.imageView.background = holder.imageView.context.getDrawable(R.drawable.bg_im_choose)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ImageViewHolder {
        val imageViewHolder: ImageViewHolder
        // style is read when each holder is created, so a later change affects the layout only of
        // newly inflated rows, while every bind still checks it for the background.
        if (style != 0) {
            val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_face_clock, viewGroup, false)
            imageViewHolder = ImageViewHolder(inflate)
        } else {
            val inflate2 = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_custom_border, viewGroup, false)
            imageViewHolder = ImageViewHolder(inflate2)
        }
        return imageViewHolder
    }
}
