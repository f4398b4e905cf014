// Stand-in for Minecraft: a carved pumpkin, a block that is worn on the head as an item.
package net.minecraft.world.level.block;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Equipable;

public class EquipableCarvedPumpkinBlock extends Block implements Equipable
{
    public EquipableCarvedPumpkinBlock(Properties properties)
    {
        super(properties);
    }

    @Override
    public EquipmentSlot m_40402_()
    {
        return EquipmentSlot.HEAD;
    }
}
