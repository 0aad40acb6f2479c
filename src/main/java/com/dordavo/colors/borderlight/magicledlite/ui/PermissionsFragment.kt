/*
 * Shows a screen of permission rows, each with a switch icon that onResume sets from a live check,
 * and each row opens the matching system settings page when tapped. The binding built in
 * onCreateView is used by every later step, and onViewCreated sets the device policy fields that
 * onResume reads, which works because the fragment lifecycle runs onViewCreated before onResume.
 * Only overlay and usage access gate progress: onResume navigates home when neither check failed,
 * and the done button shakes the first of those two rows still missing or else navigates.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.databinding.PermissionsBinding
import app.overlay.WallpaperHelper
import app.ui.BaseScreen
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.service.DrawService

class PermissionsFragment : BaseScreen() {

    /**
     * Starts true; only onResume writes it, and only to false, so after one failed overlay or
     * usage check the automatic navigation stays off for this instance while the done button can
     * still navigate.
     */
    private var allPermissionsGranted = true
    private lateinit var adminComponentName: ComponentName
    private lateinit var devicePolicyManager: DevicePolicyManager

    lateinit var binding: PermissionsBinding


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setPermissionIcon(imageView: ImageView, isGranted: Boolean) {
        // Picks the on or off switch drawable and resolves it against the current theme;
        // requireContext throws if the fragment is detached.
        imageView.setImageDrawable(resources.getDrawable(
            if (isGranted) R.drawable.ic_switch_on else R.drawable.ic_switch_off,
            requireContext().theme))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            layoutInflater.inflate(R.layout.fragment_permissions, container, false)

        // Looks up a required child view and fails with its resource name if it is missing
        fun <T : View> bindView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Arguments are positional, so their order must match the PermissionsBinding constructor;
        // the cast throws ClassCastException unless the layout root is a ConstraintLayout.
        binding = PermissionsBinding(
            view as ConstraintLayout,
            bindView(R.id.admin_img),
            bindView(R.id.done),
            bindView(R.id.imageView10),
            bindView(R.id.imageView11),
            bindView(R.id.imageView12),
            bindView(R.id.imageView5),
            bindView(R.id.imageView6),
            bindView(R.id.imageView_usage),
            bindView(R.id.notif_img),
            bindView(R.id.notif_node),
            bindView(R.id.overlay_img),
            bindView(R.id.overlay_node),
            bindView(R.id.permission_tv),
            bindView(R.id.storage_img),
            bindView(R.id.storage_node),
            bindView(R.id.system_admin_node),
            bindView(R.id.usage_access_node),
            bindView(R.id.usage_acees_img)
        )

        return binding.root
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onResume() {
        super.onResume()
        // Notification, admin and storage results only change icons and never clear
        // allPermissionsGranted, so they do not block navigation.
        if (!WallpaperHelper.isNotificationListenerEnabled(requireContext())) {
            setPermissionIcon(binding.notifImg, false)
        } else {
            setPermissionIcon(binding.notifImg, true)
        }
        if (Settings.canDrawOverlays(requireContext())) {
            setPermissionIcon(binding.overlayImg, true)
        } else {
            allPermissionsGranted = false
            setPermissionIcon(binding.overlayImg, false)
        }
        // With no activity the expression is null, which is not true, so the row shows as not
        // granted.
        if (activity?.let { WallpaperHelper.requestUsageAccess(it) } == true) {
            setPermissionIcon(binding.usageAceesImg, true)
        } else {
            allPermissionsGranted = false
            setPermissionIcon(binding.usageAceesImg, false)
        }
        // Uses the fields set in onViewCreated; reading them before that call would throw
        // UninitializedPropertyAccessException.
        if (devicePolicyManager.isAdminActive(adminComponentName)) {
            setPermissionIcon(binding.adminImg, true)
        } else {
            setPermissionIcon(binding.adminImg, false)
        }
        // A null context gives null, which never equals PERMISSION_GRANTED, so the icon shows off.
        if (context?.let { context ->
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            } == PackageManager.PERMISSION_GRANTED) {
            setPermissionIcon(binding.storageImg, true)
        } else {
            setPermissionIcon(binding.storageImg, false)
        }


        // Navigating only while the current destination is this fragment keeps a repeated resume
        // from firing the action again from home, where Navigation would reject an action it does
        // not know.
        if (allPermissionsGranted && NavHostFragment.findNavController(this@PermissionsFragment)
                .currentDestination?.id == R.id.permissionsFragment
        ) {
            NavHostFragment.findNavController(this@PermissionsFragment).navigate(
                R.id.action_permissionsFragment_to_home_screen,
                null, null
            )
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Pushes the title below the status bar; the params object is always assigned back,
            // but the margin only changes when the host is MainActivity.
            val layoutParams = binding.permissionTv.layoutParams as MarginLayoutParams
            activity?.let {
                if(it is MainActivity) {
                    layoutParams.setMargins(0, it.getStatusBarHeight(), 0, 0)
                }
                binding.permissionTv.layoutParams = layoutParams
            }
        }

        // Registered with enabled set to false, so it does not intercept back presses until
        // something enables it; it is tied to the view lifecycle and removed with the view.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            false
        ) { (activity as MainActivity).handleBackPress() }

        // Without overlay permission DrawService is stopped when the view is created.
        if (!Settings.canDrawOverlays(requireContext())) {
            requireContext().stopService(Intent(requireContext(), DrawService::class.java))
        }
        WallpaperHelper.setDebouncedClickListener(binding.done) {
            context?.let { context ->
                val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
                if (!Settings.canDrawOverlays(context)) {
                    binding.overlayNode.startAnimation(shake)
                } else {

                    // The null check comes first, so the activity!! that follows cannot throw
                    // here.
                    if (activity == null || !WallpaperHelper.requestUsageAccess(activity!!)) {
                        binding.usageAccessNode.startAnimation(shake)
                    } else if (NavHostFragment.findNavController(this@PermissionsFragment)
                            .currentDestination?.id == R.id.permissionsFragment
                    ) {
                        NavHostFragment.findNavController(this@PermissionsFragment).navigate(
                            R.id.action_permissionsFragment_to_home_screen,
                            null, null
                        )
                    }
                }
            }
        }
        WallpaperHelper.setDebouncedClickListener(binding.storageNode) {

            // Casting the context assumes the host is MainActivity and throws otherwise; the
            // dialog callback does nothing, and the icon updates on the next onResume.
            if (!(requireContext() as MainActivity).hasStoragePermissions()) {
                (requireContext() as MainActivity).requestStoragePermissions(object :
                    MainActivity.PermissionDialogCallback {
                    override fun onPermissionDialogDisappeared() {}
                })
            }
        }
        WallpaperHelper.setDebouncedClickListener(binding.notifNode) {
            startActivity(
                Intent(
                    Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
                )
            )
        }
        // Must run before onResume, which reads both fields; admin status is checked against this
        // component.
        devicePolicyManager =
            requireActivity().getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        adminComponentName = ComponentName(requireActivity(), DeviceAdminReceiver::class.java)
        WallpaperHelper.setDebouncedClickListener(binding.systemAdminNode) {
            val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
            // The component passed here is the one onResume later tests with isAdminActive.
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponentName)
            intent.putExtra(
                DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                "Administration permission is need to lock screen immediately after showing animation on lock screen."
            )
            startActivity(intent)
        }
        WallpaperHelper.setDebouncedClickListener(binding.overlayNode) {
            startActivity(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + requireContext().packageName)
                )
            )
        }
        WallpaperHelper.setDebouncedClickListener(binding.usageAccessNode) {
            val intent = Intent()
            // Opens the usage access list; the result is seen only when onResume checks again
            // after the user returns.
            intent.action = Settings.ACTION_USAGE_ACCESS_SETTINGS
            startActivity(intent)
        }
    }

}
