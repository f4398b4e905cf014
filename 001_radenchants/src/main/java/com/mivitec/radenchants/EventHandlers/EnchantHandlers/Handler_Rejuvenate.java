/*
 * Scales each LivingHealEvent for an entity whose CHEST stack carries REJUVENATE, multiplying the
 * heal by 1 plus REConfig.rejuvenateAmount times the level.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Rejuvenate {
    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        LivingEntity living = event.getEntity();
        ItemStack chestStack = living.m_6844_(EquipmentSlot.CHEST);
        int rejuvenate = EnchantUtil.getEnchantLevel(REEnchants.REJUVENATE.get(), chestStack);
        if (rejuvenate > 0) {
            // The multiplier is floored at 0, so a negative config value can never shrink a heal.
            // With rejuvenateAmount 0.1 at level 3, a heal of 4 becomes 4 × 1.3 = 5.2.
            double healMult = Math.max(0, REConfig.rejuvenateAmount * rejuvenate);
            double oldHeal = event.getAmount();
            event.setAmount((float) (oldHeal * (1 + healMult)));
        }
    }
}
