/*
 * Lets the user create or update a border-light theme (`MyItem`) and save it into the theme list
 * kept in shared preferences. onCreate loads the stored list into `array` behind a null
 * placeholder. onCreateView stops the live drawing service, parses the theme passed in the
 * navigation arguments and hands that one item and the preview to every editing panel. The
 * preview's change callback enables the save button. The static `saveTheme` then merges the edited
 * item into `array`, writes the list back and pops the screen, while onDestroyView restarts the
 * service if this instance stopped it.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import tasks.DeferredTask
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ads.NativeAdHelper
import app.borderlight.panel.ColorListPanel
import app.borderlight.panel.LogoEditFragment
import app.borderlight.panel.ShapeStyleFragment
import app.borderlight.panel.StyleIconFragment
import app.borderlight.panel.StylePanel
import app.databinding.FragmentEditBinding
import dialogs.ChooserDialog
import app.ui.NameDialog
import androidx.navigation.fragment.NavHostFragment
import app.overlay.AppState
import app.overlay.ClickUtils
import app.overlay.getThemeUse
import app.overlay.setThemeUse
import app.ui.EditFragmentArgs
import app.ui.EditFragmentBackCallback
import app.ui.EditFragmentClickListener
import app.ui.EditFragmentSaveListener
import app.ui.HiltBaseEditFragment
import app.ui.ImageResultCallback
import app.ui.MyItemTypeToken
import app.ui.WallpaperSaveCallback
import app.ui.navigateTo
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit
import com.dordavo.colors.borderlight.magicledlite.service.DrawService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class EditFragment : HiltBaseEditFragment() {

    private val args: EditFragmentArgs by navArgs()

    /**
     * Each launcher is registered while the fragment is being constructed, as
     * `registerForActivityResult` requires. The 0, 1 and 2 passed to `ImageResultCallback` tell
     * their results apart.
     */
    @SuppressLint("WrongConstant", "ShowToast")
    private val logoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImageResultCallback(this, 0))
    @JvmField val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImageResultCallback(this, 1))
    private val iconLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImageResultCallback(this, 2))

    lateinit var binding: FragmentEditBinding
    @JvmField var myItem: MyItem? = null
    /**
     * Holds a null at index 0 followed by the stored themes; see onCreate.
     */
    private lateinit var array: java.util.ArrayList<MyItem?>

    @JvmField var logoEditFragment: LogoEditFragment? = null
    @JvmField var styleIconFragment: StyleIconFragment? = null

    private var myPreviewEdit: MyPreviewEdit? = null

    var dialogSave: NameDialog? = null
    var dialog: android.app.Dialog? = null
    /**
     * Only ever set to true, and only when this instance stopped the service; null means there is
     * nothing to restart.
     */
    private var stoppedDrawService: Boolean? = null

    companion object {
        @IdRes
        var idNav = R.id.runStyleNav

        /**
         * Builds a confirmation dialog whose confirm action pops this screen without saving. It is
         * shown only when the name dialog is not already open, but its window is sized either way.
         */
        fun discardChanges(frag: EditFragment) {
            frag.dialog = ChooserDialog(frag.requireContext(), false) {
                frag.findNavController().popBackStack()
                frag.dialog?.dismiss()
            }

            if (frag.dialogSave == null || !frag.dialogSave!!.isShowing) {
                frag.dialog?.show()
            }

            frag.dialog?.window?.setGravity(Gravity.CENTER)
            frag.dialog?.window?.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        /**
         * Merges the edited theme into `frag.array` and persists it. A `themeJson` equal to the
         * literal "null" skips the merge, but the service pause and the pop still happen.
         */
        fun saveTheme(frag: EditFragment, themeJson: String) {
            frag.myPreviewEdit?.visibility = View.INVISIBLE
            idNav = R.id.runStyleNav
            val sharePrefs = frag.requireContext().getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
            // A running live service is paused before the list changes.
            if (sharePrefs.getBoolean("funsol_draw_live", false)){
                val serviceIntent = Intent(frag.context, DrawService::class.java)
                serviceIntent.action = "action_pause"
                frag.requireContext().startService(serviceIntent)
            }
            if (themeJson != "null") {
                val myStartItem = Gson().fromJson<MyItem>(
                    themeJson, MyItemTypeToken().type,
                )
                var name = myStartItem.name
                // An id other than -1 is an existing theme: it replaces the entry with the same id
                // at the same index. If no entry matches, the list is saved unchanged.
                if (myStartItem.id != -1) {
                    for (i in frag.array.indices) {
                        if (frag.array[i] == null) continue
                        if (frag.array[i]!!.id == myStartItem.id) {
                            frag.array.removeAt(i)
                            frag.array.add(i, myStartItem)
                            break
                        }
                    }
                    val currentTheme = frag.requireContext().getThemeUse()
                    // Keeps the theme currently in use in step with its edited copy.
                    if (currentTheme.id == myStartItem.id) {
                        frag.requireContext().setThemeUse(myStartItem)
                    }
                } else {
                    // find the max id, then plus 1 in case an item was deleted
                    var maxId = 0
                    for (i in frag.array) {
                        i ?: continue
                        if (maxId < i.id) {
                            maxId = i.id
                        }
                    }
                    // Scans from the end toward index 1 and appends a counter whenever the
                    // candidate name matches. With [null, "Blue1", "Blue"] and name "Blue", i=2
                    // gives "Blue1", then i=1 gives "Blue2".
                    var index = 0
                    for (i in frag.array.size - 1 downTo 1) {
                        Log.e("BaseScreen", "initView: ID ${frag.array[i]?.id}")
                        Log.e("BaseScreen", "initView: Name ${frag.array[i]?.name}")

                        if (name == frag.array[i]?.name) {
                            name = myStartItem.name + (++index).toString()
                        }
                    }
                    myStartItem.name = name
                    // With stored ids 3 and 7 the new id is 8; with an empty list it is 1.
                    myStartItem.id = maxId + 1

                    // New themes go right after the placeholder, so they head the saved list.
                    frag.array.add(1, myStartItem)
                }
                // The placeholder and any other nulls are dropped before serialising.
                val json = frag.array.filterNotNull()
                frag.requireContext()
                    .getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
                    .edit()
                    .putString("funsol_my_theme", Gson().toJson(json))
                    .apply()
                AppState.debugMode = true
            }
            // Pops only while this screen is the current destination, so a second save or tap
            // cannot pop another screen.
            if (frag.findNavController().currentDestination?.id == R.id.editActivity) {

                frag.findNavController().popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        array = java.util.ArrayList()
        // Index 0 always holds a null placeholder. saveTheme inserts new themes at index 1, skips
        // nulls while searching, and strips nulls before saving, so nothing else may be stored at
        // index 0.
        array.add(null)
        val sharePrefs = requireContext().getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)


        var existingThemes: java.util.ArrayList<MyItem?>? = null
        // The empty default means "nothing saved yet", so no parse is attempted on first use.
        val storedData = sharePrefs.getString("funsol_my_theme", "")
        if (storedData!!.isNotEmpty()) {
            // Built as List<MyItem> so Gson creates `MyItem` objects rather than maps.
            val type: Type = TypeToken.getParameterized(List::class.java, MyItem::class.java).type
            existingThemes = Gson().fromJson(
                storedData, type,
            )
        }

        if (existingThemes != null) {
            array.addAll(existingThemes)
        } else {
            array.addAll(java.util.ArrayList())
        }

    }

    @SuppressLint("WrongConstant", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {


        // Pushes the content below the status bar, using the height reported by `MainActivity`.
        val params = (binding.content.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, (activity as MainActivity).statusBarHeight, 0, 0)
        }
        binding.content.layoutParams = params

        val sharePrefs = context?.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
        // The live drawing service is stopped while editing. stoppedDrawService records this so that
        // onDestroyView restarts the service on the way out.
        if (sharePrefs != null && sharePrefs.getBoolean("funsol_draw_live", false)){
            val serviceIntent = Intent(context, DrawService::class.java)
            serviceIntent.action = "action_stop"
            context?.startService(serviceIntent)
            stoppedDrawService = true
        }
        val stringExtra = args.myItem
        // When the argument parses to null, a copy of the theme in use is started with id -1 and
        // the name "New Theme". That id -1 is what `saveTheme` treats as a new theme.
        myItem = Gson().fromJson(
            stringExtra, ItemToken().type,
        ) ?: MyItem(requireContext().getThemeUse()).apply { id = -1; name = "New Theme" }
        Log.e("stringExtra", "onViewCreated: $stringExtra")
        Log.i("BaseScreen", "onViewCreated: ${myItem?.id}")

        // Any real id switches the labels to update mode.
        if (myItem?.id != -1) {
            binding.tvCreate.text = "Update"
            binding.title.text = "Update Theme"
        }
        binding.panelB.root.visibility = View.VISIBLE
        binding.controls.root.visibility = View.VISIBLE

        binding.panelA.root.visibility = View.VISIBLE
        // Each tab id shows exactly one of the three panels; an id matching none of them hides all
        // three.
        binding.navigation.setOnItemSelectedListener {
            idNav = it.itemId
            binding.panelB.root.isVisible = idNav == R.id.runStyleNav
            binding.controls.root.isVisible = idNav == R.id.borderSettingNav
            binding.panelA.root.isVisible = idNav == R.id.borderStyleNav
            true
        }
        with(ClickUtils) {
            binding.imBack.setDebouncedClickListener(onClick = EditFragmentClickListener(this@EditFragment))

            // Save stays disabled until the preview reports a change through onDataUpdate below.
            binding.tvCreate.isEnabled = false
            binding.tvCreate.setDebouncedClickListener(onClick = EditFragmentSaveListener(this@EditFragment))
        }

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressed = EditFragmentBackCallback(this))

        (activity as MainActivity).hideFloatingView()
        myPreviewEdit = binding.preview

        binding.preview.myItem = myItem!!
        myPreviewEdit?.activity = requireActivity() as MainActivity

        // All five panels receive the same `myItem` and preview instance, so they work on one
        // shared theme object.
        ColorListPanel(binding.root, myItem!!, myPreviewEdit)
        StylePanel(binding.root, myItem, myPreviewEdit)
        styleIconFragment = StyleIconFragment(binding.root, myItem, myPreviewEdit, iconLauncher)
        ShapeStyleFragment(binding.root, myItem, myPreviewEdit)
        logoEditFragment = LogoEditFragment(binding.root, myItem, myPreviewEdit, logoLauncher, WallpaperSaveCallback(this))
        myPreviewEdit?.onDataUpdate = {
            Log.i("BaseScreen", "onCreateView: data updated")
            // hiện nút save khi thay đổi dữ liệu
            binding.tvCreate.isEnabled = true
            binding.tvCreate.setTextColor(resources.getColor(R.color.color_app, context?.theme))
            if (it.styleLogo.style != 4 && it.styleLogo.style != 5) view?.findViewById<View>(R.id.sb_size_logo)?.isVisible = true
            else view?.findViewById<View>(R.id.sb_size_logo)?.isVisible = false
        }

        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        context?.let {
            // A plain start intent with no action restarts the service that onCreateView stopped
            // with "action_stop".
            if (stoppedDrawService == true){
                it.startService(Intent(it, DrawService::class.java))
            }
        }
    }


    override fun onResume() {
        super.onResume()


        // idNav lives in the companion object, so the selected tab carries across fragment
        // instances until saveTheme resets it.
        binding.navigation.selectedItemId = idNav
        // Premium users never see the banner area.
        if (prefs.isPremium) {
            binding.bannerView.root.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            if (it is MainActivity) {
                // The close-ad button stays disabled until the native ad's completion callback
                // enables it.
                binding.bannerView.btnCloseAd.isEnabled = false
                val nativeAds = NativeAdHelper(it)
                val nativeContainer = binding.bannerView.parentNativeContainer
                nativeAds.attachNativeAd(
                    nativeContainer,
                    binding.bannerView.admobNativeContainer,
                    81,
                    getString(R.string.ad_mob_native_id),
                    null
                ) {
                    binding.bannerView.btnCloseAd.isEnabled = true
                }
                // `DeferredTask` runs on the main thread 200 ms after the view is created.
                Handler(Looper.getMainLooper()).postDelayed(DeferredTask(it), 200)
            }
        }
        with(ClickUtils) {
            binding.bannerView.btnCloseAd.setDebouncedClickListener {
                NavHostFragment.findNavController(this@EditFragment).currentDestination?.let {
                    // Navigates to the premium screen only while this screen is current, which
                    // guards against taps landing after navigation.
                    if (it.id == R.id.editActivity)
                        this@EditFragment.navigateTo(R.id.premiumFragment, R.id.action_home_screen_to_premiumFragment)

                }
            }
        }
        // When no installed app can handle `wallpaperIntent`, the radio group is hidden and the
        // panel is retitled.
        if (wallpaperIntent.resolveActivity(requireContext().packageManager) == null){
            binding.panelA.radioGroup.visibility = View.GONE
            binding.panelA.tvTitle.text = "Border Style"
        }
    }

    /**
     * Captures the `MyItem` type for Gson when parsing the single theme passed in the navigation
     * arguments.
     */
    class ItemToken : TypeToken<MyItem>()

}
