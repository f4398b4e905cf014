/*
 * Reads enchantment levels straight from the entries of a stack's enchantment tag list, and finds
 * the highest level across four equipment slots. getEnchantLevel does each lookup, and
 * getMaxEnchantLevel calls it once for each slot in bodySlots.
 */
package com.mivitec.radenchants.Utils;

import com.mivitec.radenchants.Enchantment.REBaseEnchant;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantUtil {

    public static final List<EquipmentSlot> bodySlots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);

    /**
     * Returns 0 for a null or m_41619_ stack, an enchantment with no registry key, a disabled
     * REBaseEnchant, or no matching entry, so callers can test the result with > 0.
     */
    public static int getEnchantLevel(Enchantment enchantment, ItemStack itemStack) {
        if (itemStack == null || itemStack.m_41619_()) return 0;

        if (ForgeRegistries.ENCHANTMENTS.getKey(enchantment) == null) return 0;

        if ((enchantment instanceof REBaseEnchant) && (!((REBaseEnchant) enchantment).isEnabled())) return 0;

        if (itemStack.m_41619_()) return 0;

        ListTag nbtTagList = itemStack.m_41785_();
        if (nbtTagList.isEmpty()) return 0;

        for (int i = 0; i < nbtTagList.size(); ++i) {
            CompoundTag compoundTag = nbtTagList.m_128728_(i);
            ResourceLocation resLoc = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
            if (resLoc == null) return 0;
            // Compares each entry's id text with the key's string form. The first match that holds
            // lvl decides the result, and a negative lvl such as -2 is clamped to 0.
            if (compoundTag.m_128461_("id").equals(resLoc.toString())) {
                if (compoundTag.m_128441_("lvl")) {
                    return Math.max(0, compoundTag.m_128451_("lvl"));
                }
            }
        }
        return 0;
    }

    /**
     * Takes the maximum, not the sum: level 2 in HEAD and level 3 in FEET gives 3.
     */
    public static int getMaxEnchantLevel(Enchantment enchantment, LivingEntity entity) {
        int highest = 0;
        for (EquipmentSlot slot : bodySlots) {
            int current = getEnchantLevel(enchantment, entity.m_6844_(slot));
            if (current > highest) {
                highest = current;
            }
        }
        return highest;
    }
}
