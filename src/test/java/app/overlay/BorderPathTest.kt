/*
 * Builds the border path for four typeScreen values in a 1080 × 2160 view and measures each
 * result. Every path must be non-empty, closed and a single contour. Widened by half a stroke, it
 * must still lie inside the view.
 */
package app.overlay

import android.app.Application
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BorderPathTest {
    @Test
    fun borderOfEachScreenShapeIsClosedAndInsideTheView() {
        for (shape in 200..203) {
            val item = MyItem(12f, "t", null, 1, intArrayOf(1, 2)).apply { typeScreen = shape }
            val path = Path()
            val hole = Path()
            OverlayHelper.buildBorderPath(1080, 2160, path, hole, item)

            val measure = PathMeasure(path, false)
            assertTrue("shape $shape is empty", measure.length > 0f)
            val start = FloatArray(2)
            val end = FloatArray(2)
            measure.getPosTan(0f, start, null)
            measure.getPosTan(measure.length, end, null)
            // The path counts as closed when its start and end points lie within 0.5 px of each
            // other.
            assertEquals("shape $shape x", start[0], end[0], 0.5f)
            assertEquals("shape $shape y", start[1], end[1], 0.5f)
            assertTrue("shape $shape has one contour", !measure.nextContour())

            val bounds = RectF()
            path.computeBounds(bounds, true)
            // The stroke is centred on the path, so the path keeps half a stroke from each edge.
            bounds.inset(-item.stroke / 2f + 0.01f, -item.stroke / 2f + 0.01f)
            // For a stroke of 12 the bounds grow by 5.99 on each side. A path at x = 6 then
            // reaches 0.01 and passes, while one at x = 5.9 would fail.
            assertTrue("shape $shape leaves the view: $bounds", bounds.left >= 0f && bounds.top >= 0f && bounds.right <= 1080f && bounds.bottom <= 2160f)
        }
    }
}
