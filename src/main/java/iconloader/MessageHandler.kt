/*
 * A main-thread Handler callback whose action depends on the constructor that built it. Kind 0
 * passes a loaded item list to an ItemsCallback, kind 1 invalidates a Preview, and any other kind
 * shows a SetupPhotoActivity's cropped bitmap.
 */
package iconloader

import android.os.Handler
import android.os.Message
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import com.dordavo.colors.borderlight.magicledlite.preview.Preview
import com.dordavo.colors.borderlight.magicledlite.ui.SetupPhotoActivity

/**
 * kind and owner must always match, and only the public constructors pair them, which keeps the
 * casts in handleMessage valid.
 */
class MessageHandler private constructor(val kind: Int, val owner: Any) : Handler.Callback {

    constructor(preview: Preview) : this(1, preview)

    constructor(activity: SetupPhotoActivity) : this(2, activity)

    constructor(callback: IconLoader.ItemsCallback) : this(0, callback)

    override fun handleMessage(message: Message): Boolean {
        when (kind) {
            0 -> {
                (owner as IconLoader.ItemsCallback).onItemsLoaded(message.obj as ArrayList<ItemData>)
            }
            1 -> {
                (owner as Preview).invalidate()
            }
            else -> {
                (owner as SetupPhotoActivity).apply {
                    // A null cropped bitmap leaves the photo view unchanged.
                    croppedBitmap?.let { bitmap ->
                        getBinding().photoView.setImageBitmap(bitmap)
                    }
                }

            }
        }
        // Returning true marks each message as handled, so the Handler's own handleMessage is not
        // called.
        return true
    }

}
