/*
 * Tests the Wallpapers tab. wallpapersTab() launches the app, selects the tab and finds the
 * BackgroundImages child fragment tagged "2". setFromPreview() taps create on the preview and
 * picks one option in the set-wallpaper dialog. It then waits until the shadow WallpaperManager
 * holds a bitmap for the given flag and navigation is back on home. The tests cover a server tile:
 * refused offline, then downloaded, then set on the lock screen. They also cover a gallery image
 * set on both screens through the pick fallback, and the border toggle starting and stopping
 * DrawService on SDK 28. Before each test FileProvider's root cache is cleared; after it, the
 * server stops and AppState's flags are reset.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.overlay.AppState
import app.overlay.PrefsManager
import app.ui.WallpaperBase
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.service.DrawService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The Wallpapers tab: a wallpaper from the local server or the gallery is previewed and set. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpapersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Nullable, so stop() also works for tests that start no server.
     */
    private var server: HttpServer? = null
    /**
     * The bytes the server sends, later checked against the downloaded file's length.
     */
    private val png = wallpaperPng

    /** FileProvider keeps the roots it read, with the file folders of an earlier test. */
    @Before
    fun forgetFileRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun stop() {
        server?.stop(0)
        // Both flags are put back to true after each test, so one test's settings do not carry
        // into the next.
        AppState.notificationsEnabled = true
        AppState.animate = true
    }

    private fun wallpapersTab(): Pair<MainActivity, BackgroundImages> {
        val activity = launchApp().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomView).selectedItemId = R.id.wallpapeNav
        idle(1)
        // The wallpaper list lives in a child fragment tagged "2" of the current screen.
        return activity to currentScreen(activity).childFragmentManager.findFragmentByTag("2") as BackgroundImages
    }

    /** Taps tv_create on the preview, then [choice] in set_wallpaper_to, and waits for the wallpaper. */
    private fun setFromPreview(activity: MainActivity, choice: Int, which: Int) {
        assertEquals(R.id.wallpaperPreviewFragment2, navController(activity).currentDestination?.id)
        // The click time is cleared before each of the two quick taps, so the click guard does not
        // swallow the second.
        clearClickTime()
        (currentScreen(activity) as WallpaperPreviewFragment).binding.tvCreate.performClick()
        idle(1)
        clearClickTime()
        ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
        // Both must hold: the wallpaper bitmap is set for [which], and navigation has gone back
        // home.
        idleUntil { shadowOf(WallpaperManager.getInstance(app)).getBitmap(which) != null && navController(activity).currentDestination?.id == R.id.home_screen }
        assertEquals(R.id.home_screen, navController(activity).currentDestination?.id)
    }

    @Test
    fun aTileLoadsFromTheServerAndTheDownloadedWallpaperIsPreviewedAndSetAsTheLockScreen() {
        val requested = CopyOnWriteArrayList<String>()
        server = startWallpaperServer(requested)
        val (activity, screen) = wallpapersTab()
        val id = WallpaperBase.driveIds[1]
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), id)
        // Each call measures and lays the list out at 720x1280, so the RecyclerView has bound
        // holders before position 1 is read.
        val tile = {
            screen.binding.list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            screen.binding.list.layout(0, 0, 720, 1280)
            (screen.binding.list as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.im_item_border)
        }
        // Before any download, the tile's picture comes from the same server.
        idleUntil { tile().drawable != null }
        assertNotNull(tile().drawable)
        // The tile's thumbnail was fetched from the server, but the wallpaper file itself is not
        // downloaded yet.
        assertTrue("/walls/$id" in requested)
        assertFalse(file.exists())

        // Offline, a tap says so and fetches nothing.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The current capabilities are kept, so the connection can be restored after the offline
        // check.
        val wifi = cm.getNetworkCapabilities(cm.activeNetwork)
        // Empty capabilities mean no internet, so the tap must refuse to download.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        tile().performClick()
        // 100 rounds of a 10 ms sleep plus 10 ms of looper time, about a second, let any
        // background reaction show.
        repeat(100) { Thread.sleep(10); idleFor(10) }
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast())
        // Still a single request for that path: the thumbnail's, with nothing fetched offline.
        assertEquals(1, requested.count { it == "/walls/$id" })
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        clearClickTime()

        tile().performClick()
        // Up to 1500 rounds of 10 ms each while the downloaded path is still unset; once it is
        // set, the rounds left do nothing.
        repeat(1500) { if (PrefsManager.getInstance(app).prefs.getString("magical_border_from_drive", null) == null) { Thread.sleep(10); idleFor(10) } }
        // The download dialog is closed once the file is saved.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(png.size.toLong(), file.length())
        tile().performClick()
        idleUntil { navController(activity).currentDestination?.id == R.id.wallpaperPreviewFragment2 }
        setFromPreview(activity, R.id.set_lock_screen, WallpaperManager.FLAG_LOCK)
        // A wallpaper from the server is recorded under "use_wall" by its drive id.
        assertEquals(id, PrefsManager.getInstance(app).prefs.getString("use_wall", null))
    }

    @Test
    fun aGalleryImageIsSetAsHomeAndLock() {
        val image = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "gallery.png").apply { writeBytes(png) }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // No wallpaper chooser on this device: the gallery pick is the fallback.
        shadowOf(app).checkActivities(true)
        val pick = Intent(Intent.ACTION_PICK).setType("image/*")
        shadowOf(app.packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Gallery" }
        })
        val (activity, screen) = wallpapersTab()

        screen.binding.fromGallery.performClick()
        idle(1)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // Idles so the picked image reaches the preview screen.
        idle(1)
        // The picture fills the preview.
        val picture = activity.findViewById<ImageView>(R.id.imageView9)
        // Waits until the decoded picture's top-left pixel is black, taking that as the gallery
        // image being shown.
        idleUntil { ((picture.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)) == Color.BLACK }
        // The preview picture spans the whole window width.
        assertEquals(activity.window.decorView.width, picture.width)
        assertEquals(Color.BLACK, (picture.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        // set_both is checked through FLAG_SYSTEM first, and the lock-screen bitmap afterwards.
        setFromPreview(activity, R.id.set_both, WallpaperManager.FLAG_SYSTEM)
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK))
        // A gallery wallpaper stores a single space under "use_wall" instead of a drive id.
        assertEquals(" ", PrefsManager.getInstance(app).prefs.getString("use_wall", null))
    }

    @Test
    @Config(sdk = [28])
    fun belowAndroid12TheToggleStartsAndStopsTheBorder() {
        // Overlay and usage access are granted first, so the toggle can act on the service.
        grantOverlayAndUsageAccess()
        val (_, screen) = wallpapersTab()
        click(screen.binding.toggleButton)
        // The first toggle starts DrawService and the second stops it; each is read from the
        // shadow application's started and stopped service queues.
        assertEquals(ComponentName(app, DrawService::class.java), shadowOf(app).nextStartedService.component)
        click(screen.binding.toggleButton)
        assertEquals(ComponentName(app, DrawService::class.java), shadowOf(app).nextStoppedService.component)
    }
}
