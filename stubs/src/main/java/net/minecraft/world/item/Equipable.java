// Stand-in for Minecraft: something (an item, or a block worn as an item) that is worn in an equipment slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public interface Equipable
{
    /** The slot it is worn in. */
    EquipmentSlot m_40402_();
}
