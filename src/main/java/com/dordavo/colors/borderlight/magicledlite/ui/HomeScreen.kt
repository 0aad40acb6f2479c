/*
 * Runs the app's main screen as a fragment that keeps three child screens in one container and
 * switches between them by hiding and showing them instead of replacing them. onCreate adds the
 * children and replaceFragment swaps the visible one, tracking it in currentFragment. The
 * companion's selectedNavId is shared by all instances and decides which bottom-navigation item is
 * selected when the view is built, and what back does. onViewCreated wires up the native ad, the
 * interstitial, navigation to the premium screen, the bottom-nav listener and back handling.
 * onResume hides the premium button and ad banner for premium users and asks the activity to check
 * for updates.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ads.InterstitialHelper
import app.ads.NativeAdHelper
import app.ui.HiltHomeScreenFragment
import app.ui.HomeFragment
import app.ui.HomeNavigationListener
import app.ui.navigateTo
import app.ui.ScreenClickListener
import com.dordavo.colors.borderlight.magicledlite.R
import app.databinding.FragmentHomeNewBinding
import app.overlay.WallpaperHelper

class HomeScreen : HiltHomeScreenFragment() {

    companion object {
        /**
         * Lives in the companion, so every HomeScreen instance sees the same value and it outlasts
         * any single view. It picks the item selected when the view is built and decides whether
         * back leaves the screen or returns to the home tab.
         */
        @JvmField var selectedNavId = R.id.homeNav
    }

    lateinit var binding: FragmentHomeNewBinding
    /**
     * Starts as a placeholder that is never added to the fragment manager. onCreate replaces it
     * with homeFragment, and replaceFragment hides whatever it holds before showing the next
     * child.
     */
    var currentFragment: Fragment = Fragment()

    @JvmField val homeFragment = HomeFragment()
    @JvmField val magicalBorderScreen = MagicalBorderScreen()
    @JvmField val backgroundImagesScreen = BackgroundImages()

    /**
     * Switches children by hide and show, so each child keeps its state and view. currentFragment
     * changes only after commit returns, so if anything throws, the exception is dropped and the
     * tracked fragment stays the old one.
     */
    fun replaceFragment(fragment: Fragment) {
        try {
            val transaction = childFragmentManager.beginTransaction()
            transaction.hide(currentFragment)
            transaction.show(fragment)
            transaction.commit()
            currentFragment = fragment
        } catch (e: Exception) {
        }
    }

    /**
     * Adds each child once per fragment instance, with tags "2", "1", "0". The two side screens
     * are hidden right after being added, and the home one is added last and left visible. The
     * children restored from a saved state belong to the instance before and are removed first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { childFragmentManager.fragments.forEach { childFragmentManager.beginTransaction().remove(it).commit() } }
        childFragmentManager.beginTransaction().add(R.id.fragment_container, backgroundImagesScreen, "2")
            .commit()
        childFragmentManager.beginTransaction().hide(backgroundImagesScreen).commit()
        childFragmentManager.beginTransaction().add(R.id.fragment_container, magicalBorderScreen, "1")
            .commit()
        childFragmentManager.beginTransaction().hide(magicalBorderScreen).commit()
        childFragmentManager.beginTransaction().add(R.id.fragment_container, homeFragment, "0")
            .commit()
        currentFragment = homeFragment
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // From API 26 on, moves the home layout below the status bar by giving it a top margin
        // equal to the activity's status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val params = binding.home.root.layoutParams as ViewGroup.MarginLayoutParams
            val mainActivity: MainActivity = activity as MainActivity
            params.setMargins(0, mainActivity.getStatusBarHeight(), 0, 0)
            binding.home.root.layoutParams = params
        }


        binding.root.setOnClickListener(ScreenClickListener(this, 0))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Clears the app-wide flag each time this view is built.
        MyApp.adsPaused = false

        Log.i("BaseScreen", "onViewCreated: delay start")
        Handler(Looper.getMainLooper()).postDelayed(
            {
                Log.i("BaseScreen", "onViewCreated: delay completed")
            },
            2000
        )

        Log.i("TestingAds", "onViewCreated: ")
        (activity as? MainActivity)?.let { act ->
            Log.i("BaseScreen", "onViewCreated: delay completed 2")
            act.hideSystemUi()
            // The ad close button stays disabled until the callback passed to attachNativeAd runs
            // and enables it.
            binding.home.bannerViewHome.btnCloseAd.isEnabled = false

            val parentNativeContainer = binding.home.bannerViewHome.parentNativeContainer
            val admobNativeContainer = binding.home.bannerViewHome.admobNativeContainer
            NativeAdHelper(act).attachNativeAd(
                parentNativeContainer,
                admobNativeContainer, 81, getString(
                    R.string.ad_mob_native_id_home), null
            ){
                binding.home.bannerViewHome.btnCloseAd.isEnabled = true
            }
            InterstitialHelper.showAndLoadInterstitial(act, false) {
            }
        }

        with(WallpaperHelper) {
            binding.home.bannerViewHome.btnCloseAd.setDebouncedClickListener {
                val currentDest = this@HomeScreen.findNavController().currentDestination
                // Navigates only while the current destination is home_screen, so a second tap
                // after navigation has already left this screen does nothing.
                if (currentDest != null && currentDest.id == R.id.home_screen) {
                    navigateTo(
                        R.id.premiumFragment,
                        R.id.action_home_screen_to_premiumFragment
                    )
                }
            }
        }

        binding.home.bottomNav.setOnItemSelectedListener ( HomeNavigationListener(this,0))

        // Set after the listener is attached, so restoring the saved item also goes through that
        // listener.
        binding.home.bottomNav.selectedItemId = selectedNavId

        val resolveInfo = wallpaperIntent.resolveActivity(requireContext().packageManager)
        // If no activity on the device can handle wallpaperIntent, the magic tab is removed from
        // the menu.
        if (resolveInfo == null) {
            binding.home.bottomNav.menu.removeItem(R.id.magicNav)
        }
        with(WallpaperHelper) {
            binding.home.premiumBtn.setDebouncedClickListener {
                val currentDest = this@HomeScreen.findNavController().currentDestination
                if (currentDest != null && currentDest.id == R.id.home_screen) {
                    navigateTo(
                        R.id.premiumFragment,
                        R.id.action_home_screen_to_premiumFragment
                    )
                }
            }
        }

        binding.home.menuButton.setOnClickListener(ScreenClickListener(this, 1))

        activity?.onBackPressedDispatcher?.let { dispatcher ->
            dispatcher.addCallback(viewLifecycleOwner) {
                if (selectedNavId == R.id.homeNav) {
                    (activity as MainActivity).handleBackPress()
                } else {
                    binding.home.bottomNav.selectedItemId = R.id.homeNav
                }
            }
        }

        // A view holds only one click listener, so this one, with index 2, replaces the listener
        // set in onCreateView.
        binding.root.setOnClickListener(ScreenClickListener(this, 2))

    }

    override fun onResume() {
        super.onResume()
        // removeView does nothing for a view that is no longer a child, so repeating this on later
        // resumes has no further effect.
        if (prefs.isPremium) {
            binding.home.premiumBtn.visibility = View.GONE
            binding.home.root.removeView(binding.home.bannerViewHome.root)
        }

        val mainActivity: MainActivity = activity as MainActivity
        // Runs on every resume, not only the first.
        mainActivity.checkForAppUpdate()

    }
}
