// Stand-in for Minecraft: an integer block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos
{
    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The block containing a point (coordinates floored). */
    public static BlockPos m_274446_(Vec3 point)
    {
        return m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
    }

    /** The block containing a point (coordinates floored). */
    public static BlockPos m_274561_(double x, double y, double z)
    {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int m_123341_()
    {
        return x;
    }

    public int m_123342_()
    {
        return y;
    }

    public int m_123343_()
    {
        return z;
    }

    public BlockPos offset(int dx, int dy, int dz)
    {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_7494_()
    {
        return offset(0, 1, 0);
    }

    public BlockPos m_7495_()
    {
        return offset(0, -1, 0);
    }

    /** The neighbour on a side. */
    public BlockPos m_121945_(Direction direction)
    {
        return offset(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    /** An unchanging copy (for a MutableBlockPos used as a key). */
    public BlockPos immutable()
    {
        return new BlockPos(x, y, z);
    }

    public Vec3 getCenter()
    {
        return new Vec3(x + 0.5, y + 0.5, z + 0.5);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode()
    {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString()
    {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }

    /** A position that can be moved in place, for scanning. */
    public static class MutableBlockPos extends BlockPos
    {
        public MutableBlockPos()
        {
            super(0, 0, 0);
        }

        public MutableBlockPos m_122178_(int x, int y, int z)
        {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
