package geometry

object ArcMath {
    /** (a - b) / div + offset: the centre of the notch's left bottom arc. */
    fun centerOffset(a: Float, b: Float, div: Float, offset: Float): Float = (a - b) / div + offset
}
