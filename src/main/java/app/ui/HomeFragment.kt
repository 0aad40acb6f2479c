/*
 * Drives the home screen: a horizontal carousel of themes and a set of switches for the live
 * wallpaper, the floating overlay, drawing over other apps, lighting while charging and lighting
 * on notifications. onCreate builds the carousel list from a null placeholder, the themes stored
 * as JSON in shared preferences and ten default themes; the first default is shown at once and the
 * rest are appended when IconLoader delivers their icons. Each switch handler checks the
 * permission or system state it needs, writes its preference and starts, stops or broadcasts to
 * services. changeSwitches runs on resume and on every ThemeStore change, and resets the switches
 * from real state through SwitchStateSync. Carousel taps and the popup menu hand a theme to
 * openEditor, and onResume reloads the stored themes once the editor has saved one.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import app.dialog.ThemeMenuPopup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager

import adapters.ThemeListAdapter
import app.databinding.FragmentHomeBinding
import dialogs.PermissionDialog
import app.overlay.AppState
import app.overlay.OverlayHelper
import app.overlay.ThemeStore
import app.overlay.WallpaperHelper
import app.overlay.WallpaperPickerCallback
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.service.DrawService
import com.dordavo.colors.borderlight.magicledlite.service.MyService
import com.dordavo.colors.borderlight.magicledlite.service.ScreenReceiver
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import iconloader.IconLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class HomeFragment : HiltHomeFragment(), IconLoader.ItemsCallback {

    /**
     * Set by changeSwitches and cancelled in onDestroy; each call replaces the reference without
     * cancelling the earlier job.
     */
    var changeSwitchesJob: Job? = null
    /**
     * Carousel position of the last theme acted on; MenuItemAction reads it to pick the theme from
     * savedItems or defaultItems.
     */
    var selectedIndex: Int = 0

    lateinit var binding: FragmentHomeBinding
    private val vb: FragmentHomeBinding get() = binding
    /**
     * Registering a null receiver returns the last sticky battery intent without keeping a
     * registration. Only AC and USB power count, so wireless power, a missing context or a missing
     * extra (null or -1) gives false.
     */
    fun isCharging(): Boolean {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = context?.registerReceiver(null, ifilter)
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        return status == BatteryManager.BATTERY_PLUGGED_AC || status == BatteryManager.BATTERY_PLUGGED_USB
    }

    var batteryManager: BatteryManager? = null

    var adapter: ThemeListAdapter? = null
    /**
     * Index 0 is always the null placeholder from readSavedItems, followed by the stored themes,
     * so a carousel position below its size indexes it directly.
     */
    var savedItems: ArrayList<MyItem?>? = null
    /**
     * The ten defaults built in onCreate, all with id -1; stays null when onCreate has no context.
     */
    var defaultItems: ArrayList<MyItem?>? = null
    /**
     * The carousel list: savedItems first, then the defaults in order. onItemsLoaded and onResume
     * edit it in place and then notify the adapter.
     */
    var displayItems: ArrayList<MyItem?>? = null

    val itemListener = object : ThemeListAdapter.ThemeActionListener {
        @SuppressLint("WrongConstant", "NotifyDataSetChanged", "ShowToast")
        override fun onMenuClick(position: Int, view: View, isApplied: Boolean, isDisplayed: Boolean) {
            // Stored before branching so that MenuItemAction, built below, can find this theme
            // later.
            selectedIndex = position
            if (isDisplayed) {
                // The rename below is made on a copy, so the carousel keeps the item's name.
                val myItem: MyItem? = displayItems?.get(position)?.let { MyItem(it) }
                if (myItem != null) {
                    myItem.name = "New Theme"
                }
                openEditor(this@HomeFragment, myItem)
            } else {
                // The popup passes the chosen menu id to MenuItemAction, which acts on
                // selectedIndex.
                popupMenu = ThemeMenuPopup(requireActivity(), R.layout.more_menu, MenuItemAction(isDisplayed, this@HomeFragment, isApplied))
                popupMenu?.showAt(view, Gravity.CENTER)
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onUseChanged(position: Int, isOn: Boolean) {
            // Turning a theme on only sets the wallpaper; the theme in use is not changed here.
            if (isOn) {
                activity?.let { WallpaperHelper.setWallpaper(true, it, wallpaperLauncher) }
            } else {
                // Position 0 is the placeholder slot. Switching it off opens the editor with a
                // fresh copy of the first default, and id -1 marks that copy as not yet stored.
                if (position == DEFAULT_INDEX) {
                    selectedIndex = DEFAULT_INDEX
                    val myItem: MyItem? = defaultItems?.get(0)?.let { MyItem(it) }
                    myItem?.name = "New Theme"
                    myItem?.id = -1
                    openEditor(this@HomeFragment, myItem)
                } else {
                    savedItems?.get(position)
                    // Other positions index savedItems directly, because savedItems and the
                    // carousel both start with the same null placeholder. Without a context the
                    // store is skipped, but the wallpaper is still set.
                    context?.let { ThemeStore.setThemeUse(it, savedItems!![position]) }
                    activity?.let { WallpaperHelper.setWallpaper(true, it, wallpaperLauncher) }
                }
            }
            // Runs after every branch, so the floating overlay always shows the theme that
            // ThemeStore now reports as in use.
            val host = activity
            if (host != null && host is MainActivity) {
                host.overlayView?.setMyItem(ThemeStore.getThemeUse(host))
            }
        }
    }

    fun changeSwitches() {

        try {
            // launchWhenCreated holds the block until the lifecycle reaches CREATED; errors thrown
            // while launching are only logged.
            changeSwitchesJob = lifecycleScope.launchWhenCreated {
                withContext(Dispatchers.Main) {
                    // The coroutine scope is passed so the sync can end with a
                    // CancellationException once onDestroy has cancelled the job.
                    SwitchStateSync(this@HomeFragment).sync(this)
                }
            }
        }catch (e:Exception){
            Log.i("BaseScreen", "changeSwitches: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is created before the context check, so without a context the carousel is empty
        // and adapter stays null.
        displayItems = ArrayList()
        context?.let {
            readSavedItems(it)
            // Example: two stored themes give [null, A, B]. Default 1 is appended below, and
            // Defaults 2 to 10 arrive through onItemsLoaded, for 13 entries in all.
            displayItems?.addAll(savedItems!!)
            // The same stroke width is given to every default.
            val myStroke: Float = it.resources.getDimension(R.dimen.half_stroke)

            val list: ArrayList<MyItem?> = ArrayList()

            // Ten default themes, each with six colours. They carry id -1, the mark of a default.
            list.add(MyItem(myStroke, "Default 1", null, 0, intArrayOf(Color.parseColor("#e2f50f"), Color.parseColor("#464ee8"), Color.parseColor("#e83c59"), Color.parseColor("#e2f50f"), Color.parseColor("#464ee8"), Color.parseColor("#e83c59"))))
            list.add(MyItem(myStroke, "Default 2", null, 1, intArrayOf(OverlayHelper.nextColor(), Color.parseColor("#ffcda5"), Color.parseColor("#ee4d5f"), Color.parseColor("#ff5894"), Color.parseColor("#8441a4"), OverlayHelper.nextColor())))
            list.add(MyItem(myStroke, "Default 3", null, 2, intArrayOf(Color.parseColor("#00ffed"), Color.parseColor("#00b88a"), Color.parseColor("#6ee2f5"), Color.parseColor("#6454f0"), Color.parseColor("#3499ff"), Color.parseColor("#3a3985"))))
            list.add(MyItem(myStroke, "Default 4", null, 3, intArrayOf(Color.parseColor("#ffcf1b"), Color.parseColor("#ff8818"), OverlayHelper.nextColor(), OverlayHelper.nextColor(), Color.parseColor("#ffa62e"), Color.parseColor("#ea4d2c"))))
            list.add(MyItem(myStroke, "Default 5", null, 4, intArrayOf(Color.RED, Color.BLUE, OverlayHelper.nextColor(), OverlayHelper.nextColor(), OverlayHelper.nextColor(), OverlayHelper.nextColor())))
            list.add(MyItem(myStroke, "Default 6", null, 5, intArrayOf(OverlayHelper.nextColor(), Color.parseColor("#f869d5"), OverlayHelper.nextColor(), OverlayHelper.nextColor(), Color.parseColor("#5650de"), OverlayHelper.nextColor())))
            list.add(MyItem(myStroke, "Default 7", null, 6, intArrayOf(OverlayHelper.nextColor(), Color.parseColor("#ff9482"), OverlayHelper.nextColor(), Color.parseColor("#7d77ff"), OverlayHelper.nextColor(), Color.parseColor("#7EEEff"))))
            list.add(MyItem(myStroke, "Default 8", null, 7, intArrayOf(OverlayHelper.nextColor(), Color.parseColor("#7bf2e9"), Color.parseColor("#b65eba"), Color.parseColor("#ff9482"), Color.parseColor("#7d77ff"), OverlayHelper.nextColor())))
            list.add(MyItem(myStroke, "Default 9", null, 8, intArrayOf(OverlayHelper.nextColor(), OverlayHelper.nextColor(), Color.parseColor("#622774"), OverlayHelper.nextColor(), OverlayHelper.nextColor(), Color.parseColor("#c53364"))))
            list.add(MyItem(myStroke, "Default 10", null, 9, intArrayOf(Color.parseColor("#184e68"), OverlayHelper.nextColor(), OverlayHelper.nextColor(), Color.parseColor("#57ca85"), OverlayHelper.nextColor(), OverlayHelper.nextColor())))
            list.forEach { d -> d?.id = -1 }
            defaultItems = list
            val myItem: MyItem = ThemeStore.getThemeUse(it)
            // onItemsLoaded adds Defaults 2 to 10 with their icons; only Default 1 is added here.
            IconLoader.loadItems(it, this)
            displayItems?.add(defaultItems?.get(DEFAULT_INDEX))
            adapter = displayItems?.let { items -> ThemeListAdapter(items, false, myItem.id, itemListener) }
        }
        // binding is lateinit, so it must already be assigned when onCreate runs or this line
        // throws.
        vb.h.adapter = adapter
        vb.h.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /** Reads the stored themes into savedItems, after its null placeholder. */
    private fun readSavedItems(it: Context) {
        // Rebuilt from scratch on each call, so onResume can call it again to pick up a newly
        // saved theme.
        savedItems = ArrayList()
        savedItems?.add(null)
        if (savedItems != null){
            val sp = it.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)

            // When nothing is stored, the list keeps only the placeholder. A null result from Gson
            // is also turned into an empty list.
            val theme = sp.getString("funsol_my_theme","")!!
            val savedList = if(theme.isNotEmpty()){
                // The parameterized type makes Gson build MyItem elements; a raw List type would
                // give maps instead.
                val listType = TypeToken.getParameterized(List::class.java, MyItem::class.java)
                Gson().fromJson<ArrayList<MyItem?>>(theme, listType.type) ?: arrayListOf()
            }else{
                arrayListOf()
            }
            savedItems!!.addAll(savedList)
        }
    }
    var popupMenu: ThemeMenuPopup? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.i("FragmentCreated", "onCreateView: Home ")
        // With no context the call yields null, and casting null to the non-null BatteryManager
        // throws.
        batteryManager = context?.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

        // HomeObserver receives the fragment and follows the background state for as long as the
        // view lives.
        viewModel.backgroundState.observe(viewLifecycleOwner, HomeObserver(this))


        // Live wallpaper switch. fm is true when no live wallpaper is set or a different one is.
        // Only then, and only while AppState.notificationsEnabled is set, does turning it on open
        // the system chooser with MyService preselected. When storage permission is missing, it is
        // requested first.
        WallpaperHelper.toggleWithCallback(vb.f) { isChecked ->
            activity?.let { host ->

                if (isChecked) {
                    val wm = (host.applicationContext as MyApp).getWallpaperManager()
                    var fm :Boolean = if(wm.wallpaperInfo == null){
                        true
                    }else{
                        wm.wallpaperInfo.component != ComponentName(host, MyService::class.java)
                    }

                    if (fm && AppState.notificationsEnabled) {
                        val wallJustSetter = host as MainActivity
                        if (wallJustSetter.hasStoragePermissions()) {
                            val scrapi = ComponentName(host, MyService::class.java)
                            val cm = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                            cm.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, scrapi)

                            try {
                                // Devices without a live wallpaper chooser throw here; the toast
                                // reports it.
                                wallpaperLauncher.launch(cm)
                            } catch (e: Exception) {
                                Toast.makeText(host, "Your phone does not support Live wallpaper", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // The callback receives the same launcher that is used above.
                            wallJustSetter.requestStoragePermissions(WallpaperPickerCallback(host, wallpaperLauncher))
                        }
                    }
                } else {
                    try {
                            val wallpaperManager: WallpaperManager =
                                (host.applicationContext as MyApp).getWallpaperManager()
                            // Nothing happens when the current live wallpaper is not MyService.
                            // Otherwise the use_wall preference is overwritten and the wallpaper
                            // is cleared on an IO thread.
                            if (wallpaperManager.wallpaperInfo == null ||
                                wallpaperManager.wallpaperInfo.component != ComponentName(host, MyService::class.java)
                            ) {

                            }else{
                                prefs.edit("use_wall", " ")
                                CoroutineScope(Dispatchers.IO).launch {
                                    WallpaperManager.getInstance(host).clear()
                                }
                            }

                    } catch (e: IOException) {
                    }

                    // Set on every turn-off, so the next turn-on can open the chooser again.
                    AppState.notificationsEnabled = true
                }
            }
        }

        // Floating overlay switch: it shows the activity's overlay view or asks the activity to
        // hide it.
        WallpaperHelper.toggleWithCallback(vb.d) { isChecked ->
            activity?.let { host ->
                if (host is MainActivity) {
                    if (isChecked) {
                        host.overlayView?.visibility = View.VISIBLE
                    } else {
                        host.hideFloatingView()
                    }

                }
            }
        }


        WallpaperHelper.toggleWithCallback(vb.e) { isChecked ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                vb.e.isChecked = false
                activity?.let {
                    WallpaperHelper.openOverlaySettings(it)
                }
            }else {
                activity?.let { host ->
                    if (isChecked) {
                        // Below API 31, DrawService starts only with overlay permission,
                        // WallpaperHelper's own check and usage access. The floating overlay
                        // switch is then turned off.
                        if (Settings.canDrawOverlays(host) && WallpaperHelper.canShowOverlay(host)) {

                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    WallpaperHelper.openOverlaySettings(host)
                                } else {
                                    val s = if (Settings.canDrawOverlays(host)) {
                                        1
                                    } else {
                                        PermissionDialog(
                                            host,
                                            "Required permission to draw over other apps! Please provide them from settings.",
                                            OverlayHelper.OpenOverlaySettings(host),
                                        ).show()
                                        0
                                    }

                                    if (s == 1 && WallpaperHelper.hasUsageAccess(host)) {
                                        host.startService(Intent(host, DrawService::class.java))
                                    }
                                }
                            } catch (e: IllegalStateException) {
                                Toast.makeText(host, e.toString(), Toast.LENGTH_SHORT).show()
                            } catch (e: RuntimeException) {
                                Toast.makeText(host, e.toString(), Toast.LENGTH_SHORT).show()
                            } catch (e: Exception) {
                                Toast.makeText(host, e.toString(), Toast.LENGTH_SHORT).show()
                            }

                            vb.d.isChecked = false
                        } else {
                            // Without permission, the activity's overlay sheet is shown and this
                            // switch is cleared.
                            if (host is MainActivity) {
                                host.showOverlaySheet()
                            }
                            vb.e.isChecked = false
                        }
                    } else {
                        // Turning the switch off stops DrawService whether or not it was running.
                        activity?.stopService(Intent(activity, DrawService::class.java))
                    }
                }
            }
        }


        activity?.let { host ->
            if (wallpaperIntent.resolveActivity(host.packageManager) == null) {
                vb.c.visibility = View.GONE
            }
            val sharedPreferences = host.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
            val isChargingOverlay =
                sharedPreferences.getBoolean("funsol_draw_live_when_charging", false)
            // The listener for vb.b is attached only below, so restoring the saved value here runs
            // none of its code.
            vb.b.isChecked = isChargingOverlay
        }

        // Charging switch. The stored flag takes the new state only below API 31 and with overlay
        // permission. In every case, the ScreenReceiver broadcasts below follow isChecked as it
        // was passed in.
        WallpaperHelper.toggleWithCallback(vb.b) { isChecked ->

            activity?.let { host ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    vb.b.isChecked = false
                    WallpaperHelper.openOverlaySettings(host)
                    val sharedPreferences = host.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("funsol_draw_live_when_charging", false)
                    editor.apply()
                } else {
                    if (Settings.canDrawOverlays(host) && WallpaperHelper.canShowOverlay(host)) {
                        val sharedPreferences = host.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("funsol_draw_live_when_charging", isChecked)
                        editor.apply()
                    } else {
                        if (host is MainActivity) {
                            host.showOverlaySheet()
                        }
                        vb.b.isChecked = false
                    }
                }
                Log.i("BaseScreen", "onReceive: ${batteryManager?.isCharging ?: false}")
                val intent = Intent(host, ScreenReceiver::class.java)
                // isCharging is read fresh for each check. Example: switching on while on USB
                // power sends Charging; switching on while unplugged only shows the toast;
                // switching off sends Disconnected whatever the power state.
                if (isCharging() && isChecked) {
                    Log.i("BaseScreen", "onReceive: power button on")
                        intent.action = "Charging"
                        host.sendBroadcast(intent)
                }

                if (!isCharging() && isChecked) {
                    Toast.makeText(host, "Overlay will be displaying when phone is in charging state", Toast.LENGTH_SHORT).show()
                }

                if (!isChecked) {
                    Log.i("BaseScreen", "onReceive: power button on")
                        intent.action = "Disconnected"
                        host.sendBroadcast(intent)
                }
            }
        }

        // Notification lighting switch. Turning it on needs the notification listener enabled and
        // the app's device admin active; without both, the switch is cleared, false is stored and
        // the notification sheet is shown.
        WallpaperHelper.toggleWithCallback(vb.g) { isChecked ->
            activity?.let { host ->
                if (host is MainActivity) {
                    var isClickable = true

                    if (isChecked) {
                        if (!WallpaperHelper.isNotificationListenerEnabled(host) ||
                            !host.manager.isAdminActive(host.mAdminComponentName)
                        ) {
                            isClickable = false
                        }
                    }

                    if (isClickable) {
                        val sharedPreferences = host.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("funsol_draw_live_when_noti", isChecked)
                        editor.apply()
                        // Turning the switch off also shows the notification sheet, after storing
                        // false.
                        if (!isChecked){

                            host.getNotificationSheet()
                        }
                    } else {
                        vb.g.isChecked = false
                        val sharedPreferences = host.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("funsol_draw_live_when_noti", false)
                        editor.apply()
                        host.getNotificationSheet()
                    }

                }
            }
        }
        // ThemeStore holds one handler; registering here makes every theme change re-sync the
        // switches.
        ThemeStore.onThemeChanged = themeChanged
        return vb.a

    }

    /**
     * Kept in one field so onDestroy can compare by identity; a new lambda each time would never
     * match.
     */
    private val themeChanged: () -> Unit = { changeSwitches() }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a sync that is still waiting to run against a destroyed fragment.
        changeSwitchesJob?.cancel()
        // The handler set in onCreateView holds this fragment; a later one may have replaced it.
        if (ThemeStore.onThemeChanged === themeChanged) ThemeStore.onThemeChanged = null
    }

    override fun onPause() {
        super.onPause()
        // The cast requires the host to be MainActivity; any other host throws here. The overlay
        // hidden here is shown again in onResume when its switch is on.
        val host: MainActivity = activity as MainActivity
        host.hideFloatingView()
        if (popupMenu?.popupWindow?.isShowing == true){
            popupMenu?.popupWindow?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Permissions or the wallpaper may have changed while the screen was away, so the switches
        // are reset from real state.
        changeSwitches()

        activity?.let { host ->
            if (host is MainActivity) {
                if (vb.d.isChecked) {
                    host.overlayView?.visibility = View.VISIBLE
                }
            }
        }
        // The editor saved a theme: the carousel takes the stored themes again, before the
        // defaults shown so far.
        if (AppState.debugMode) {
            Handler(Looper.getMainLooper()).postDelayed({
                // If the fragment has detached, the flag stays set and the reload runs on a later
                // resume.
                val host = context ?: return@postDelayed
                AppState.debugMode = false
                // Computed from the old savedItems size before reloading. Example: 3 saved entries
                // (placeholder plus two themes) and 13 shown leave 10 defaults; after a third
                // theme is saved, the list becomes 4 saved entries plus those 10.
                val defaultsShown = displayItems!!.drop(savedItems!!.size)
                readSavedItems(host)
                displayItems!!.clear()
                displayItems!!.addAll(savedItems!! + defaultsShown)
                adapter?.notifyDataSetChanged()
            }, 300)
        }
    }

    @SuppressLint("WrongConstant", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val color = ContextCompat.getColor(context, R.color.backgroundColor)
        // Stores the background colour in the shared AppState once the view exists.
        AppState.defaultColor = color
    }

    /**
     * Entry 0 of the loaded list supplies the default icons: default i (counting from 1) takes
     * icons[i - 1], so Default 2 gets the first icon. Default 1 is already in the carousel from
     * onCreate and gets no icon here. Each added item is announced at the new last position.
     * Returns at once if the defaults were never built.
     */
    override fun onItemsLoaded(list: ArrayList<ItemData>) {
        var i = 0
        for (myItem in defaultItems ?: return) {
            if (i != 0) {
                myItem?.itemIcon = list.get(0).icons?.get(i - 1)
                displayItems?.add(defaultItems?.get(i))
                adapter?.notifyItemInserted(if (displayItems == null) 0 else displayItems!!.size - 1)
            }
            i++
        }
    }

    companion object {
        fun openEditor(fragment: HomeFragment, item: MyItem?) {
            try {
                // A null item serialises to the JSON text null and is still passed on.
                val bundleJson = Gson().toJson(item)
                val jsonMap = HashMap<String, String>()
                jsonMap["myItem"] = bundleJson

                val currentDestination = NavHostFragment.findNavController(fragment).currentDestination
                val destinationId = currentDestination?.id

                if (destinationId != null) {
                    // Navigation runs only while the current destination is home_screen, so a call
                    // made after the editor has opened does nothing. Any exception is dropped.
                    if (destinationId == R.id.home_screen) {
                        NavHostFragment.findNavController(fragment)
                            .navigate(R.id.action_themeFragment_to_editActivity, Bundle().apply {
                                if (jsonMap.containsKey("myItem")) putString("myItem", jsonMap["myItem"])
                            }, null)
                    }
                }
            } catch (ignored: Exception) { }
        }

        @JvmField
        val DEFAULT_INDEX: Int = 0
    }
}
