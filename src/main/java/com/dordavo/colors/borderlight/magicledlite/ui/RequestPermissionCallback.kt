/*
 * No-argument callback that asks MainActivity for permission; the held context must be a
 * MainActivity, or the cast throws.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.content.Context
import kotlin.jvm.internal.Lambda

internal class RequestPermissionCallback(private val context: Context) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        (context as MainActivity).requestPermission()
    }
}
