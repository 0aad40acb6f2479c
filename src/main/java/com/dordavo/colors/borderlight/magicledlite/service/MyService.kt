package com.dordavo.colors.borderlight.magicledlite.service

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import android.view.View
import app.overlay.AppState
import app.overlay.ThemeStore
import app.render.OverlayView

/**
 * The theme live wallpaper: draws the border of the theme saved under "funsol_theme_use_for_live",
 * and takes the saved theme again when started with the action data_intent.
 */
class MyService : WallpaperService() {
    private val engines = mutableListOf<ThemeEngine>()

    override fun onCreateEngine(): Engine = ThemeEngine()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "data_intent") engines.forEach { it.reload() }
        return START_STICKY
    }

    inner class ThemeEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val view = OverlayView(this@MyService)
        private var visible = false
        private var holder: SurfaceHolder? = null
        private val frame = Runnable { draw() }

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            engines.add(this)
            view.setMyItem(ThemeStore.getLiveTheme(this@MyService))
        }

        fun reload() {
            view.setMyItem(ThemeStore.getLiveTheme(this@MyService))
            draw()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            this.holder = holder
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, width, height)
            draw()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                AppState.animate = true
                draw()
            } else handler.removeCallbacks(frame)
        }

        private fun draw() {
            handler.removeCallbacks(frame)
            val holder = holder ?: return
            val canvas = try { holder.lockCanvas() } catch (e: Exception) { null } ?: return
            try {
                canvas.drawColor(Color.BLACK)
                view.draw(canvas)
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
            // The border moves only while visible and not stopped for a still wallpaper.
            if (visible && AppState.animate) handler.postDelayed(frame, 33)
        }

        override fun onDestroy() {
            handler.removeCallbacks(frame)
            engines.remove(this)
            super.onDestroy()
        }
    }
}
