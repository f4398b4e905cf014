/*
 * Gives a living entity holding a Noodle Arms item in either hand an effect at amplifier 4 for 100
 * ticks, refreshed every 20 ticks.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_NoodleArms {

    @SubscribeEvent
    public static void onEntityUpdate(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() == null || event.getEntity().m_21224_()) {
            return;
        }
        LivingEntity livingEntity = event.getEntity();
        ItemStack mainhand = livingEntity.m_21205_();
        ItemStack offhand = livingEntity.m_21206_();
        int mainhandLevel = EnchantUtil.getEnchantLevel( REEnchants.NOODLE_ARMS.get(), mainhand);
        int offhandLevel = EnchantUtil.getEnchantLevel( REEnchants.NOODLE_ARMS.get(), offhand);
        // Any positive level in either hand triggers it; the level itself, or holding two such
        // items, changes nothing. The 100-tick duration outlasts the 20-tick refresh, so the
        // effect runs out 80 to 100 ticks after the item is put away.
        if ((mainhandLevel > 0 || offhandLevel > 0) && livingEntity.f_19797_ % 20 == 0) {
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 4));
        }
    }
}
