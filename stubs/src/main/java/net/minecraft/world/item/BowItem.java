// Stand-in for Minecraft: a bow, drawn while in use.
package net.minecraft.world.item;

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
}
