/*
 * Robolectric tests that start the app with two saved themes and drive the Home tab through its
 * real views: tapping cards, choosing popup entries, flipping switches and confirming dialogs.
 * Each test then checks the stored preferences, the started services and activities, and the
 * fragments shown. The @Before step writes the theme list and flags into the "funsol_pre"
 * preferences before any launch, so every test opens on the same list: the new-theme tile at
 * position 0, First at 1, Second at 2 and a default theme after them. Tests marked sdk 28 cover
 * the path where choosing the overlay starts DrawService directly.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import app.overlay.AppState
import app.overlay.ClickTimestamp
import app.overlay.ThemeStore
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.service.DrawService
import com.dordavo.colors.borderlight.magicledlite.service.MyService
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The Home tab from the app's start: the theme carousel, the apply-theme menu, new/remove, a switch. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The theme list and the Home tab's switch flags are read and written through this preferences
     * file.
     */
    private val prefs get() = app.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
    /**
     * Two themes with distinct names and two colours each; after they pass through Gson, the tests
     * tell them apart by name only.
     */
    private val first = MyItem(4f, "First", null, 5, intArrayOf(Color.RED, Color.BLUE))
    private val second = MyItem(4f, "Second", null, 6, intArrayOf(Color.GREEN, Color.YELLOW))

    @Before
    fun savedThemes() {
        // Zeroing the shared click timestamp keeps an earlier test's last click from making this
        // test's first click look too soon.
        ClickTimestamp.lastClickTime = 0
        AppState.notificationsEnabled = true
        HomeScreen.selectedNavId = R.id.homeNav
        // commit writes synchronously, so the themes are stored before launchToThemeList starts
        // the activity; funsol_is_first_time false marks the start as not the first.
        prefs.edit().putBoolean("funsol_is_first_time", false)
            .putString("funsol_my_theme", Gson().toJson(listOf(first, second))).commit()
    }

    @Test
    fun savedThemeAppliedAsOverlayShowsTheAndroid12Notice() {
        val activity = launchToThemeList()
        // Tapping the preview of card 2 (Second) makes it the theme in use and brings up the
        // entries that popupView looks up.
        click(card(activity.findViewById(R.id.rv_my), 2).itemView.findViewById(R.id.item_preview))
        assertEquals("Second", ThemeStore.getThemeUse(app).name)
        click(popupView(R.id.overlay))
        assertEquals("Second", ThemeStore.getOverlayTheme(app).name)
        // With no sdk Config this runs at Robolectric's default SDK, where choosing the overlay
        // shows a notice dialog with an ok button.
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        assertNotNull(ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.ok))
    }

    @Test
    fun savedThemeAppliedAsLiveWallpaperOpensTheChooserForMyService() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = launchToThemeList()
        click(card(activity.findViewById(R.id.rv_my), 2).itemView.findViewById(R.id.item_preview))
        click(popupView(R.id.live))
        // The live option stores the chosen theme as JSON under funsol_theme_use_for_live, apart
        // from the theme in use.
        assertEquals("Second", Gson().fromJson(prefs.getString("funsol_theme_use_for_live", ""), MyItem::class.java).name)
        assertChooserForMyService(activity)
    }

    private fun assertChooserForMyService(activity: MainActivity) {
        // nextStartedActivity removes the intent it returns, so each expected chooser can be
        // checked only once.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.action)
        assertEquals(ComponentName(app, MyService::class.java), intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
    }

    @Test
    @Config(sdk = [28])
    fun savedThemeAppliedAsOverlayStartsDrawServiceWithPermissions() {
        // At sdk 28, with overlay and usage access granted, the overlay choice starts DrawService.
        grantOverlayAndUsageAccess()
        val activity = launchToThemeList()
        click(card(activity.findViewById(R.id.rv_my), 1).itemView.findViewById(R.id.item_preview))
        click(popupView(R.id.overlay))
        assertEquals("First", ThemeStore.getOverlayTheme(app).name)
        assertEquals(DrawService::class.java.name, shadowOf(app).nextStartedService.component?.className)

        // The charging toggle is checked only through its stored flag,
        // funsol_draw_live_when_charging.
        click(activity.findViewById<ToggleButton>(R.id.borderWhenCharging))
        assertTrue(prefs.getBoolean("funsol_draw_live_when_charging", false))
    }

    @Test
    @Config(sdk = [28])
    fun borderSwitchStartsAndStopsDrawServiceAndPreviewSwitchShowsTheFloatingPreview() {
        grantOverlayAndUsageAccess()
        // Storing funsol_draw_live before launch makes the border switch come up checked from the
        // stored state.
        prefs.edit().putBoolean("funsol_draw_live", true).commit()
        val activity = launchToThemeList()
        val border = activity.findViewById<ToggleButton>(R.id.magicalBorder)
        val preview = activity.findViewById<ToggleButton>(R.id.enablePreview1)
        assertTrue(border.isChecked) // SwitchStateSync on resume, from the stored state
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "UPDATE_BUTTON_STATE" })
        // Clearing the services started during launch makes the later nextStartedService return
        // the one started by the second border click.
        shadowOf(app).clearStartedServices()
        // The switch starts checked, so this first click stops DrawService.
        click(border)
        assertEquals(DrawService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        click(preview)
        assertEquals(View.VISIBLE, activity.overlayView!!.visibility)
        // Starting the border turns the preview off.
        click(border)
        assertEquals(DrawService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertFalse(preview.isChecked)
        assertEquals(View.GONE, activity.overlayView!!.visibility)
    }

    @Test
    fun notificationSwitchWithoutAccessIsRefusedAndWallpaperSwitchOpensTheChooser() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = launchToThemeList()
        val notif = activity.findViewById<ToggleButton>(R.id.notif_light)
        // Without notification access the switch turns back off, nothing is stored, and a bottom
        // sheet with an allow button appears.
        click(notif)
        assertFalse(notif.isChecked)
        assertFalse(prefs.getBoolean("funsol_draw_live_when_noti", false))
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        assertNotNull(sheet.findViewById<View>(R.id.allow))

        // The wallpaper switch opens the same MyService chooser as the live theme option.
        click(activity.findViewById(R.id.magicalWallpaper))
        assertChooserForMyService(activity)
    }

    @Test
    fun newThemeTileOpensTheEditorOnANewTheme() {
        val activity = launchToThemeList()
        // Position 0 is the new-theme tile; it opens the editor on a theme named New Theme with id
        // -1.
        click(card(activity.findViewById(R.id.rv_my), 0).itemView)
        val item = editorItem(activity)
        assertEquals("New Theme", item.name)
        assertEquals(-1, item.id)
    }

    @Test
    fun defaultThemeMenuOpensTheEditorOnARenamedCopy() {
        val activity = launchToThemeList()
        val home = (currentScreen(activity) as HomeScreen).homeFragment
        // Card 3 is the first default theme after the two saved ones; its default_tv opens the
        // editor on a copy named New Theme, while the listed item keeps the name Default 1.
        click(card(activity.findViewById(R.id.rv_my), 3).itemView.findViewById(R.id.default_tv))
        assertEquals("New Theme", editorItem(activity).name)
        assertEquals("Default 1", home.displayItems!![3]!!.name)
    }

    @Test
    fun bottomNavigationAndOptionsPopupSwitchTabsAndBackReturnsHome() {
        val activity = launchToThemeList()
        val screen = currentScreen(activity) as HomeScreen
        // One header view serves every tab, so this single reference follows each switch.
        val header = screen.binding.content.header as TextView
        // Each switch row, and each tab's border toggle, carries its title.
        assertEquals(listOf("Magical border", "Border when charging", "Notification light", "Magical wallpaper"),
            listOf(R.id.textView12, R.id.textViewCharging, R.id.textViewNoti, R.id.textViewmagic).map { activity.findViewById<TextView>(it).text.toString() })
        // Both the Wallpapers and Magical Wallpapers tabs title their own border toggle Magical
        // border.
        click(activity.findViewById(R.id.wallpapeNav))
        assertEquals("Wallpapers", header.text)
        assertEquals("Magical border", screen.backgroundImagesScreen.requireView().findViewById<TextView>(R.id.textView).text.toString())
        assertFalse(screen.backgroundImagesScreen.isHidden)
        // Back on a non-home tab returns to Home and hides the other tab instead of leaving the
        // screen.
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1)
        assertEquals("Home", header.text)
        assertTrue(screen.backgroundImagesScreen.isHidden)
        assertFalse(screen.homeFragment.isHidden)

        // The Magical Wallpapers tab is reached through the options popup rather than the bottom
        // navigation.
        pickOption(activity, R.id.magicNav)
        assertEquals("Magical Wallpapers", header.text)
        assertFalse(screen.magicalBorderScreen.isHidden)
        assertEquals("Magical border", screen.magicalBorderScreen.requireView().findViewById<TextView>(R.id.textView).text.toString())
    }

    @Test
    fun removeRefusesTheThemeJustAppliedDeletesAnotherAndEditOpensIt() {
        val activity = launchToThemeList()
        val list = activity.findViewById<RecyclerView>(R.id.rv_my)
        val count = list.adapter!!.itemCount
        // Card 1 (First) is applied first, so removing it must be refused.
        click(card(list, 1).itemView.findViewById(R.id.item_preview))
        click(card(list, 1).itemView.findViewById(R.id.im_item_more))
        click(popupView(R.id.remove))
        assertEquals("Theme is applied you cannot delete this theme right now", ShadowToast.getTextOfLatestToast())
        // The refusal leaves both the adapter count and the stored JSON untouched.
        assertEquals(count, list.adapter!!.itemCount)
        assertFalse(prefs.getString("funsol_my_theme", "")!!.isEmpty())

        click(card(list, 2).itemView.findViewById(R.id.im_item_more))
        click(popupView(R.id.remove))
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        // After the dialog's positive button, the adapter loses one card and the stored list keeps
        // only First.
        idle(1)
        assertEquals(count - 1, list.adapter!!.itemCount)
        assertEquals(listOf("First"), Gson().fromJson(prefs.getString("funsol_my_theme", ""), Array<MyItem>::class.java).map { it.name })

        // First is still at position 1 after the removal, and its edit entry opens the editor on
        // it.
        click(card(list, 1).itemView.findViewById(R.id.im_item_more))
        click(popupView(R.id.edit))
        assertEquals("First", editorItem(activity).name)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSavedThemeWhosePhotoLogoIsGoneStillShowsItsCard() {
        // Logo style 3 points data at a file that is never created, so the card has to bind
        // without its photo; NATIVE graphics mode runs real bitmap handling.
        val photo = MyItem(4f, "Photo", null, 7, intArrayOf(Color.RED)).apply { styleLogo = ItemLogo().apply { style = 3; data = File(app.filesDir, "gone.png").path } }
        prefs.edit().putString("funsol_my_theme", Gson().toJson(listOf(photo))).commit()
        val activity = launchToThemeList()
        assertEquals("Photo", card(activity.findViewById(R.id.rv_my), 1).itemView.findViewById<TextView>(R.id.tv_item_name).text.toString())
    }

    @Test
    fun aRecreatedHomeHoldsEachTabOnce() {
        val controller = launchApp()
        // recreate rebuilds the activity from saved state; the child fragments must then hold each
        // tab exactly once in this order, with home still shown.
        controller.recreate()
        idle(1)
        val screen = currentScreen(controller.get()) as HomeScreen
        assertEquals(listOf(screen.backgroundImagesScreen, screen.magicalBorderScreen, screen.homeFragment), screen.childFragmentManager.fragments)
        assertFalse(screen.homeFragment.isHidden)
    }
}
