// Stand-in for Minecraft: a lightning bolt; it strikes nothing itself, and in a level it lasts one tick.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity
{
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level)
    {
        super(type, level);
    }

    /** Forge: the damage dealt to entities struck; the stand-in's bolt strikes none. */
    public void setDamage(float damage)
    {
    }

    @Override
    public void tick()
    {
        baseTick();
        m_146870_();
    }
}
