/*
 * Tests the photo maker opened from the logo tab. cropped() writes a 40x30 red PNG to the cache
 * folder and answers the picker with its file URI. It runs the real UCropActivity on the crop
 * request and returns the crop result by hand. It then waits until the masked bitmap is shown. The
 * first test saves that photo with Done and taps it in the list to hand it back as a style-3 logo.
 * The second test removes the save folder first and expects the error toast. The icon list and the
 * masking finish on background threads, so waitFor polls the main looper until a value appears.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dordavo.colors.borderlight.magicledlite.R
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

// The crop stand-in writes through ContentResolver, which on JDK 17 needs surefire's argLine to
// carry --add-opens java.base/java.io=ALL-UNNAMED.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SetupPhotoActivityTest {
    // The icon list and the masked photo are made on background threads.
    private fun <T> waitFor(get: () -> T?): T {
        // At most 250 rounds with a 20 ms sleep each, about 5 s plus looper time, before giving
        // up; the first non-null value is returned at once.
        repeat(250) {
            // Idling the main looper lets results posted from background threads land before get
            // is read again.
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Built on first use, so each test instance makes its own tab when cropped() first reaches for
     * it.
     */
    private val tab by lazy { LogoTab(R.id.im_photo) }

    /** The photo maker from the editor's logo tab, with a red picture picked, cropped and masked. */
    private fun cropped(): ActivityController<SetupPhotoActivity> {
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions are granted before the maker starts, so its permission checks pass
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val source = File(app.cacheDir, "source.png")
        source.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val controller = tab.start(SetupPhotoActivity::class.java)
        val activity = controller.get()
        // The add-photo tap is only made once titleList, filled off the main thread, has entries.
        waitFor { activity.titleList.takeIf { it.isNotEmpty() } }

        activity.findViewById<View>(R.id.im_add_photo).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        // The picker's answer is a file URI to the red source image, which the maker then sends to
        // cropping.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))
        val cropRequest = shadowOf(activity).nextStartedActivityForResult.intent
        // UCropActivity runs for real on the request the maker built, and its result code and
        // intent are handed back by hand.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropRequest).setup().get()
        shadowOf(activity).receiveResult(cropRequest, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Waits until croppedBitmap is the very object photoView is showing (checked with ===), so
        // the masked bitmap is both made and on screen.
        val masked = waitFor { activity.croppedBitmap?.takeIf { (activity.getBinding().photoView.drawable as? BitmapDrawable)?.bitmap === it } }
        // The 40-pixel-wide source comes out of masking 1024 pixels wide.
        assertEquals(1024, masked.width)
        return controller
    }

    @Test
    fun croppedPhotoFromTheEditorsLogoTabIsSavedAndTappingItBringsItIntoTheThemeAsTheLogo() {
        val controller = cropped()
        val activity = controller.get()
        activity.findViewById<View>(R.id.tv_done).performClick()
        // single() also asserts that exactly one file was written to avatarDir.
        val saved = File(activity.avatarDir).listFiles()!!.single()
        // Lets whatever Done posted to the main thread run before the photo list is read.
        ShadowLooper.idleMainLooper()

        val recreated = controller.get()
        // Position 0 of rv_photo holds the photo just saved, so it comes back with photoIndex 0
        // and that file's path as data.
        recreated.findViewById<RecyclerView>(R.id.rv_photo).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.im_item_border).performClick()
        val logo = tab.handBack(recreated)

        assertEquals(3, logo.style)
        assertEquals(saved.path, logo.data)
        assertEquals(0, logo.photoIndex)
    }

    @Test
    fun aPhotoThatCannotBeSavedIsToldAndTheMakerStaysOnIt() {
        val controller = cropped()
        // With avatarDir gone the save fails; the maker toasts and keeps croppedBitmap, so the
        // user stays on the photo.
        File(controller.get().avatarDir).deleteRecursively()
        controller.get().findViewById<View>(R.id.tv_done).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Error: Can not save image", ShadowToast.getTextOfLatestToast())
        assertNotNull(controller.get().croppedBitmap)
    }
}
