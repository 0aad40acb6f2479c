/*
 * Tests EditFragment, the theme editor, reached through MainActivity's NavHostFragment either
 * directly with a JSON "myItem" argument or by tapping the Home carousel. Helpers drive the
 * editor's own controls. pickColour opens the colour picker from the run-style strip and confirms
 * a hex value. bar calls a CustomSeekBar's progress listener directly, and saved reads the
 * "funsol_my_theme" JSON list from the "funsol_pre" prefs. The tests check that edits reach the
 * item, preview and strip, and how new and edited themes are saved and shown. They also cover the
 * discard prompt on back, panel switching and held step buttons.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import adapters.ColorAdapter
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.ColorPickerFragment
import app.overlay.ClickTimestamp
import app.overlay.ThemeStore
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.Preview
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The theme editor, opened from MainActivity with the bundle the Home tab builds. */
@RunWith(RobolectricTestRunner::class)
class EditFragmentTest {
    /**
     * Set by openEditor or editorFromHome; every helper that reads it needs one of those called
     * first.
     */
    lateinit var activity: MainActivity
    lateinit var host: NavHostFragment
    /**
     * A getter, so each use fetches the prefs again.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun openEditor(item: MyItem): EditFragment {
        val app = RuntimeEnvironment.getApplication()
        // Clears the debounce stamp so the editor's first clicks are not swallowed after an
        // earlier test's click.
        ClickTimestamp.lastClickTime = 0L
        activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // Five seconds let the launcher's start-up settle before the editor is pushed on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The item travels as JSON under "myItem", the same key editorItem reads back.
        host.navController.navigate(R.id.editActivity, Bundle().apply { putString("myItem", Gson().toJson(item)) })
        idle()
        // The nav host's primary navigation fragment is the current destination, here the editor.
        return host.childFragmentManager.primaryNavigationFragment as EditFragment
    }

    /** Starts the app on the Home tab and opens the editor as [open] taps the carousel ([card] lays it out). */
    private fun editorFromHome(open: (RecyclerView) -> Unit): EditFragment {
        // HomeScreen.selectedNavId is reset to the Home tab, so the launch lands on the carousel
        // rv_my.
        HomeScreen.selectedNavId = R.id.homeNav
        clearClickTime()
        // Not a first run, so the launch goes past the splash's start button to Home.
        prefs.edit().putBoolean("funsol_is_first_time", false).commit()
        activity = launchToThemeList()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        open(activity.findViewById(R.id.rv_my))
        return host.childFragmentManager.primaryNavigationFragment as EditFragment
    }

    /** The Home carousel's card at [position], once the editor has closed. */
    private fun homeCard(position: Int) = card(activity.findViewById(R.id.rv_my), position).itemView

    /** The new-theme tile's item: default theme 1 copied, renamed and unsaved. */
    private fun newTheme() = MyItem(10f, "New Theme", null, -1, intArrayOf(Color.RED, Color.GREEN, Color.BLUE))

    /**
     * A missing key parses as "[]", giving an empty list.
     */
    private fun saved(): List<MyItem> = Gson().fromJson(prefs.getString("funsol_my_theme", null) ?: "[]", object : TypeToken<List<MyItem>>() {}.type)

    private fun pickColour(editor: EditFragment, position: Int, colour: String) {
        // The colour strip sits on the run-style panel, so that panel is selected first.
        editor.binding.navigation.selectedItemId = R.id.runStyleNav
        idle()
        val strip = editor.binding.root.findViewById<RecyclerView>(R.id.rv_color)
        // Tapping a swatch opens ColorPickerFragment under the tag "new" in the activity's
        // fragment manager.
        strip.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.v_item_color).performClick()
        idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("new") as ColorPickerFragment
        // The input takes an ARGB hex string; for example, "FFFFFF00" comes back as Color.YELLOW
        // in the assertions.
        picker.colorInput!!.requestFocus()
        picker.colorInput!!.setText(colour)
        (picker.dialog as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun bar(editor: EditFragment, id: Int, value: Int) {
        val bar = editor.binding.root.findViewById<CustomSeekBar>(id)
        // The listener is called directly with the value, bypassing touch; valueResult must
        // already be set by the editor.
        bar.valueResult!!.onProgressChanged2(bar, value)
    }

    @Test
    fun pickedColourComesBackToTheStripTheThemeAndThePreview() {
        val editor = openEditor(newTheme())
        // Create stays disabled until something in the theme changes.
        assertFalse(editor.binding.tvCreate.isEnabled)
        pickColour(editor, 0, "FFFFFF00")

        assertEquals(listOf(Color.YELLOW, Color.GREEN, Color.BLUE), editor.myItem!!.arrColor)
        // The preview's list has the first colour repeated at the end, so three colours become
        // four.
        assertEquals(listOf(Color.YELLOW, Color.GREEN, Color.BLUE, Color.YELLOW), editor.binding.preview.arrColor.toList())
        assertEquals(Color.YELLOW, (editor.binding.root.findViewById<RecyclerView>(R.id.rv_color).adapter as ColorAdapter).arrColor[0])
        assertTrue(editor.binding.tvCreate.isEnabled)
    }

    @Test
    fun newThemeIsNamedGetsTheNextIdAndAUniqueNameAfterTheTileAndShowsInTheCarousel() {
        // One theme named "Neon" with id 4 is already saved.
        prefs.edit().putString("funsol_my_theme", Gson().toJson(listOf(MyItem(10f, "Neon", null, 4, intArrayOf(Color.BLACK))))).commit()
        // Card 0 of the carousel is the new-theme tile.
        val editor = editorFromHome { click(card(it, 0).itemView) }
        assertEquals("Create Theme", editor.binding.title.text.toString())
        val tile = editorItem(activity)
        pickColour(editor, 0, "FFFFFFFF")
        bar(editor, R.id.sb_size, 100)
        val stroke = editor.myItem!!.stroke
        editor.binding.tvCreate.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.first(EditText::class.java)!!.setText("Neon")
        // The name "Neon" is already taken. The saved copy becomes "Neon1" with id 5 (4 + 1),
        // placed before the existing theme.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val themes = saved()
        assertEquals(listOf("Neon1", "Neon"), themes.map { it.name })
        assertEquals(5, themes[0].id)
        // Only the first colour was picked; the rest must equal the tile's colours.
        assertEquals(listOf(Color.WHITE) + tile.arrColor!!.drop(1), themes[0].arrColor)
        assertEquals(stroke, themes[0].stroke, 0.01f)
        // The size bar changed the stroke, and that value is what was saved.
        assertNotEquals(tile.stroke, stroke)
        assertEquals(R.id.home_screen, host.navController.currentDestination?.id)
        // Position 1 is the first saved theme, since position 0 is the new tile.
        assertEquals("Neon1", homeCard(1).findViewById<TextView>(R.id.tv_item_name).text.toString())
    }

    @Test
    fun editedThemeReplacesItselfTheThemeInUseAndItsCard() {
        val mine = MyItem(10f, "Mine", null, 2, intArrayOf(Color.RED, Color.BLUE))
        // Carousel order is tile, First, Mine, so Mine's card is at position 2.
        prefs.edit().putString("funsol_my_theme", Gson().toJson(listOf(MyItem(10f, "First", null, 1, intArrayOf(Color.BLACK)), mine))).commit()
        ThemeStore.setThemeUse(RuntimeEnvironment.getApplication(), mine)
        val editor = editorFromHome {
            click(card(it, 2).itemView.findViewById(R.id.im_item_more))
            click(popupView(R.id.edit))
        }
        assertEquals("Update Theme", editor.binding.title.text.toString())
        // A value of 90 is saved as an anim of 9 in each place checked below.
        bar(editor, R.id.sb_anim, 90)
        // Updating saves straight away, with no naming dialog.
        editor.binding.tvCreate.performClick()
        idle()

        val themes = saved()
        assertEquals(listOf(1, 2), themes.map { it.id })
        assertEquals(9, themes[1].anim)
        // Mine is also the theme in use, so that copy is replaced too.
        assertEquals(9, ThemeStore.getThemeUse(RuntimeEnvironment.getApplication()).anim)
        assertEquals(R.id.home_screen, host.navController.currentDestination?.id)
        assertEquals(9, homeCard(2).findViewById<Preview>(R.id.item_preview).item.anim)
    }

    @Test
    fun backWithChangesAsksToDiscardAndSavesNothing() {
        val editor = openEditor(newTheme())
        // One change is made, so back must ask before leaving.
        bar(editor, R.id.sb_anim, 90)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // While the dialog shows, the editor is still the current destination.
        assertEquals(R.id.editActivity, host.navController.currentDestination?.id)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        assertNotEquals(R.id.editActivity, host.navController.currentDestination?.id)
        // After discarding, the saved list key was never written.
        assertNull(prefs.getString("funsol_my_theme", null))
    }

    @Test
    fun bottomNavigationSwitchesThePanels() {
        val editor = openEditor(newTheme())
        val nav = editor.binding.root.findViewById<BottomNavigationView>(R.id.bottomView)
        val panels = listOf(R.id.runstyleView, R.id.borderSettingView, R.id.borderStyleView).map { editor.binding.root.findViewById<View>(it) }
        nav.selectedItemId = R.id.runStyleNav
        // Each navigation item shows exactly its own panel and hides the other two.
        assertEquals(listOf(true, false, false), panels.map { it.visibility == View.VISIBLE })
        nav.selectedItemId = R.id.borderSettingNav
        assertEquals(listOf(false, true, false), panels.map { it.visibility == View.VISIBLE })
        nav.selectedItemId = R.id.borderStyleNav
        assertEquals(listOf(false, false, true), panels.map { it.visibility == View.VISIBLE })
    }

    @Test
    fun holdingAHoleStepButtonKeepsSteppingWhileTheFingerMoves() {
        val editor = openEditor(newTheme())
        editor.binding.navigation.selectedItemId = R.id.borderSettingNav
        // The drawer reads the canvas size off the preview's surface.
        editor.binding.preview.canvasWidth = 720
        editor.binding.preview.canvasHeight = 1280
        editor.binding.root.findViewById<View>(202).performClick()
        idle()
        val up = editor.binding.root.findViewById<View>(R.id.im_up_left)
        val start = editor.myItem!!.getxC()
        // A press, then a one-pixel move 20 ms later; after 500 ms held, xC must have stepped at
        // least 5 times, so the move does not cancel the repeat.
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        up.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 6f, 6f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val held = editor.myItem!!.getxC()
        assertTrue("$start -> $held", held >= start + 5)
        // Once released, a further 500 ms must leave xC unchanged, so stepping stops on ACTION_UP.
        up.dispatchTouchEvent(MotionEvent.obtain(0, 520, MotionEvent.ACTION_UP, 6f, 6f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(held, editor.myItem!!.getxC())
    }
}
