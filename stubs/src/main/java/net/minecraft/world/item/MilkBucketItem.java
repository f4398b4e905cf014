// Stand-in for Minecraft: a bucket of milk, drunk over time; finishing it cures effects whose curative items include it.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class MilkBucketItem extends Item
{
    public MilkBucketItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack)
    {
        return UseAnim.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack)
    {
        return 32;
    }

    /** Drunk: on the server the drinker's effects curable by milk end; one of the stack is used up. */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user)
    {
        if (!level.f_46443_)
            user.curePotionEffects(stack);
        stack.shrink(1);
        return stack;
    }
}
