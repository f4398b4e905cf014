/*
 * Cancels a farmland trample when the trampler is a LivingEntity whose EquipmentSlot.FEET stack
 * carries Glass Slippers at any level above 0; a null or non-living entity leaves the event
 * untouched.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Prevents entities from triggering farmland trample while Glass Slippers is worn. */
@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_GlassSlippers {

    @SubscribeEvent
    public static void onEntityUpdate(BlockEvent.FarmlandTrampleEvent event) {
        if (event.getEntity() == null) return;

        if (event.getEntity() instanceof LivingEntity entity) {
            ItemStack feetStack = entity.m_6844_(EquipmentSlot.FEET);
            // A feet stack for which m_41619_() is true returns before the enchantment lookup.
            if (feetStack.m_41619_()) return;

            if (EnchantUtil.getEnchantLevel(REEnchants.GLASS_SLIPPERS.get(), feetStack) > 0) {
                event.setCanceled(true);
            }
        }
    }
}
