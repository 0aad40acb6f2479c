/*
 * The Default companion forwards every nextInt call to one generator taken from RandomProvider
 * when the companion initializes.
 */
package random

import platform.RandomProvider
import java.io.Serializable

abstract class Random {
    abstract fun nextInt(): Int

    companion object Default : Random(), Serializable {

        private val defaultRandom = RandomProvider.instance.defaultRandom()

        override fun nextInt(): Int {
            return defaultRandom.nextInt()
        }

    }
}
