/*
 * Switch callback that ignores the value it receives and always sets the border screen's switch
 * back to unchecked.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import kotlin.jvm.internal.Lambda

internal class MagicalBorderSwitchHandler(private val screen: MagicalBorderScreen) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        screen.binding.switchButton.setChecked(false)
    }
}
