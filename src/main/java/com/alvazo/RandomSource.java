/*
 * Keeps one java.util.Random behind a static instance made at class load, so every nextInt caller
 * shares one sequence.
 */
package com.alvazo;

import java.util.Random;

/**
 * The game's one random number generator.
 */
public final class RandomSource {

    private static RandomSource instance = new RandomSource();
    private Random random = new Random();

    public static final RandomSource getInstance() {
        return instance;
    }

    public final int nextInt() {
        return random.nextInt();
    }
}
