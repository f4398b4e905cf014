// Stand-in for Minecraft: a lightning bolt (only its damage setting is used; in a level it lasts one tick).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity
{
    private float damage = 5.0F;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level)
    {
        super(type, level);
    }

    /** Forge: the damage dealt to entities struck. */
    public void setDamage(float damage)
    {
        this.damage = damage;
    }

    public float getDamage()
    {
        return damage;
    }

    @Override
    public void tick()
    {
        baseTick();
        m_146870_();
    }
}
