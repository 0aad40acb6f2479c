/*
 * Plays a video file as a looping live wallpaper, taking its path from the
 * "magical_border_from_drive" preference. onStartCommand counts "data_intent" actions into
 * dataIntentCount. The engine compares that count with its own lastAppliedChange each time it
 * becomes visible. When the two differ, it rereads the path and reloads the player. Within the
 * engine, onCreate sets the data source and registers a volume receiver, and onSurfaceCreated
 * prepares and starts the player. Visibility changes pause or resume playback, and onDestroy
 * releases the player and unregisters the receiver.
 */
package com.dordavo.colors.borderlight.magicledlite.service

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import app.overlay.PrefsManager
import java.io.File
import java.io.IOException

class VideoLiveWallpaper : WallpaperService() {

    /**
     * Holds the most recently created engine; onStartCommand counts data intents only while this
     * is non-null.
     */
    var engine: VideoEngine? = null
    /**
     * Never reset; the engine records the value it last applied, so several intents between
     * visibility changes cause a single reload.
     */
    var dataIntentCount = 0 // Counter for data intents

    override fun onCreateEngine(): Engine {
        val engine = VideoEngine()
        this.engine = engine
        return engine
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.action != null) {
            val action = intent.action
            if (action != null) {
                // Data intents that arrive before any engine exists are not counted.
                if (action == "data_intent" && engine != null) {
                    // Increment the counter each time a data intent is received
                    dataIntentCount++

                }
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    val logTag = "custom_tag"

    inner class VideoEngine : Engine() {

        var mediaPlayer: MediaPlayer? = null
        lateinit var sharedInstance: PrefsManager
        var volumeReceiver: BroadcastReceiver? = null
        var videoPath: String? = ""
        /**
         * Starts at 0 like the counter, so the first visibility change reloads nothing unless a
         * data intent came first; e.g. counter 3 and this 1 trigger a reload, after which this
         * becomes 3.
         */
        var lastAppliedChange = 0

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)

            sharedInstance = PrefsManager.getInstance(applicationContext)

            // Falls back to an empty string when the key is absent.
            videoPath = sharedInstance.prefs.getString("magical_border_from_drive", "")

            val intentFilter = IntentFilter("com.funsol.livewallpaper")
            // A true "music" extra silences the player; false or a missing extra restores full
            // volume.
            volumeReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (intent.getBooleanExtra("music", false)) {
                        mediaPlayer?.setVolume(0f, 0f)
                    } else {
                        mediaPlayer?.setVolume(1f, 1f)
                    }
                }
            }
            registerReceiver(volumeReceiver, intentFilter)

            // The data source is set here, but prepare waits for onSurfaceCreated so the video has
            // a surface to render to. Only IOException is caught, and it is just logged.
            mediaPlayer = MediaPlayer()
            mediaPlayer?.reset()
            try {
                Log.e(logTag, "onCreate: ")
                mediaPlayer?.setDataSource(videoPath)
            }  catch (e: IOException) {
                Log.i(logTag, "onCreate: ${e.message}")
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            mediaPlayer?.release()
            volumeReceiver?.let {
                try {
                    // Any exception from unregistering is ignored so destruction continues.
                    unregisterReceiver(it)
                } catch (e: Exception) {
                }
            }
        }

        @SuppressLint("SdCardPath")
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // The surface is attached before prepare and start.
            mediaPlayer?.setSurface(holder.surface)
            try {
                mediaPlayer?.isLooping = true
                mediaPlayer?.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                mediaPlayer?.prepare()
                mediaPlayer?.start()
                // The check runs after start on each new surface, so a file named unmute in
                // filesDir silences playback until the volume receiver changes it.
                val file = File("${filesDir}/unmute")
                if (file.exists()) {
                    mediaPlayer?.setVolume(0f, 0f)
                }
            } catch (e: Exception) {
                Log.i(logTag, "onCreate: onsurface${e.message}")
                e.printStackTrace()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            // Stop only while playing; the player stays for the next surface and onDestroy releases it.
            if (mediaPlayer?.isPlaying == true) mediaPlayer?.stop()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                if (lastAppliedChange != dataIntentCount) {
                    val path = sharedInstance.prefs.getString("magical_border_from_drive", "")
                    try {
                        videoPath = path

                        // reset returns the player to its idle state, so looping and the data
                        // source are set again before prepare.
                        mediaPlayer?.stop()
                        mediaPlayer?.reset()
                        mediaPlayer?.isLooping = true
                        mediaPlayer?.setDataSource(videoPath)
                        mediaPlayer?.prepare()
                        mediaPlayer?.start()
                    } catch (e: IOException) {

                        Log.i(logTag, "onCreate: IO ${e.message}")
                    } catch (e: Exception) {

                        Log.i(logTag, "onCreate: Other ${e.message}")
                    }
                    // Updated even when the reload threw, so a failing path is not retried on
                    // every visibility change until another data intent arrives.
                    lastAppliedChange = dataIntentCount
                }
                // Resumes playback paused when the engine was hidden; after a reload the player is
                // already started.
                mediaPlayer?.start()
            } else {
                mediaPlayer?.pause()
            }

        }
    }
}
