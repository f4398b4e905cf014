// Stand-in for Minecraft: a bow, drawn while in use and shot when let go (no ammunition needed).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem
{
    public BowItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack)
    {
        return UseAnim.BOW;
    }

    @Override
    public int getUseDuration(ItemStack stack)
    {
        return 72000;
    }

    /**
     * Shoots an arrow at 3 x power, where power is the ticks drawn (use duration minus the ticks left) over 20,
     * at most 1; below 0.1 nothing is shot, at full power the arrow is critical.
     */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft)
    {
        final float power = Math.min(1.0F, (getUseDuration(stack) - timeLeft) / 20.0F);
        if (power < 0.1F)
            return;
        final Arrow arrow = new Arrow(level, user);
        arrow.m_36762_(power == 1.0F);
        shootArrow(level, user, arrow, 3.0 * power);
    }
}
