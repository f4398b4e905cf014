// Stand-in for Minecraft: a crossbow, charged while in use.
package net.minecraft.world.item;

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
}
