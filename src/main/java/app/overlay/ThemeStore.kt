package app.overlay

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.google.gson.Gson

/**
 * The theme in use and the overlay's theme, kept as Gson JSON in "funsol_pre".
 */
object ThemeStore {
    private const val KEY_THEME_USE = "funsol_theme_use"
    private const val KEY_THEME_OVERLAY = "funsol_theme_use_for_overlay"
    private const val KEY_NEW_COUNT = "funsol_new_count"

    /** Called when the premium state changes, so the draw-live switches can refresh. */
    var drawLiveListener: (() -> Unit)? = null

    /** Called after the theme in use changes. */
    var onThemeChanged: (() -> Unit)? = null

    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)

    /** The saved theme in use, or the first default colours when none is saved yet. */
    fun getThemeUse(context: Context): MyItem =
        read(context, KEY_THEME_USE) ?: MyItem(
            context.resources.displayMetrics.density * 4f, "", null, -1,
            intArrayOf(Color.parseColor("#e2f50f"), Color.parseColor("#464ee8"), Color.parseColor("#e83c59"))
        )

    fun setThemeUse(context: Context, item: MyItem?) {
        write(context, KEY_THEME_USE, item)
        onThemeChanged?.invoke()
    }

    fun setOverlayTheme(context: Context, item: MyItem) = write(context, KEY_THEME_OVERLAY, item)

    /** The theme DrawService draws over other apps; the theme in use until one is set. */
    fun getOverlayTheme(context: Context): MyItem = read(context, KEY_THEME_OVERLAY) ?: getThemeUse(context)

    /** The theme the live wallpaper MyService draws; the theme in use until one is saved. */
    fun getLiveTheme(context: Context): MyItem = read(context, "funsol_theme_use_for_live") ?: getThemeUse(context)

    fun isDrawLive(context: Context): Boolean = getPrefs(context).getBoolean("funsol_draw_live", false)

    fun incrementNewCount(context: Context) {
        val prefs = getPrefs(context)
        prefs.edit().putInt(KEY_NEW_COUNT, prefs.getInt(KEY_NEW_COUNT, 0) + 1).apply()
    }

    private fun read(context: Context, key: String): MyItem? =
        getPrefs(context).getString(key, null)?.let { Gson().fromJson(it, MyItem::class.java) }

    private fun write(context: Context, key: String, item: MyItem?) {
        getPrefs(context).edit().putString(key, item?.let { Gson().toJson(it) }).apply()
    }
}

fun Context.getThemeUse(): MyItem = ThemeStore.getThemeUse(this)

fun Context.setThemeUse(item: MyItem) = ThemeStore.setThemeUse(this, item)
