/*
 * Decides whether a projectile or a stack counts as a trident-like weapon. The arrow overload
 * accepts a ThrownTrident outright; for any other arrow it tests the stack from m_7941_ through
 * the stack overload.
 */
package com.mivitec.radenchants.Utils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.ForgeRegistries;

public class TridentUtil {


    public static boolean isTridentItem(AbstractArrow arrow) {
        if (arrow instanceof ThrownTrident) return true;

        ItemStack stack = arrow.m_7941_();
        return isTridentItem(stack);
    }

    public static boolean isTridentItem(ItemStack stack) {
        if (stack.m_41720_() instanceof TridentItem) return true;

        // Both conditions are needed. An item that the TRIDENT category accepts but that lacks the
        // SPEAR use animation falls through to the id check.
        if (EnchantmentCategory.TRIDENT.m_7454_(stack.m_41720_()) &&
                stack.m_41780_().equals(UseAnim.SPEAR)) {
            return true;
        }

        ResourceLocation resourceLocation = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // An item with no registry key gives false; otherwise only these three exact ids match.
        if (resourceLocation != null)
            return resourceLocation.toString().equals("cataclysm:coral_spear") ||
                    resourceLocation.toString().equals("cataclysm:coral_bardiche") ||
                    resourceLocation.toString().equals("the_bumblezone:stinger_spear");
        return false;
    }
}
