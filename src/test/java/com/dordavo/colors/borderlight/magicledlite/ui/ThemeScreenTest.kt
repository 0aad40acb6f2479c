package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.overlay.ClickTimestamp
import app.overlay.ThemeStore
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The theme list screen (ThemeFragment), opened from the Home screen's options popup. */
@RunWith(RobolectricTestRunner::class)
class ThemeScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)

    @org.junit.Before
    fun clicksAllowed() { ClickTimestamp.lastClickTime = 0 }

    @Test
    fun removesASavedThemeAppliesAnotherAndEditsIt() {
        val themes = listOf(MyItem(4f, "First", null, 5, intArrayOf(Color.RED)), MyItem(4f, "Second", null, 6, intArrayOf(Color.BLUE)))
        prefs.edit().putBoolean("funsol_is_first_time", false).putString("funsol_my_theme", Gson().toJson(themes)).commit()
        val activity = launchToThemeList()
        pickOption(activity, R.id.themeFragment)
        val list = activity.findViewById<RecyclerView>(R.id.rv_my)

        click(card(list, 1).itemView.findViewById(R.id.im_item_more))
        click(popupView(R.id.remove))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        idle(1)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("Second"), Gson().fromJson(prefs.getString("funsol_my_theme", ""), Array<MyItem>::class.java).map { it.name })

        click(card(list, 1).itemView.findViewById(R.id.item_preview))
        assertEquals("Second", ThemeStore.getThemeUse(app).name)
        assertEquals(2, list.adapter!!.itemCount)

        click(card(list, 1).itemView.findViewById(R.id.im_item_more))
        click(popupView(R.id.edit))
        assertEquals("Second", editorItem(activity).name)
    }

    @Test
    fun newThemeTileOpensTheEditorOnANewTheme() {
        prefs.edit().putBoolean("funsol_is_first_time", false).commit()
        val activity = launchToThemeList()
        pickOption(activity, R.id.themeFragment)
        click(card(activity.findViewById(R.id.rv_my), 0).itemView)
        assertEquals(-1, editorItem(activity).id)
    }


}
