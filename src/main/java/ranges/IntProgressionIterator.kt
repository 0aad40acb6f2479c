package ranges

import java.util.NoSuchElementException

/** An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
class IntProgressionIterator(first: Int, last: Int, step: Int) : IntIterator() {
    private val step: Int = step
    private val last: Int = last
    /**
     * A step pointing away from last gives an empty iteration, e.g. first=5, last=1, step=1 yields
     * nothing.
     */
    private var hasNextValue: Boolean = if (step > 0) first <= last else first >= last
    private var nextValue: kotlin.Int = if (hasNextValue) first else last

    override fun hasNext(): kotlin.Boolean = hasNextValue

    override fun nextInt(): Int {
        val value = nextValue

        // reaching the last value ends the iteration
        if (value == last) {
            // An empty progression also starts at last, so this throws instead of returning last.
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else nextValue += step
        return value
    }


}
