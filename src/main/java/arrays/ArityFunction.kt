/*
 * A function type that can report its parameter count through getArity.
 */
package arrays

import kotlin.Function

interface ArityFunction<R> : Function<R> {

    fun getArity(): Int
}
