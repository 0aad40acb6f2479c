/*
 * Switch callback that ignores the value it receives and always sets the images screen's switch
 * back to unchecked.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import kotlin.jvm.internal.Lambda

internal class BackgroundSwitchHandler(private val images: BackgroundImages) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        images.binding.switchButton.setChecked(false)
    }
}
