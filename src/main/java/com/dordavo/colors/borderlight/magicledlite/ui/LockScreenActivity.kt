/*
 * Shows the border overlay over the lock screen for a short moment. The activity marks itself
 * active in MyApp and makes its window show over the keyguard and turn the screen on. It then adds
 * an OverlayView loaded with the theme in use and finishes itself after two seconds, resetting the
 * overlay when destroyed.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.ui.BaseActivity
import bindings.ActivityTest2Binding
import app.overlay.ThemeStore
import app.render.OverlayView

class LockScreenActivity : BaseActivity() {

    lateinit var binding: ActivityTest2Binding
    var lockScreenView: OverlayView? = null

    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApp.lockScreenActive = true

        // From API 28, lets the window extend into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // API 27 and later use the activity methods, while older versions fall back to window
        // flags. Only that older branch also keeps the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setShowWhenLocked(true)
            this.setTurnScreenOn(true)
            val keyguardManager =
                getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        binding =
            ActivityTest2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        lockScreenView = OverlayView(this).apply {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            setMyItem(
                ThemeStore.getThemeUse(
                    this@LockScreenActivity
                )
            )
            reset()
        }

        binding.root.addView(lockScreenView)
        // Closes the activity 2000 ms after creation no matter what happens in the meantime, and
        // onDestroy then resets the overlay.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        lockScreenView?.reset()
    }

}
