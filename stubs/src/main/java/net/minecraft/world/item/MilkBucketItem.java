// Stand-in for Minecraft: a bucket of milk, drunk over time (it cures effects whose curative items include it).
package net.minecraft.world.item;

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
}
