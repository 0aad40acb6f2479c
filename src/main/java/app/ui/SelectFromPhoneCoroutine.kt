/*
 * Resolves a picked picture's uri to a file path through MainActivity, stores that path in
 * WallpaperBase.backgroundPath, then opens the preview on the main thread.
 */
package app.ui

import android.net.Uri
import com.dordavo.colors.borderlight.magicledlite.ui.BackgroundImages
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** A picture picked from the phone becomes the background path, then opens in the preview. */
class SelectFromPhoneCoroutine(
    private val owner: BackgroundImages,
    private val uri: Uri?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stops without doing anything if the fragment's activity is not a MainActivity, or if the
        // uri is null or gives no path.
        val activity = owner.activity as? MainActivity ?: return
        val path = uri?.let { activity.getPathFromURI(it) } ?: return
        WallpaperBase.backgroundPath = path
        withContext(Dispatchers.Main) { owner.showPreview(path) }
    }
}
