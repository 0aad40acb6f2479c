package arrays

/**
 * Renders a lambda object as the function type it implements, e.g. "functions.Supplier<java.lang.Object>".
 */
object ReflectionSupport {
    val factory = Factory()

    class Factory {
        fun renderLambdaToString(lambda: ArityFunction<*>): String =
            lambda.javaClass.genericInterfaces.firstOrNull()?.toString() ?: lambda.javaClass.name
    }
}
