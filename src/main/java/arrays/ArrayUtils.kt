package arrays

import java.lang.reflect.Array as JArray

object ArrayUtils {
    /**
     * One zero-length array shared by every empty result, so callers never get a fresh one.
     */
    val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

    /**
     * The result length matches what the iterator yields, even when size is wrong; an empty input
     * returns EMPTY_ARRAY.
     */
    fun toArray(collection: Collection<*>): Array<out Any?> {
        val size = collection.size
        if (size == 0)
            return EMPTY_ARRAY
        val iter = collection.iterator()
        if (!iter.hasNext())
            return EMPTY_ARRAY
        var r = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            r[i++] = iter.next()
            if (i >= r.size) {
                // We ran out of space in our array.
                if (!iter.hasNext())
                // Perfect! We already have the exact length we need.
                    break
                // There are more elements than anticipated.
                // Go with conventional growth pattern from here.
                var newSize: Int = (i * 3 + 1).ushr(1)
                // Growth is about 1.5x, so i = 10 gives 15. Once i * 3 overflows, the result can
                // fall to i or below, so it is capped at Int.MAX_VALUE - 2 instead.
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2)
                        throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                r = r.copyOf(newSize)
            }else if(!iter.hasNext()){
                // The iterator ended before size was reached; trim to the count actually read.
                r = r.copyOf(i)
                break
            }
        }
        return r
    }


    /**
     * Copies all the elements from a collection into an array.
     * If the array has room to spare, the element right after the last copied one is set to `null`.
     *
     * This code deals with the case that a [Collection][java.util.Collection]
     * implementation provides an incorrect [Collection.size][java.util.Collection.size]
     * value. Such collections can either provide too few or too many elements.
     */
    fun <T> toArrayInto(collection: Collection<*>, array: Array<T>): Array<T> {
        // The caller's array is filled when size fits in it; otherwise a new array is used.
        var r: Array<T> = array
        val size = collection.size
        // On empty input the given array comes back unchanged except for a null in slot 0 as the
        // end marker.
        if (size == 0) {
            if (r.isNotEmpty())
                    r[0] = null as T
            return r
        }
        val iter = collection.iterator()
        if (!iter.hasNext()) {
            if (r.isNotEmpty())
                    r[0] = null as T
            return r
        }
        var i = 0
        if (size > r.size) {
            val componentType = r.javaClass.componentType
            // Reflection keeps array's component type, so the new array has the same runtime type
            // as the one passed in.
            r = JArray.newInstance(componentType, size) as Array<T>
        }

        while (true) {
            r[i++] = iter.next() as T
            if (i >= r.size) {
                // We ran out of space in our array.
                if (!iter.hasNext())
                // Perfect! We already have the exact length we need.
                    break
                // There are more elements than anticipated.
                // Go with conventional growth pattern from here.
                var newSize: Int = (3 * i + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2)
                        throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                r = r.copyOf(newSize) as Array<T>
            }else if(!iter.hasNext()){
                // Only the caller's own array gets a null after the last element; a grown or new
                // array is trimmed to i instead.
                if (r === array)
                    // The array that we're filling is large enough; just set the element after the last one to null.
                    r[i] = null as T
                else
                    // The iterator gave us fewer elements than it promised.
                    // A new array is needed.
                    r = r.copyOf(i) as Array<T>
                break

            }
        }
        return r
    }
}
