// Stand-in for Minecraft: an enderman (40 health; neutral until angered).
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's enderman, this stub never picks a target itself, so staring at it does
 * nothing; it is angered only through the setters.
 */
public class EnderMan extends Monster implements NeutralMob
{
    private int remainingAngerTime;
    @Nullable
    private LivingEntity angerTarget;

    public EnderMan(EntityType<? extends EnderMan> type, Level level)
    {
        super(type, level);
        m_21051_(Attributes.f_22276_).setBaseValue(40.0);
        m_21153_(m_21233_());
    }

    public EnderMan(Level level)
    {
        this(EntityType.f_20566_, level);
    }

    /** An enderman does not look for players by itself. */
    @Override
    protected void updateTarget()
    {
    }

    @Override
    public int getRemainingPersistentAngerTime()
    {
        return remainingAngerTime;
    }

    @Override
    public void setRemainingPersistentAngerTime(int ticks)
    {
        this.remainingAngerTime = ticks;
    }

    @Override
    @Nullable
    public LivingEntity getPersistentAngerTarget()
    {
        return angerTarget;
    }

    @Override
    public void setPersistentAngerTarget(@Nullable LivingEntity target)
    {
        this.angerTarget = target;
    }
}
