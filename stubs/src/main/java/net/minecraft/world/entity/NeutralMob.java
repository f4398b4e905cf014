// Stand-in for Minecraft: a mob that only attacks once angered.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

public interface NeutralMob
{
    int getRemainingPersistentAngerTime();

    void setRemainingPersistentAngerTime(int ticks);

    @Nullable
    LivingEntity getPersistentAngerTarget();

    void setPersistentAngerTarget(@Nullable LivingEntity target);

    /** Stop being angry: forgets the anger target, the anger time, the attacker and the target. */
    default void m_21662_()
    {
        setPersistentAngerTarget(null);
        setRemainingPersistentAngerTime(0);
        if (this instanceof Mob mob)
        {
            mob.m_6703_(null);
            mob.m_6710_(null);
        }
    }
}
