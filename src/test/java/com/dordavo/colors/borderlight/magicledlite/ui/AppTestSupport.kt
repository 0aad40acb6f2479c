package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialHelper
import app.ads.NativeAdHelper
import app.overlay.ClickTimestamp
import app.overlay.PrefsManager
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Starts the app from its launcher with the ad state of a fresh process. A first launch stays on the
 * splash's "Let's Start"; [screen] is then opened from there.
 */
fun launchApp(premium: Boolean = false, screen: Int = R.id.home_screen): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    app.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE).edit().putBoolean("funsol_is_first_time", screen != R.id.home_screen).commit()
    app.getSharedPreferences("LEPrefUtils", Context.MODE_PRIVATE).edit().putBoolean("funsol_premium", premium).commit()
    PrefsManager.instance = null
    InterstitialHelper.interstitialAd = null
    InterstitialHelper.isLoading = false
    InterstitialHelper.isShowing = false
    InterstitialHelper.lastShownTime = 0L
    NativeAdHelper.cachedAd = null
    ClickTimestamp.lastClickTime = 0L
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    idle(5)
    val nav = navController(controller.get())
    if (nav.currentDestination?.id != screen) nav.navigate(screen)
    idle(1)
    return controller
}

fun idle(seconds: Long) = idleFor(seconds * 1000)

fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Lets the ad code's background coroutines come back to the main looper. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun navController(activity: MainActivity) =
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

fun currentScreen(activity: MainActivity): Fragment =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** Leaves no click time for later tests' debounced clicks. */
fun clearClickTime() {
    ClickTimestamp.lastClickTime = 0L
}

/**
 * AppCompat recreates every activity it still knows of when the night mode changes: keeps only
 * [activity]'s, so activities left by earlier tests are not recreated.
 */
fun forgetOtherActivities(activity: MainActivity?) {
    val field = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
    (field.get(null) as MutableCollection<*>).removeIf { (it as WeakReference<*>).get() !== activity?.delegate }
}

/** The window roots, the newest first. */
private fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        .get(global.getMethod("getInstance").invoke(null)) as List<*>
    return views.reversed().map { it as View }
}

/** The popup menus are windows of their own: looks the view up among the window roots. */
fun popupView(id: Int): View = windowRoots().firstNotNullOf { it.findViewById<View>(id) }

private fun listIn(view: View): ListView? = view as? ListView
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

/** Opens the Home screen's options popup (option_menu) and picks the entry [itemId] from its list. */
fun pickOption(activity: MainActivity, itemId: Int) {
    click(activity.findViewById(R.id.menu_btn))
    val list = windowRoots().firstNotNullOf { listIn(it) }
    list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == itemId }, 0)
    idle(1)
}

/** Overlay permission and usage access, as the border's switches and services ask for them. */
fun grantOverlayAndUsageAccess() {
    val app = RuntimeEnvironment.getApplication()
    ShadowSettings.setCanDrawOverlays(true)
    shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
}

/** A 40x60 black PNG, as the wallpaper server sends it. */
val wallpaperPng: ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

/**
 * A local wallpaper server, answering every path with [wallpaperPng] and recording it in [requested],
 * set as the "video_server" base (its /walls/ folder) on a Wi-Fi connection; PrefsManager reads this
 * test's settings anew.
 */
fun startWallpaperServer(requested: MutableList<String>): HttpServer {
    val app = RuntimeEnvironment.getApplication()
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requested.add(exchange.requestURI.path)
            exchange.sendResponseHeaders(200, wallpaperPng.size.toLong())
            exchange.responseBody.use { it.write(wallpaperPng) }
        }
        start()
    }
    val cm = app.getSystemService(ConnectivityManager::class.java)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    })
    PrefsManager.instance = null
    app.getSharedPreferences("LEPrefUtils", 0).edit().putString("video_server", "http://127.0.0.1:${server.address.port}/walls/").commit()
    return server
}

/** The theme the editor was opened on (asserts the editor is the current screen). */
fun editorItem(activity: MainActivity): MyItem {
    val nav = navController(activity)
    org.junit.Assert.assertEquals(R.id.editActivity, nav.currentDestination?.id)
    return com.google.gson.Gson().fromJson(nav.currentBackStackEntry?.arguments?.getString("myItem"), MyItem::class.java)
}

/** The first view of [type] in this view's tree, itself included. */
fun <T : View> View.first(type: Class<T>): T? {
    if (type.isInstance(this)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).first(type)?.let { return it }
    return null
}

fun click(view: View) {
    idle(1)
    view.performClick()
    idle(1)
}

/** Starts the app from its launcher; the splash's interstitial comes from a background coroutine: waits up to 10 s for the Home tab's theme list. */
fun launchToThemeList(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    val end = System.currentTimeMillis() + 10000
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(20)
    } while (activity.findViewById<View>(R.id.rv_my) == null && System.currentTimeMillis() < end)
    return activity
}

/** Lays the list out and returns the holder at [position]. */
fun card(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
    list.measure(0, 0); list.layout(0, 0, 2000, 600)
    return list.findViewHolderForAdapterPosition(position)!!
}

/** The editor's logo tab on a new red and blue theme with the logo maker [maker] (im_photo, im_text, im_clock) tapped. */
class LogoTab(maker: Int) {
    private val editorTest = EditFragmentTest()
    val editor = editorTest.openEditor(MyItem(10f, "New Theme", null, -1, intArrayOf(Color.RED, Color.BLUE)))
    private val request: Intent = run {
        editor.binding.root.findViewById<View>(R.id.rb_background).performClick()
        editor.binding.root.findViewById<View>(maker).performClick()
        shadowOf(editorTest.activity).nextStartedActivityForResult.intent
    }

    /** Builds the maker from the intent the tab started. */
    fun <T : Activity> start(type: Class<T>): ActivityController<T> = Robolectric.buildActivity(type, request).setup()

    /** Hands the finished [maker]'s result back to the editor's launcher; returns the theme's logo. */
    fun handBack(maker: Activity): ItemLogo {
        shadowOf(editorTest.activity).receiveResult(request, shadowOf(maker).resultCode, shadowOf(maker).resultIntent)
        ShadowLooper.idleMainLooper()
        return editor.myItem!!.styleLogo
    }
}
