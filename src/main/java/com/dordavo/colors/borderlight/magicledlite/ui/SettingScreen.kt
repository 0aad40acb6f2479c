/*
 * Settings screen built on SettingFragmentBase that wires each row to a MainActivity action:
 * share, privacy policy, rate, feedback and purchase. It also opens the permissions screen and
 * handles a dark mode toggle. The toggle's choice is stored under "DarkMode" through PrefsManager
 * and then applied with AppCompatDelegate. The premium card is hidden whenever the inherited prefs
 * report premium.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import adapters.ClickForwarder
import com.dordavo.colors.borderlight.magicledlite.R
import app.databinding.ActivitySettingBinding
import app.overlay.PrefsManager
import app.overlay.WallpaperHelper
import app.ui.SettingFragmentBase
import app.ui.navigateTo

class SettingScreen : SettingFragmentBase() {
    lateinit var binding: ActivitySettingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only on API 26 and above is the header pushed down by MainActivity.statusBarHeight;
        // older versions keep the layout's margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val headerLayoutParams =
                binding.header.layoutParams as ViewGroup.MarginLayoutParams

            // Keep the header below the status bar
            headerLayoutParams.setMargins(0, (activity as MainActivity).statusBarHeight, 0, 0)
            // Apply the updated margins
            binding.header.layoutParams = headerLayoutParams

        }

        // Return the root view
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the card disappears when the screen is shown again after a
        // purchase; prefs here is the inherited member, not the local in onViewCreated.
        if (prefs.isPremium) {
            binding.premiumCard.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.i("FragmentCreated", "onCreateView: Setting ")


        with(WallpaperHelper) {
            // These casts assume the host is MainActivity; any other host throws
            // ClassCastException on click.
            binding.share.setDebouncedClickListener {
                (activity as MainActivity).shareApp()
            }

            binding.privacy.setDebouncedClickListener {
                (activity as MainActivity).openPrivacyPolicy()
            }
            binding.rateUs.setDebouncedClickListener {
                (activity as MainActivity).showRateUsDialog()
            }

            binding.backBtn.setDebouncedClickListener {
                activity?.onBackPressed()
            }

            binding.premiumCard.setDebouncedClickListener {
                // let skips the purchase when the fragment has no activity.
                activity?.let {
                    (it as MainActivity).billingUtilsIAP.startPurchase(
                        it
                    )
                }
            }
            binding.feedback.setDebouncedClickListener {
                (activity as MainActivity).sendFeedback()
            }
            binding.permission.setDebouncedClickListener {
                navigateTo(R.id.permissionsFragment, null)
            }
        }
        binding.darkModeRow.setOnClickListener(ClickForwarder(this))
        // This local shadows the inherited prefs and is null without a context, in which case the
        // toggle saves and applies nothing.
        val prefs =
            context?.let(::PrefsManager)
        prefs?.getInt("DarkMode", -1)

        Log.i(
            "BaseScreen",
            "onViewCreated: syatem default mode " + AppCompatDelegate.getDefaultNightMode()
        )
        // The toggle starts as the inverse of R.bool.light_mode: false means checked, or dark.
        binding.toggleButton.isChecked = !resources.getBoolean(R.bool.light_mode)


        with(WallpaperHelper) {
            binding.toggleButton.setDebouncedClickListener {

                // Checked saves MODE_NIGHT_YES and unchecked saves MODE_NIGHT_NO.
                if (binding.toggleButton.isChecked) {
                    // Turn on dark mode
                    prefs?.saveInt("DarkMode", AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    // Turn off dark mode (use light mode)
                    prefs?.saveInt("DarkMode", AppCompatDelegate.MODE_NIGHT_NO)
                }


                // Apply the updated mode
                if (prefs != null) {
                    // The value just saved is read back and set as the app-wide night mode, which
                    // AppCompat applies to running activities and may recreate them.
                    AppCompatDelegate.setDefaultNightMode(
                        prefs.getInt(
                            "DarkMode",
                            AppCompatDelegate.MODE_NIGHT_YES
                        )
                    )
                }

                // Update the ToggleButton's state based on the applied mode
                binding.toggleButton.isChecked =
                    prefs != null && prefs.getInt(
                        "DarkMode",
                        AppCompatDelegate.MODE_NIGHT_YES
                    ) == AppCompatDelegate.MODE_NIGHT_YES
            }
        }
    }

}
