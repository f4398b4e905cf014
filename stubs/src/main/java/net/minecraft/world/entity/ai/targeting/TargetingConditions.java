// Stand-in for Minecraft: the test whether an attacker may target an entity (used when a monster looks for a
// player to attack).
package net.minecraft.world.entity.ai.targeting;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions
{
    private final double range;

    private TargetingConditions(double range)
    {
        this.range = range;
    }

    /** Conditions for attacking within a range (blocks); 0 means any range. */
    public static TargetingConditions forCombat(double range)
    {
        return new TargetingConditions(range);
    }

    /**
     * True when the target is alive, not the attacker, not a creative or spectator player, and (with an attacker
     * and a range) within range of the attacker.
     */
    public boolean test(@Nullable LivingEntity attacker, LivingEntity target)
    {
        if (attacker == target || !target.m_6084_() || target.m_20147_())
            return false;
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_()))
            return false;
        return attacker == null || range <= 0 || attacker.distanceTo(target) <= range;
    }
}
