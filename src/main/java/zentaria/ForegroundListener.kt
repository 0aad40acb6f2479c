/*
 * Decides, on each foreground package change reported through RenderManager.ProcessCallback,
 * whether DrawService should be drawing. process stores the lowercased package on the service. It
 * checks on IO whether the active live wallpaper is MyService, then on Main picks a start flag. It
 * sends an "action_pause" intent only when that flag disagrees with ConfigHolder.started and
 * service.drawing. started is flipped before each intent, so repeated callbacks for the same state
 * send nothing.
 */
package zentaria

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import app.overlay.WallpaperHelper
import arrays.ConfigHolder
import appchecker.RenderManager
import com.dordavo.colors.borderlight.magicledlite.service.DrawService
import com.dordavo.colors.borderlight.magicledlite.service.MyService
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForegroundListener(
    val service: DrawService,
    val state: ConfigHolder
) : RenderManager.ProcessCallback {

    override fun process(packageName: String?) {
        Log.i(
            "AmbLogs",
            "process1 : $packageName"
        )
        // A null name becomes the string "null" here, so the later null checks never see it as
        // null.
        service.currentPackage = packageName.toString().lowercase()
        CoroutineScope(Dispatchers.IO).launch {
            // Started eagerly on IO; its result is awaited only when the package looks like a
            // launcher.
            val await = async {
                val app = service.applicationContext as MyApp
                val serviceInfo = app.getWallpaperManager().wallpaperInfo
                if (serviceInfo != null) {
                    val componentName = serviceInfo.component
                    componentName == ComponentName(service, MyService::class.java)
                } else {
                    false
                }
            }
            withContext(Dispatchers.Main) {
                // Read again on Main, so a newer callback may already have replaced the value
                // stored above.
                val pkg = service.currentPackage
                // On a launcher, run only when our live wallpaper isn't the active one
                val start = if (pkg == "com.android.vending" || pkg == "com.android.wallpaper.livepicker") {
                    false
                } else if (pkg != "com.google.android.youtube" && pkg != null && pkg.startsWith("com.google.android")) {
                    false
                } else if (!(pkg != null && pkg.contains("launcher"))) {
                    true
                } else
                    !await.await()
                if (start) {
                    Log.i("AmbLogs1", "process1 :time to Start service")
                    // Both guards matter: started stops repeat intents, and drawing skips the
                    // intent when the service already draws.
                    if (!state.started && !service.drawing) {
                        state.started = true
                        val startIntent = Intent(service.applicationContext, DrawService::class.java)
                        startIntent.action = "action_pause"
                        WallpaperHelper.instance.startServiceCompat(service, startIntent)
                        Log.i("AmbLogs1", "process1 :time to Start service")
                    }
                } else if (state.started && service.drawing) {
                    state.started = false
                    val startIntent = Intent(service.applicationContext, DrawService::class.java)
                    startIntent.action = "action_pause"
                    WallpaperHelper.instance.startServiceCompat(service, startIntent)
                    Log.i(
                        "AmbLogs1",
                        "process1 :time to stop service"
                    )
                }
            }
        }
    }
}
