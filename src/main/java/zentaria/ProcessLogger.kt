/*
 * Logs each reported foreground package under the AmbLogs tag and does nothing else.
 */
package zentaria

import android.util.Log
import appchecker.RenderManager

class ProcessLogger : RenderManager.ProcessCallback {
    override fun process(packageName: String?) {
        Log.i(
            "AmbLogs",
            "process1 : $packageName"
        )
    }
}
