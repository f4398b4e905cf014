// Stand-in for Minecraft: a crossbow: 25 ticks of use load it (tag "Charged"); using it loaded shoots an arrow
// at once (no ammunition needed).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class CrossbowItem extends ProjectileWeaponItem
{
    public CrossbowItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack)
    {
        return UseAnim.CROSSBOW;
    }

    @Override
    public int getUseDuration(ItemStack stack)
    {
        return 28;
    }

    private static boolean isCharged(ItemStack stack)
    {
        return stack.m_41782_() && stack.m_41783_().m_128471_("Charged");
    }

    /** Loaded: shoots an arrow marked as shot from a crossbow at 3.15, is emptied, and no use starts. */
    @Override
    public boolean use(Level level, LivingEntity user, ItemStack stack)
    {
        if (!isCharged(stack))
            return true;
        stack.m_41784_().m_128379_("Charged", false);
        final Arrow arrow = new Arrow(level, user);
        arrow.setShotFromCrossbow(true);
        shootArrow(level, user, arrow, 3.15);
        return false;
    }

    /** Loaded once it has been in use for 25 ticks. */
    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks)
    {
        if (getUseDuration(stack) - remainingUseTicks + 1 >= 25)
            stack.m_41784_().m_128379_("Charged", true);
    }
}
