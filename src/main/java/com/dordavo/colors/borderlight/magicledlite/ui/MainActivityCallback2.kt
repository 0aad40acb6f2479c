package com.dordavo.colors.borderlight.magicledlite.ui

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument action passed to ChooserDialog. Whatever fragment.l0() returns must be a
 * MainActivity, or the cast throws.
 */
class MainActivityCallback2(val fragment: PermissionsFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        (fragment.l0() as MainActivity).openAppSettings()
    }
}
