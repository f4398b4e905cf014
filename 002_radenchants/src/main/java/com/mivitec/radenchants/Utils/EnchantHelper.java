/*
 * Reads enchantment levels from item NBT data. getEnchantLevel scans one stack's enchantment list
 * for an entry whose "id" equals the enchantment's registry name. getMaxEnchantLevel runs that for
 * each slot in EventHandler.bodySlots on an entity and keeps the highest result.
 */
package com.mivitec.radenchants.Utils;

import com.mivitec.radenchants.Enchantments.EnchantmentRE;
import com.mivitec.radenchants.Events.EventHandler;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

public class EnchantHelper {
    public static int getEnchantLevel(Enchantment enchantment, ItemStack itemStack) {
        if(enchantment.getRegistryName() == null)
            return 0;
        // A disabled EnchantmentRE reads as level 0 even when the item carries it.
        if(enchantment instanceof EnchantmentRE && !((EnchantmentRE) enchantment).isEnabled())
            return 0;
        if (itemStack.func_190926_b())
            return 0;
        else {
            ListNBT listnbt = itemStack.func_77986_q();

            if (listnbt.isEmpty()) {
                return 0;
            } else {
                // The first matching entry wins, and a negative stored level is returned as 0.
                for(int i = 0; i < listnbt.size(); i++) {
                    CompoundNBT current = listnbt.func_150305_b(i);

                    // tag type 99 accepts any numeric tag for the level
                    if(current.func_74779_i("id").equals(enchantment.getRegistryName().toString()) && current.func_150297_b("lvl", 99))
                        return Math.max(0, current.func_74762_e("lvl"));
                }
                return 0;
            }
        }
    }

    public static int getMaxEnchantLevel(Enchantment enchantment, LivingEntity entity) {
        // With no matching slot, or no slots, the result stays 0.
        int maxLevel = 0;
        for(EquipmentSlotType slot : EventHandler.bodySlots) {
            int level = getEnchantLevel(enchantment, entity.func_184582_a(slot));
            if(level > maxLevel) {
                maxLevel = level;
            }
        }
        return maxLevel;
    }
}
