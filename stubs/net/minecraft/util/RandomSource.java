/*
 * Stand-in for the game's RandomSource, backed by java.util.Random.
 */
package net.minecraft.util;

import java.util.Random;
import java.util.random.RandomGenerator;

public interface RandomSource extends RandomGenerator {

    static RandomSource create() {
        return new Random()::nextLong;
    }

    default int nextIntBetweenInclusive(int min, int max) {
        return nextInt(min, max + 1);
    }
}
