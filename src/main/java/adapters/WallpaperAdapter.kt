package adapters

import android.annotation.SuppressLint
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.overlay.PrefsManager
import com.bumptech.glide.Glide
import com.dordavo.colors.borderlight.magicledlite.R
import java.io.File

/**
 * Tiles for wallpapers kept on the video server, one per id. A downloaded file (the app's Movies
 * folder, named by id) shows as its own thumbnail; an image not yet downloaded loads from the server,
 * a video not yet downloaded shows an empty tile. A tap selects the tile and reports its id.
 */
class WallpaperAdapter(val ids: Array<String>, val listener: ItemClickListener, val isVideo: Boolean = false) :
    ListItem() {

    /** -1 means no tile is selected. */
    var selectedPosition = -1

    inner class TileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.im_item_border)

        init {
            imageView.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val wasSelected = position == selectedPosition
                select(position)
                listener.onItemClick(ids[position], wasSelected)
            }
        }
    }

    override fun getItemCount(): Int = ids.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TileHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_custom_border, parent, false))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as TileHolder
        val context = holder.imageView.context
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), ids[position])
        when {
            file.exists() -> Glide.with(context).load(file).into(holder.imageView)
            isVideo -> holder.imageView.setImageDrawable(null)
            // From the base address the downloads use: the "video_server" setting, else the resource.
            else -> Glide.with(context)
                .load(PrefsManager.getInstance(context).prefs.getString("video_server", context.getString(R.string.video_server)) + ids[position])
                .into(holder.imageView)
        }
        holder.imageView.setBackgroundResource(
            if (position == selectedPosition) R.drawable.bg_im_choose else R.drawable.bg_im_no_choose
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun select(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun clearSelection() = select(-1)
}

/** The still-wallpaper lists use the same tiles. */
typealias ImagesAdapter = WallpaperAdapter
typealias BackgroundAdapter = WallpaperAdapter
