// Stand-in for Minecraft: a fishing rod. Used by a player, it casts a hook along the player's look, or reels the
// cast one in (wearing by the damage the catch asks for).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class FishingRodItem extends Item
{
    public FishingRodItem(Properties properties)
    {
        super(properties);
    }

    /** Casts or reels in at once (server side); no use over time starts. */
    @Override
    public boolean use(Level level, LivingEntity user, ItemStack stack)
    {
        if (level.f_46443_ || !(user instanceof Player player))
            return false;
        if (player.f_36083_ == null)
        {
            final FishingHook hook = new FishingHook(player, level);
            hook.shootFromRotation(player, 1.0);
            level.m_7967_(hook);
            return false;
        }
        final InteractionHand hand = player.m_21205_() == stack ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        stack.m_41622_(player.f_36083_.reelIn(), player, p -> p.m_21190_(hand));
        return false;
    }
}
