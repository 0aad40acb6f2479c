package com.dordavo.colors.borderlight.magicledlite.ui

import android.os.Bundle

import com.dordavo.colors.borderlight.magicledlite.R

import d.d_2

/**
 * Only sets the fragment_edit_new layout, with no further setup.
 */
class TestActivity : d_2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_edit_new)
    }
}
