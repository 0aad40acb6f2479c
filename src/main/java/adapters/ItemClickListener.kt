package adapters

/** A tap on a wallpaper tile: its Drive id, and whether it was already the selected tile. */
interface ItemClickListener {
    fun onItemClick(wallpaperId: String, isSelected: Boolean)
}
