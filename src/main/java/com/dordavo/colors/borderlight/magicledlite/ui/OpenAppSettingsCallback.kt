package com.dordavo.colors.borderlight.magicledlite.ui

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument action passed to ChooserDialog. Whatever fragment.requireActivity() returns must be a
 * MainActivity, or the cast throws.
 */
class OpenAppSettingsCallback(val fragment: PermissionsFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        (fragment.requireActivity() as MainActivity).openAppSettings()
    }
}
