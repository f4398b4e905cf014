/*
 * Lowers the chance that an anvil repair breaks when the repairing player's chest slot carries
 * Welding Apron. The event's break chance is scaled down by a quarter per level.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handler_WeldingApron: 25/50/75%
 * This event reduces the chance of anvil repairs breaking.
 */

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_WeldingApron {

    @SubscribeEvent
    public static void onAnvilRepair(AnvilRepairEvent event) {
        Player player = event.getEntity();

        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
        int weldingApron = EnchantUtil.getEnchantLevel(REEnchants.WELDING_APRON.get(), chestStack);

        if (weldingApron > 0) {
            float originalChance = event.getBreakChance();
            // The factor is 1 - 0.25 × level, so at level 2 a chance of 0.12 becomes 0.06. Level 4
            // or higher would give zero or less, and the clamp keeps the result between 0 and 1.
            float reducedChance = (float) Math.max(0.0, Math.min(1.0, originalChance * (1.0 - (0.25 * weldingApron))));
            event.setBreakChance(reducedChance);
        }
    }
}
