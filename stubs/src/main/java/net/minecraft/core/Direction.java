// Stand-in for Minecraft: the six block faces.
package net.minecraft.core;

/**
 * Only the six faces, with their steps, opposites and yaw lookup; Minecraft's enum also has axes,
 * names and data values.
 */
public enum Direction
{
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ)
    {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX()
    {
        return stepX;
    }

    public int getStepY()
    {
        return stepY;
    }

    public int getStepZ()
    {
        return stepZ;
    }

    /** The opposite face. */
    public Direction m_122424_()
    {
        return switch (this)
        {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** The horizontal direction a yaw (degrees, 0 = south, 90 = west) faces. */
    public static Direction fromYRot(double yaw)
    {
        final int quarter = Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4);
        return new Direction[] { SOUTH, WEST, NORTH, EAST }[quarter];
    }
}
