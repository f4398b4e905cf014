// Stand-in for Minecraft: lit TNT: falls, counts its fuse down and explodes (radius 4) at 0.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PrimedTnt extends Entity
{
    private int fuse = 80;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level)
    {
        super(type, level);
    }

    /** Set the fuse (ticks). */
    public void m_32085_(int fuse)
    {
        this.fuse = fuse;
    }

    public int getFuse()
    {
        return fuse;
    }

    @Override
    public void tick()
    {
        baseTick();
        if (!isNoGravity())
            m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        move(m_20184_());
        final Vec3 motion = m_20184_();
        // Minecraft also damps motion on the ground, by 0.7 sideways and -0.5 vertically; this
        // stub skips that.
        m_20334_(motion.f_82479_ * 0.98, motion.f_82480_ * 0.98, motion.f_82481_ * 0.98);
        if (--fuse <= 0)
        {
            m_146870_();
            if (!level.f_46443_)
                level.explode(this, m_20185_(), m_20186_(), m_20189_(), 4.0F, Explosion.BlockInteraction.DESTROY);
        }
    }
}
