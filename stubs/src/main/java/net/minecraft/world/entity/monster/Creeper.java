// Stand-in for Minecraft: a creeper. Once ignited it explodes 30 ticks later (radius 3, or 6 when charged by
// lightning) and is gone.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class Creeper extends Monster
{
    public static final int FUSE_TICKS = 30;

    private boolean powered;
    private boolean ignited;
    private int swell;

    public Creeper(EntityType<? extends Creeper> type, Level level)
    {
        super(type, level);
    }

    public Creeper(Level level)
    {
        this(EntityType.f_20558_, level);
    }

    /** Struck by lightning: charged. */
    public void m_8038_(ServerLevel level, LightningBolt lightning)
    {
        // Only charges it; Minecraft also sets it burning and deals damage.
        powered = true;
    }

    /** Ignite. */
    public void m_32312_()
    {
        ignited = true;
    }

    public boolean isPowered()
    {
        return powered;
    }

    public boolean isIgnited()
    {
        return ignited;
    }

    @Override
    public void tick()
    {
        super.tick();
        // Minecraft also swells a creeper near its target; here only ignition starts the count.
        if (ignited && m_6084_() && !level.f_46443_ && ++swell >= FUSE_TICKS)
        {
            m_146870_();
            level.explode(this, m_20185_(), m_20186_(), m_20189_(), powered ? 6.0F : 3.0F, Explosion.BlockInteraction.DESTROY);
        }
    }
}
