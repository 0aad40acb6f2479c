/*
 * A zero-argument action that asks the given SetupPhotoActivity to open the app's settings.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import kotlin.jvm.internal.Lambda

class SetupPhotoCallback(val activity: SetupPhotoActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.openAppSettings()
    }
}
