/*
 * Tests the theme list screen, reached through launchToThemeList and pickOption. Saved themes are
 * seeded as Gson JSON under "funsol_my_theme", with funsol_is_first_time false. The list puts a
 * new-theme tile at position 0 ahead of the saved themes. With two saved themes it holds three
 * cards, and card 1 is "First". The tests remove a theme, apply one and open the editor on one.
 * They also open the editor on a new theme. A last test loads the wallpaper grid from a local
 * server, downloads one tile into the Movies folder, and opens its preview with a second tap.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.overlay.ClickTimestamp
import app.overlay.PrefsManager
import app.overlay.ThemeStore
import app.ui.WallpaperBase
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The theme list screen (ThemeFragment), opened from the Home screen's options popup. */
@RunWith(RobolectricTestRunner::class)
class ThemeScreenTest {
    /**
     * Getters, so each use goes to the current test's application and preferences.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)

    /**
     * Zeroes the last click time before each test, so the first tap is not dropped by the click
     * guard.
     */
    @org.junit.Before
    fun clicksAllowed() { ClickTimestamp.lastClickTime = 0 }

    @Test
    fun removesASavedThemeAppliesAnotherAndEditsIt() {
        val themes = listOf(MyItem(4f, "First", null, 5, intArrayOf(Color.RED)), MyItem(4f, "Second", null, 6, intArrayOf(Color.BLUE)))
        // commit() writes at once, so the app sees the seeded themes when it starts.
        prefs.edit().putBoolean("funsol_is_first_time", false).putString("funsol_my_theme", Gson().toJson(themes)).commit()
        val activity = launchToThemeList()
        pickOption(activity, R.id.themeFragment)
        val list = activity.findViewById<RecyclerView>(R.id.rv_my)

        // Card 1 is "First". Removing it turns [new tile, First, Second] into [new tile, Second],
        // so two cards are left and the stored JSON names only "Second".
        click(card(list, 1).itemView.findViewById(R.id.im_item_more))
        click(popupView(R.id.remove))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        idle(1)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("Second"), Gson().fromJson(prefs.getString("funsol_my_theme", ""), Array<MyItem>::class.java).map { it.name })

        // Tapping a saved theme's preview makes it the theme in use, and the list keeps both
        // cards.
        click(card(list, 1).itemView.findViewById(R.id.item_preview))
        assertEquals("Second", ThemeStore.getThemeUse(app).name)
        assertEquals(2, list.adapter!!.itemCount)

        click(card(list, 1).itemView.findViewById(R.id.im_item_more))
        click(popupView(R.id.edit))
        // Edit opens the editor on that same theme.
        assertEquals("Second", editorItem(activity).name)
    }

    @Test
    fun newThemeTileOpensTheEditorOnANewTheme() {
        prefs.edit().putBoolean("funsol_is_first_time", false).commit()
        val activity = launchToThemeList()
        pickOption(activity, R.id.themeFragment)
        click(card(activity.findViewById(R.id.rv_my), 0).itemView)
        // The new-theme tile opens the editor on an item whose id is -1.
        assertEquals(-1, editorItem(activity).id)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWallpaperGridLoadsFromTheServerDownloadsATileAndOpensItsPreview() {
        val requested = CopyOnWriteArrayList<String>()
        // The server records each path it is asked for; the list is copy-on-write because the
        // server thread adds to it while the test reads it.
        val server = startWallpaperServer(requested)
        try {
            prefs.edit().putBoolean("funsol_is_first_time", false).putString("funsol_my_theme", Gson().toJson(listOf(MyItem(4f, "First", null, 5, intArrayOf(Color.RED))))).commit()
            val activity = launchToThemeList()
            pickOption(activity, R.id.themeFragment)
            val screen = currentScreen(activity) as ThemeFragment
            val grid = activity.findViewById<RecyclerView>(R.id.backgroundImages)
            // No words stand over the saved themes; the grid fills the screen below them, three tiles a row.
            assertEquals(0, activity.findViewById<View>(R.id.empty_view).height)
            assertEquals(activity.findViewById<View>(R.id.rv_my).bottom, grid.top)
            assertEquals(screen.requireView().height, grid.bottom)
            assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
            // The drive id at index 1 belongs to the tile at grid position 1.
            val id = WallpaperBase.driveIds[1]
            // The view holder is looked up on each call, since the grid can rebind its rows
            // between reads.
            val tile = { grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.im_item_border) }
            // Waits until the server has served /walls/<id> and the tile shows a bitmap.
            idleUntil { requested.contains("/walls/$id") && tile().drawable is BitmapDrawable }
            assertTrue(tile().drawable is BitmapDrawable)

            // The first tap downloads the wallpaper; the finished file's path is stored under
            // "magical_border_from_drive".
            tile().performClick()
            val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), id)
            idleUntil { PrefsManager.getInstance(app).prefs.getString("magical_border_from_drive", null) == file.absolutePath }
            assertEquals("100 % Completed", screen.rootView!!.findViewById<TextView>(R.id.percentage).text.toString())
            // The downloaded file has exactly as many bytes as the server sent.
            assertEquals(wallpaperPng.size.toLong(), file.length())

            // Once the file is on disk, a second tap opens the preview instead of downloading
            // again.
            tile().performClick()
            idleUntil { navController(activity).currentDestination?.id == R.id.wallpaperPreviewFragment2 }
            idleUntil { activity.findViewById<ImageView>(R.id.imageView9)?.drawable is BitmapDrawable }
            assertTrue(activity.findViewById<ImageView>(R.id.imageView9).drawable is BitmapDrawable)
        } finally {
            // Stopped in finally, so the server goes down even when an assertion fails.
            server.stop(0)
        }
    }
}
