package adapters

import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose selected tile the screen can clear, e.g. after a cancelled download. */
abstract class ListItem : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun clearSelection()
}
