// Stand-in for Minecraft: math helpers.
package net.minecraft.util;

public class Mth
{
    /** Clamp a float. */
    public static float m_14036_(float value, float min, float max)
    {
        return value < min ? min : Math.min(value, max);
    }

    /** Clamp an int. */
    public static int m_14045_(int value, int min, int max)
    {
        return value < min ? min : Math.min(value, max);
    }

    /** Floor of a float, as an int. */
    public static int m_14143_(float value)
    {
        return (int) Math.floor(value);
    }

    /** The absolute difference of two angles in degrees, at most 180. */
    public static float m_14145_(float a, float b)
    {
        return Math.abs(wrapDegrees(b - a));
    }

    /** An angle in degrees brought into [-180, 180). */
    public static float wrapDegrees(float angle)
    {
        float wrapped = angle % 360.0F;
        if (wrapped >= 180.0F)
            wrapped -= 360.0F;
        if (wrapped < -180.0F)
            wrapped += 360.0F;
        return wrapped;
    }
}
