package arrays

import base.Function

interface ArityFunction<R> : Function<R> {

    /**
     * Number of parameters the implementing function takes.
     */
    fun getArity(): Int
}
