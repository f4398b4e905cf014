/*
 * Maps any angle into [-180, 180): 190 gives -170, and -190 gives 170.
 */
package com.mivitec.radenchants.Utils;

public class MathUtil {
    public static float wrapDegrees(float angle) {
        float wrapped = angle % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }
}
