// Stand-in for Minecraft: a honey bottle, a food that is drunk rather than eaten.
package net.minecraft.world.item;

public class HoneyBottleItem extends Item
{
    public HoneyBottleItem(Properties properties)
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
        return 40;
    }
}
