// Stand-in for Minecraft: a shield, blocking while in use, worn in the off hand.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ShieldItem extends Item implements Equipable
{
    public ShieldItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack)
    {
        return UseAnim.BLOCK;
    }

    @Override
    public int getUseDuration(ItemStack stack)
    {
        return 72000;
    }

    /** The slot it is worn in. */
    @Override
    public EquipmentSlot m_40402_()
    {
        return EquipmentSlot.OFFHAND;
    }
}
