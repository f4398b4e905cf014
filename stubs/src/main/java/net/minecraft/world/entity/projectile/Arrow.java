// Stand-in for Minecraft: a plain arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow
{
    public Arrow(EntityType<? extends Arrow> type, Level level)
    {
        super(type, level);
    }

    /** An arrow at the shooter's eyes, owned by it. */
    public Arrow(Level level, LivingEntity shooter)
    {
        this(EntityType.ARROW, level);
        setOwner(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
    }
}
