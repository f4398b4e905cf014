// Stand-in for Minecraft: a hostile mob. Without a living target it takes the nearest player within 16 blocks in
// sight that passes TargetingConditions (through m_6710_); a target that died or left is dropped.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob
{
    public static final double TARGET_RANGE = 16.0;

    private final TargetingConditions targeting = TargetingConditions.forCombat(TARGET_RANGE);

    protected Monster(EntityType<? extends Monster> type, Level level)
    {
        super(type, level);
    }

    /**
     * Targets are chosen here on every server-side AI step for every monster, unlike Minecraft,
     * where each mob's own target goals choose them.
     */
    @Override
    public void aiStep()
    {
        if (!level.f_46443_)
            updateTarget();
        super.aiStep();
    }

    protected void updateTarget()
    {
        final LivingEntity current = m_5448_();
        if (current != null && (!current.m_6084_() || current.m_9236_() != level))
            m_6710_(null);
        if (m_5448_() != null)
            return;
        Player nearest = null;
        for (Player player : level.players())
        {
            if (targeting.test(this, player) && m_142582_(player) && (nearest == null || distanceTo(player) < distanceTo(nearest)))
                nearest = player;
        }
        if (nearest != null)
            m_6710_(nearest);
    }

    @Override
    protected int getExperienceReward()
    {
        return 5;
    }

    @Override
    public SoundSource m_5720_()
    {
        return SoundSource.HOSTILE;
    }
}
