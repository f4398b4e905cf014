// Stand-in for Minecraft: a trident, a melee weapon held back like a spear and thrown when let go.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;

public class TridentItem extends TieredItem
{
    public TridentItem(Properties properties)
    {
        super(8.0, -2.9, properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack)
    {
        return UseAnim.SPEAR;
    }

    @Override
    public int getUseDuration(ItemStack stack)
    {
        return 72000;
    }

    /** Let go after at least 10 ticks held back: thrown at 2.5 along the look, carrying the stack, which leaves the hand. */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft)
    {
        if (getUseDuration(stack) - timeLeft < 10)
            return;
        final ThrownTrident trident = new ThrownTrident(level, user, stack);
        trident.shootFromRotation(user, 2.5);
        level.m_7967_(trident);
        user.m_21008_(user.getUsedItemHand(), ItemStack.f_41583_);
    }
}
