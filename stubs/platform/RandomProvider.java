// Stand-in for the Kotlin standard library's platform implementations (internal to kotlin-stdlib)
// as random/Random.kt calls them: the platform's default generator is a java.util.Random.
package platform;

import java.util.Random;

public final class RandomProvider {
    public static final RandomProvider instance = new RandomProvider();

    public Random defaultRandom() {
        return new Random();
    }
}
