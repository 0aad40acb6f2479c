/*
 * A bare activity that only shows the fragment_edit_new layout, with no state, listeners or logic
 * of its own.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.os.Bundle

import com.dordavo.colors.borderlight.magicledlite.R

import androidx.appcompat.app.AppCompatActivity

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_edit_new)
    }
}
