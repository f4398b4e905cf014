// Stand-in for Minecraft: a mob: an attack target (changes post LivingChangeTargetEvent) and goals run each tick.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity
{
    /** Goals. */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** Target goals. */
    public final GoalSelector f_21346_ = new GoalSelector();
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level)
    {
        super(type, level);
    }

    /** The attack target. */
    @Nullable
    public LivingEntity m_5448_()
    {
        return target;
    }

    /** Set the attack target: posts LivingChangeTargetEvent; canceled keeps the old target, else the event's target is taken. */
    public void m_6710_(@Nullable LivingEntity newTarget)
    {
        final LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(event))
            return;
        this.target = event.getNewTarget();
    }

    /** On the server, the target goals and the goals tick; then the living AI step (movement). */
    @Override
    public void aiStep()
    {
        if (!level.f_46443_)
        {
            f_21346_.tick();
            f_21345_.tick();
        }
        super.aiStep();
    }
}
