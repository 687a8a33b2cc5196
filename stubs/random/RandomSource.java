// Stand-in for Kotlin's platform Random: hands out the java.util.Random of the calling thread.
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomSource {
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
