// Stand-in for Minecraft: where a ray or a projectile hit something.
package net.minecraft.world.phys;

public abstract class HitResult
{
    public enum Type
    {
        BLOCK, ENTITY
    }

    protected final Vec3 location;

    protected HitResult(Vec3 location)
    {
        this.location = location;
    }

    /** The hit location. */
    public Vec3 m_82450_()
    {
        return location;
    }

    public abstract Type m_6662_();
}
