/*
 * Base class for function objects that report a fixed arity and get their string form from
 * ReflectionSupport.factory.
 */
package arrays

import java.io.Serializable

abstract class AbstractLambda<R>(private val arity: Int) : ArityFunction<R>, Serializable {

    override fun getArity() = arity

    override fun toString() = ReflectionSupport.factory.renderLambdaToString(this)
}
