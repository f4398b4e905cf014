// Stand-in for Minecraft: a brush, used over time on suspicious blocks.
package net.minecraft.world.item;

public class BrushItem extends Item
{
    public BrushItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack)
    {
        return UseAnim.BRUSH;
    }

    @Override
    public int getUseDuration(ItemStack stack)
    {
        return 200;
    }
}
