package app.overlay

import android.view.View

/** The debounced click of WallpaperHelper, with the parameter named onClick. */
object ClickUtils {
    fun View.setDebouncedClickListener(onClick: (View) -> Unit) =
        setOnClickListener(DebouncedClickListener(600L, onClick))
}
