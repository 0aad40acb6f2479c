package tasks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import app.borderlight.panel.ShapeStyleFragment
import com.dordavo.colors.borderlight.magicledlite.preview.Preview
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity
import com.dordavo.colors.borderlight.magicledlite.ui.SplashScreen
import iconloader.MessageHandler

/**
 * The app's delayed and background jobs, one per owner (the constructor picks it).
 */
class DeferredTask private constructor(private val kind: Int, private val owner: Any) : Runnable {

    constructor(preview: Preview) : this(0, preview)
    constructor(activity: MainActivity) : this(1, activity)
    constructor(splash: SplashScreen) : this(2, splash)
    constructor(fragment: ShapeStyleFragment) : this(3, fragment)

    override fun run() {
        when (kind) {
            // Off the main thread: decode the full-image logo, then redraw on the main thread.
            0 -> (owner as Preview).let { preview ->
                preview.logoBitmap = BitmapFactory.decodeFile(preview.item.styleLogo.data)
                Handler(Looper.getMainLooper(), MessageHandler(preview)).sendEmptyMessage(0)
            }
            1 -> (owner as MainActivity).hideSystemUi()
            // Fill the progress bar, then decide between "Let's Start" and the main screen.
            2 -> (owner as SplashScreen).let { splash ->
                val bar = splash.binding.progress
                ObjectAnimator.ofInt(bar, "progress", bar.progress, bar.max).apply {
                    duration = 2000
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) = splash.onFirstTimeCheck()
                    })
                }.start()
            }
            // Bring the newly shown shape settings into view.
            else -> (owner as ShapeStyleFragment).scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }
}
