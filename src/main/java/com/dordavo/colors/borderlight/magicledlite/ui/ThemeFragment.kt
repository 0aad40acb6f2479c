/*
 * Shows the user's saved themes and the default themes in two horizontal lists, plus background
 * thumbnails, and routes taps to applying, editing or deleting a theme. onCreate loads saved
 * themes from shared preferences into myThemes. onViewCreated wraps that list in one
 * ThemeListAdapter and the defaults in another, and both report to itemListener. Applying goes
 * through ThemeStore and WallpaperHelper, while editing serialises a MyItem to JSON and navigates
 * through openEditor.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import app.dialog.ThemeMenuPopup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.BackgroundAdapter
import adapters.ThemeListAdapter
import app.overlay.AppState
import app.overlay.ThemeStore
import app.overlay.WallpaperHelper
import app.ui.ActivityResultCallback
import app.ui.ThemeFragmentBase
import app.ui.WallpaperBase
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dialogs.ConfirmDialog
import iconloader.IconLoader
import java.lang.reflect.Type

class ThemeFragment : ThemeFragmentBase(), IconLoader.ItemsCallback {

    /**
     * Saved themes start at index 1, after the placeholder that onCreate adds; two saved themes
     * give a size of 3.
     */
    var myThemes: ArrayList<MyItem?>? = null
    var myAdapter: ThemeListAdapter? = null
    private var myThemesView: RecyclerView? = null
    private var defaultAdapter: ThemeListAdapter? = null
    /**
     * Set before a popup opens, so the popup's edit action, which runs later, reads this position.
     */
    var selectedIndex = DEFAULT_POSITION
    private var popupMenu: ThemeMenuPopup? = null
    var backgroundAdapter: BackgroundAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The placeholder goes first so that saved themes start at index 1 and position 0 can act
        // as the new-theme entry.
        myThemes = arrayListOf<MyItem?>(null)

        val sharedPrefs = requireContext().getSharedPreferences("funsol_pre", Activity.MODE_PRIVATE)
        val themes = sharedPrefs.getString("funsol_my_theme", "")
        // The stored value is a JSON array of MyItem; with nothing stored, the empty default
        // leaves only the placeholder.
        if (themes!!.isNotEmpty()) {
            val gson = Gson()
            // A parameterised type token lets Gson build MyItem elements despite generic erasure.
            val type: Type = TypeToken.getParameterized(List::class.java, MyItem::class.java).type

            val savedThemes = gson.fromJson<ArrayList<MyItem?>>(themes, type)
            savedThemes?.let { myThemes!!.addAll(it) }
        } else myThemes!!.addAll(ArrayList())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i("FragmentCreated", "onCreateView: Theme ")
        return inflater.inflate(R.layout.fragment_theme, container, false)
    }

    override fun onPause() {
        super.onPause()
        // A popup that is still showing at pause is dismissed here.
        val menuPopupShowing = this.popupMenu?.popupWindow?.isShowing ?: false
        if (menuPopupShowing) this.popupMenu?.popupWindow?.dismiss()
    }

    @SuppressLint("WrongConstant", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppState.defaultColor = ContextCompat.getColor(requireContext(), R.color.backgroundColor)

        val settingLauncher = viewModel.ourResultLauncher

        // Results from the view model's launcher are handed to ActivityResultCallback for as long
        // as the view lives.
        settingLauncher?.observe(viewLifecycleOwner, ActivityResultCallback(this))

        val currentTheme = ThemeStore.getThemeUse(requireContext())

        // The adapter gets the list itself plus the id of the theme now in use.
        myAdapter = myThemes?.let { ThemeListAdapter(it, false, currentTheme.id, itemListener) }
        // The default adapter is built with no list and the flag set; onMenuClick copies themes
        // out of its items.
        defaultAdapter = ThemeListAdapter(null, true, itemListener)
        val rvDefault = view.findViewById<RecyclerView>(R.id.rv_default)
        rvDefault.adapter = defaultAdapter
        rvDefault.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        myThemesView = view.findViewById(R.id.rv_my)
        myThemesView?.adapter = myAdapter
        view.findViewById<LinearLayout>(R.id.empty_view)
        myThemesView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.backgroundImages)

        backgroundAdapter = BackgroundAdapter(WallpaperBase.driveIds, this)
        recyclerView.adapter = backgroundAdapter

        // When loading ends, onItemsLoaded refreshes the default list.
        IconLoader.loadItems(context, this)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemsLoaded(list: ArrayList<ItemData>) {
        defaultAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private val itemListener = object : ThemeListAdapter.ThemeActionListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onUseChanged(position: Int, isUse: Boolean) {
            // True re-applies the current theme and refreshes my themes; false either starts a new
            // theme or puts the tapped one in use.
            if (isUse) {
                activity?.let { WallpaperHelper.applyTheme(true, it, wallpaperLauncher) }
                myAdapter?.let { adapter ->
                    myThemes?.let {
                        // The adapter holds myThemes itself, including the null slot at index 0.
                        adapter.notifyDataSetChanged()
                    }
                }
                myThemesView?.adapter = myAdapter
            } else {
                // Position 0 is the placeholder, so instead of applying a theme it opens the
                // editor on a copy of the theme in use.
                if (position == DEFAULT_POSITION) {
                    selectedIndex = 0
                    openEditor(MyItem(ThemeStore.getThemeUse(requireContext())).apply { id = -1; name = "New Theme" })
                } else {
                    myThemes?.get(position)
                    // The tapped theme becomes the one in use before the default list refreshes
                    // and WallpaperHelper applies it.
                    context?.let { ThemeStore.setThemeUse(it, myThemes!![position]) }
                    defaultAdapter?.notifyDataSetChanged()
                    activity?.let { WallpaperHelper.applyTheme(true, it, wallpaperLauncher) }
                }
            }
        }

        @SuppressLint("WrongConstant", "NotifyDataSetChanged", "ShowToast")
        override fun onMenuClick(position: Int, view: View, isUse: Boolean, isDefault: Boolean) {
            selectedIndex = position
            if (isDefault) {
                // The default themes are the default list's own; the rename is made on a copy.
                val defaultThemes: ArrayList<MyItem?>? = defaultAdapter?.items
                // Default themes are copied rather than edited; a missing item ends the call
                // without opening anything.
                val item = defaultThemes?.get(selectedIndex)?.let { MyItem(it) } ?: return
                item.name = "New Theme"
                openEditor(item)
                return
            }
            // Only my-themes items reach this popup. Edit opens the selected theme, and remove
            // refuses with a toast while the theme is applied, otherwise asking for confirmation.
            popupMenu = ThemeMenuPopup(requireActivity(), R.layout.more_menu) {
                if (it == R.id.edit) if (isDefault) {
                    val defaultThemes: ArrayList<MyItem?>? = defaultAdapter?.items
                    val item = defaultThemes?.get(selectedIndex)?.let { MyItem(it) }
                    item?.name = "New Theme"
                    if (item != null) openEditor(item)
                } else openEditor(myThemes!![selectedIndex])
                else if (it == R.id.remove) if (!isDefault) {
                    if (isUse) Toast.makeText(context, "Theme is applied you cannot delete this theme right now", Toast.LENGTH_SHORT).show()
                    else context?.let { ctx -> ConfirmDialog(ctx, ThemeDeleteCallback(this@ThemeFragment)).show() }
                }
            }
            popupMenu?.showAt(view, Gravity.CENTER)
        }
    }

    /**
     * Serialises the theme with Gson and passes the JSON as the "myItem" argument of the
     * navigation action to the editor; if anything throws, it is caught and no screen opens.
     */
    private fun openEditor(themeItem: MyItem?) {
        try {
            val gson = Gson()
            val jsonEditor = gson.toJson(themeItem)
            val map: MutableMap<String, String> = HashMap()
            if (jsonEditor == null) {
                throw IllegalArgumentException("Argument \"myItem\" is marked as non-null but was passed a null value.")
            }
            map["myItem"] = jsonEditor

            val destination = NavHostFragment.findNavController(this).currentDestination
            // Navigates only from this screen, so a repeat tap after navigation does not navigate
            // again.
            if (destination != null && destination.id == R.id.themeFragment) {
                val navController = NavHostFragment.findNavController(this)
                val argsDashScreen = Bundle()
                if (map.containsKey("myItem")) {
                    argsDashScreen.putString("myItem", map["myItem"])
                }
                navController.navigate(R.id.action_themeFragment_to_editActivity, argsDashScreen, null)
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Index of the null placeholder in myThemes, which acts as the new-theme entry.
         */
        const val DEFAULT_POSITION = 0
    }
}
