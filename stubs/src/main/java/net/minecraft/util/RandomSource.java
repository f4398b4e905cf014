// Stand-in for Minecraft: a source of random numbers (seedable, so tests can repeat a draw order).
package net.minecraft.util;

import java.util.Random;

public class RandomSource
{
    private final Random random;

    private RandomSource(long seed)
    {
        this.random = new Random(seed);
    }

    public static RandomSource create(long seed)
    {
        return new RandomSource(seed);
    }

    public static RandomSource create()
    {
        return new RandomSource(new Random().nextLong());
    }

    public void setSeed(long seed)
    {
        random.setSeed(seed);
    }

    /** A double in [0, 1). */
    public double m_188500_()
    {
        return random.nextDouble();
    }

    /** A float in [0, 1). */
    public float m_188501_()
    {
        return random.nextFloat();
    }

    /** An int in [0, bound). */
    public int m_188503_(int bound)
    {
        return random.nextInt(bound);
    }

    public boolean m_188499_()
    {
        return random.nextBoolean();
    }

    public long nextLong()
    {
        return random.nextLong();
    }
}
