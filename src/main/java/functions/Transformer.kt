/*
 * A function type that maps one input to one result through transform.
 */
package functions

import kotlin.Function

interface Transformer<P1, R> : Function<R> {

    fun transform(p1: P1): R
}
